package in.peldatra.pgdca.Model;

/**
 * A <root>/myusers/<uid> record: the invited-friend fields and the phone. Fields missing from the
 * record stay null.
 */
public class User extends InvitedFriendsModel {

    private String phone;

    /**
     * getValue(User.class) needs this public no-argument constructor.
     */
    public User() {
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
