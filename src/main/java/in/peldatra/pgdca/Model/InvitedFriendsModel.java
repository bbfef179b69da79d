/*
 * Holds one invited friend's email, full name, joining date and image reference as Strings, which
 * the getters and setters pass through unchanged.
 */
package in.peldatra.pgdca.Model;

public class InvitedFriendsModel {

    String email;
    String fullname;
    /**
     * The joining date is kept as text, and nothing here parses or validates its format.
     */
    String joiningDate;
    String userImage;

    public InvitedFriendsModel(String email, String fullname, String joiningDate, String userImage) {
        this.email = email;
        this.fullname = fullname;
        this.joiningDate = joiningDate;
        this.userImage = userImage;
    }

    /**
     * Leaves all four fields null, so the getters return null until the setters fill them.
     */
    public InvitedFriendsModel() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getJoiningDate() {
        return joiningDate;
    }

    public void setJoiningDate(String joiningDate) {
        this.joiningDate = joiningDate;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
