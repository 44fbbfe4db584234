package tool.video.trueidcallername.callernamelocation.bank;

/**
 * Holds the last clicked bank for every screen to read. Both fields stay null until a row is
 * clicked.
 */
public class BankSelection {
    public static String bankName;
    public static String bankCode;
}
