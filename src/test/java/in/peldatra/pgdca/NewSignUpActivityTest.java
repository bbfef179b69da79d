/*
 * Robolectric tests for the sign-up screen. Before each test, the "pgdca" database root is cleared
 * and one referrer account is created with a myusers record whose phone serves as a referral code;
 * the referrer is then signed out. Each test fills the form and clicks sign up, then checks the
 * result in auth state, in database paths read with AdminTests.read, in the signupError text, and
 * in the profile screen that sign-up starts. An email already in use, even in different letter
 * case, and a phone already in use are both refused without signing in.
 */
package in.peldatra.pgdca;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.peldatra.pgdca.Adapter.InvitedFriendsListAdapter;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewSignUpActivityTest {
    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    /**
     * Set per test by the setup, and used to check records kept under the referrer.
     */
    private String referrerUid;

    /** Meena is registered (as the sign-up screen registers), with phone 9000000001 as her referral code. */
    @Before
    public void registerReferrer() {
        auth.signOut();
        // Clearing the root removes users and invited friends left by earlier tests. The duplicate
        // checks and the null myusersextradata check therefore see only this setup's data.
        FirebaseDatabase.getInstance().getReference().child("pgdca").setValue(null);
        auth.createUserWithEmailAndPassword("meena@example.in", "secret12");
        shadowOf(getMainLooper()).idle();
        // Creating the account leaves it signed in, and the idle lets that finish, so its uid can
        // be read here.
        referrerUid = auth.getCurrentUser().getUid();
        Map<String, Object> record = new HashMap<>();
        record.put("fullname", "Meena");
        record.put("email", "meena@example.in");
        record.put("phone", "9000000001");
        // A referral code typed at sign-up is expected to match this phone number.
        FirebaseDatabase.getInstance().getReference().child("pgdca/myusers").child(referrerUid).setValue(record);
        // Each sign-up then starts with no current user.
        auth.signOut();
    }

    private NewSignUpActivity signUp(String name, String email, String phone, String code) {
        NewSignUpActivity activity = Robolectric.buildActivity(NewSignUpActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editTextSignUpName)).setText(name);
        ((EditText) activity.findViewById(R.id.editTextSignUpEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.editTextSignUpPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.editTextSignUpPassword)).setText("secret34");
        ((EditText) activity.findViewById(R.id.editTextReferalCode)).setText(code);
        // Idling lets the asynchronous account creation and database writes finish before the test
        // looks at them.
        activity.findViewById(R.id.btnSignUp).performClick();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String shown(NewSignUpActivity activity) {
        return text(activity.getWindow().getDecorView(), R.id.signupError);
    }

    /**
     * Builds the profile screen from the intent that sign-up started, then idles so its data
     * loads.
     */
    private static View open(Intent profile) {
        ShowUserProfile activity = Robolectric.buildActivity(ShowUserProfile.class, profile).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity.getWindow().getDecorView();
    }

    @Test
    public void referredSignUpIsRecordedAndShownInBothProfiles() {
        // The referral code given equals the referrer's phone.
        NewSignUpActivity activity = signUp("Asha", "asha@example.in", "9000000002", "9000000001");
        String uid = auth.getCurrentUser().getUid();
        assertEquals("asha@example.in", auth.getCurrentUser().getEmail());
        assertEquals("Asha", AdminTests.read("myusers/" + uid + "/fullname"));
        // The new user's record keeps the referrer's uid. The referrer gains an invitedfriends
        // entry keyed by the new uid that holds the new user's name.
        assertEquals(referrerUid, AdminTests.read("myusers/" + uid + "/referalUid"));
        assertEquals("Asha", AdminTests.read("myusersextradata/" + referrerUid + "/invitedfriends/" + uid + "/fullname"));
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowUserProfile.class.getName(), profile.getComponent().getClassName());
        // Only the profile screen was started, so sign-up started no second screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Asha", text(open(profile), R.id.tvProfileName));
        Map<String, Object> bina = new HashMap<>();
        bina.put("fullname", "Bina");
        bina.put("userImage", "");
        // A second invited friend is written straight under the key "zz", so the list has two
        // rows.
        FirebaseDatabase.getInstance().getReference().child("pgdca/myusersextradata").child(referrerUid).child("invitedfriends/zz").setValue(bina);
        // Signing in as the referrer makes the profile screen list that account's invited friends.
        auth.signInWithEmailAndPassword("meena@example.in", "secret12");
        shadowOf(getMainLooper()).idle();
        RecyclerView friends = open(profile).findViewById(R.id.rvInvitedFriends);
        assertEquals("Asha", text(AdminTests.row(friends, 0), R.id.tvFriendName));
        // Rows created before they are bound each show their own friend.
        InvitedFriendsListAdapter adapter = (InvitedFriendsListAdapter) friends.getAdapter();
        // Two holders are created before any bind, then the first one is bound to position 1. It
        // must show that position's friend, not the one matching the order in which it was
        // created.
        InvitedFriendsListAdapter.ContentViewHolder first = adapter.onCreateViewHolder(friends, 0);
        adapter.onCreateViewHolder(friends, 0);
        adapter.onBindViewHolder(first, 1);
        assertEquals("Bina", text(first.itemView, R.id.tvFriendName));
    }

    @Test
    public void signUpWithoutCodeOpensTheProfile() {
        NewSignUpActivity activity = signUp("Ravi", "ravi@example.in", "9000000003", "");
        assertEquals("9000000003", AdminTests.read("myusers/" + auth.getCurrentUser().getUid() + "/phone"));
        // Without a code, nothing is written under myusersextradata.
        assertNull(AdminTests.read("myusersextradata"));
        assertEquals(ShowUserProfile.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void takenEmailIsRefused() {
        // The email differs from the registered one only in letter case and is still refused,
        // leaving nobody signed in.
        assertTrue(shown(signUp("Meena", "MEENA@example.in", "9000000004", "")).endsWith("\nEmail ID already Registered!"));
        assertNull(auth.getCurrentUser());
    }

    @Test
    public void takenPhoneIsRefused() {
        // The phone equals the referrer's, which is refused even with a valid referral code.
        assertTrue(shown(signUp("Ravi", "ravi@example.in", "9000000001", "9000000001")).endsWith("\nPhone Number Already Registered!"));
        assertNull(auth.getCurrentUser());
    }

    @Test
    public void missingFieldIsRefused() {
        // An empty name gives only the general check message.
        assertEquals("\nPlease Check the entered data!", shown(signUp("", "ravi@example.in", "9000000003", "")));
    }

    @Test
    public void registeredUserSeesTheGreeting() {
        auth.signInWithEmailAndPassword("meena@example.in", "secret12");
        shadowOf(getMainLooper()).idle();
        NewSignUpActivity activity = Robolectric.buildActivity(NewSignUpActivity.class).setup().get();
        // The greeting is filled from the signed-in user's record after it loads, so the idle is
        // needed before reading it.
        shadowOf(getMainLooper()).idle();
        assertTrue(text(activity.getWindow().getDecorView(), R.id.tvdashBoard2).startsWith("Hello Meena. \n"));
        // A signed-in user gets a greeting that uses their fullname, and the sign-up button is
        // hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.btnSignUp).getVisibility());
    }
}
