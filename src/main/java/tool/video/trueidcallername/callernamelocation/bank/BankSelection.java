package tool.video.trueidcallername.callernamelocation.bank;

/**
 * Holds the balance-enquiry and customer-care numbers of the last clicked bank for every screen
 * to read. Both fields stay null until a row is clicked.
 */
public class BankSelection {
    public static String customerCareNumber;
    public static String balanceNumber;
}
