package in.peldatra.pgdca.Model;

/**
 * A registered user in the admin list; datekey is the joining date as yyyyMMdd, for sorting.
 */
public class AllRegisteredUserModel extends User {

    private String referalCode;
    /**
     * Year, month and day are fixed-width and most significant first, so a plain string comparison
     * orders users by joining date.
     */
    private String datekey;

    public String getReferalCode() {
        return referalCode;
    }

    public void setReferalCode(String referalCode) {
        this.referalCode = referalCode;
    }

    public String getDatekey() {
        return datekey;
    }

    public void setDatekey(String datekey) {
        this.datekey = datekey;
    }
}
