/*
 * Pairs a bank's display name with its logo drawable resource id.
 */
package tool.video.trueidcallername.callernamelocation.bank;

class BankEntry {
    int iconResId;
    String name;

    public BankEntry(String name, int iconResId) {
        this.name = name;
        this.iconResId = iconResId;
    }
}
