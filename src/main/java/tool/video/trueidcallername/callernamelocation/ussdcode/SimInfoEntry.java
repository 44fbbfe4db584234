/*
 * Mutable holder with three string fields and plain getters and setters; every field is null until
 * its setter is called.
 */
package tool.video.trueidcallername.callernamelocation.ussdcode;

/**
 * One row of the USSD screens: an operator's name, or a code's title and the code itself.
 */
public class SimInfoEntry {

    /**
     * The logo screen sets only name, so title and code stay null there.
     */
    private String name;
    private String title;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
