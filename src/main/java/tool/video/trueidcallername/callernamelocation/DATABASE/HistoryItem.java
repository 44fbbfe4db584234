package tool.video.trueidcallername.callernamelocation.DATABASE;

/**
 * Title and website come from the constructor or setters; image only from its setter, so it is
 * null unless set.
 */
public class HistoryItem {

    private String title;
    private String website;
    private String image;

    public HistoryItem(String title, String website) {
        this.title = title;
        this.website = website;
    }

    public String getTitle() {
        return title;
    }

    public String getWebsite() {
        return website;
    }

    public String getImage() {
        return image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
