/*
 * SubscriptionTransactionsActivity creates one of these beans for each child of walletTranOut.
 * Each is built with the public no-argument constructor and filled through the setters.
 */
package in.peldatra.pgdca.Model;

/**
 * A <root>/appdetails/walletTranOut/<key> record: a course assigned from the wallet.
 */
public class walletTranOutModel {

    private String courseName;
    private String vcrDate;
    /**
     * Stored and returned as text, so no arithmetic or currency formatting happens here.
     */
    private String amount;
    private String admin;
    private String userName;

    /**
     * The Firebase mapper needs this to create the object before it sets any field.
     */
    public walletTranOutModel() {
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getVcrDate() {
        return vcrDate;
    }

    public void setVcrDate(String vcrDate) {
        this.vcrDate = vcrDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
