/*
 * Runs the account sign-up screen. A signed-in user with a stored profile sees a greeting and the
 * form fields are hidden; anyone else fills in email, phone, name, password and an optional
 * referral code. A click first checks field lengths locally, then chains three one-time reads of
 * the whole myusers node under database_root, each reporting through an OnReferalCodeListener: the
 * referral code first, then the email, then the phone. Only when the email and phone are both
 * unused does it sign out and call signUp, which creates the Firebase Auth account and writes the
 * profile. The referrer's key found by the first read is kept in referalFriendsUID and read later
 * by signUp to record the invited friend.
 */
package in.peldatra.pgdca;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.peldatra.pgdca.Interface.OnReferalCodeListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Status and validation messages are mostly appended to tvSignupError, so the label builds a
 * running log across clicks. A few steps replace its text outright and drop what came before.
 */
public class NewSignUpActivity extends AppCompatActivity {
    private TextView tvDashBoard, tvSignUp;
    private EditText edtemail, edtphone, edtname, edtpassword, edtReferalCode;
    private Button btnsignup;
    private TextView tvSignupError;
    private ImageView ivSignupLogo;
    /**
     * referalFriendsUID holds the database key of the user whose phone matched the referral code.
     * Empty means there is no referrer, and signUp writes the invited-friend record only when it
     * is non-empty after trimming.
     */
    private String rewardedFlowerNo, referalFriendsUID;
    /**
     * Top-level child name read from a string resource in onCreate. Every path this screen reads
     * or writes starts with it, so it must be set before any database call.
     */
    private String database_root;
    /**
     * A new dialog is created on each signUp call and is dismissed when account creation
     * completes.
     */
    ProgressDialog pd;
    private FirebaseAuth mAuth;
    private FirebaseUser user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is fullscreen, the action bar is hidden and orientation is fixed to portrait
        // before the form is used.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_sign_up);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mAuth= FirebaseAuth.getInstance();
        // This is null when no one is signed in, and displayGreetingDashboard then takes its guest
        // path without any database read.
        user=mAuth.getCurrentUser();
        database_root = getString(R.string.database_root);

        edtemail=findViewById(R.id.editTextSignUpEmail);
        edtphone=findViewById(R.id.editTextSignUpPhone);
        edtname=findViewById(R.id.editTextSignUpName);
        edtpassword=findViewById(R.id.editTextSignUpPassword);
        edtReferalCode= findViewById(R.id.editTextReferalCode);
        tvDashBoard=findViewById(R.id.tvdashBoard2);
        btnsignup=findViewById(R.id.btnSignUp);
        tvSignupError= findViewById(R.id.signupError);
        ivSignupLogo = findViewById(R.id.ivSignupLogo);
        tvSignUp = findViewById(R.id.textView);
        // Starts as an empty string rather than null, because signUp calls trim() on it and stores
        // it as referalUid.
        referalFriendsUID = "";
        Glide.with(this).load(R.drawable.signuplogo).into(ivSignupLogo);
        tvSignUp.setText(R.string.signintext);

        // When this is true the inputs and button are hidden and no click listener is attached, so
        // sign-up cannot start from this screen.
        if(displayGreetingDashboard(user)){

            edtname.setVisibility(View.GONE);
            edtemail.setVisibility(View.GONE);
            edtpassword.setVisibility(View.GONE);
            edtphone.setVisibility(View.GONE);
            btnsignup.setVisibility(View.GONE);

        }else{
            btnsignup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the field lengths are checked before any network work; failing input
                    // just appends a message and stops.
                    if(validateSignUp()){

                        // The trimmed referral code is looked up first. Whatever the result, the
                        // email and phone checks still follow in both branches, so a wrong or
                        // empty code only loses the referrer link and does not block sign-up.
                        validateReferalCode(edtReferalCode.getText().toString().trim(), new OnReferalCodeListener() {
                            @Override
                            public void onStart() {
                                Toast.makeText(NewSignUpActivity.this, "Referal Code Validation Started", Toast.LENGTH_SHORT).show();
                                tvSignupError.setText(tvSignupError.getText() + "\nReferal Code Validation Started");

                            }

                            @Override
                            public void onSuccess(boolean isValid) {
                                if(isValid){
                                    Toast.makeText(NewSignUpActivity.this, "Referal Code Validation Successful. Pease Wait!", Toast.LENGTH_SHORT).show();
                                    tvSignupError.setText(tvSignupError.getText() + "\nReferal Code Validation Successful. Pease Wait!");
                                    // Only reached after a successful referral match, so
                                    // referalFriendsUID now holds the referrer's key for signUp to
                                    // use.
                                    validateEmail(edtemail.getText().toString().trim(), new OnReferalCodeListener() {
                                        @Override
                                        public void onStart() {
                                            Toast.makeText(NewSignUpActivity.this, "Email Id Validation Started", Toast.LENGTH_SHORT).show();
                                            tvSignupError.setText(tvSignupError.getText() + "\nEmail Id Validation Started");

                                        }

                                        @Override
                                        public void onSuccess(boolean isValid) {

                                            if(isValid){
                                                Toast.makeText(NewSignUpActivity.this, "Email Validation Successful. Pease Wait!", Toast.LENGTH_SHORT).show();
                                                tvSignupError.setText(tvSignupError.getText() + "\nEmail Validation Successful. Pease Wait!");
                                                // The phone check runs only after the email is
                                                // confirmed unused, giving three sequential reads of
                                                // myusers per click.
                                                validatePhone(edtphone.getText().toString().trim(), new OnReferalCodeListener() {
                                                    @Override
                                                    public void onStart() {
                                                        Toast.makeText(NewSignUpActivity.this, "Phone Number Validation Started", Toast.LENGTH_SHORT).show();
                                                        tvSignupError.setText(tvSignupError.getText() + "\nPhone Number Validation Started");

                                                    }

                                                    @Override
                                                    public void onSuccess(boolean isValid) {
                                                        if(isValid){
                                                            // The current session is dropped before signUp
                                                            // creates the new account, which becomes the
                                                            // signed-in user when creation succeeds.
                                                            mAuth.signOut();

                                                            signUp();

                                                            Toast.makeText(NewSignUpActivity.this, "Phone Number validation successful. Pease Wait!", Toast.LENGTH_SHORT).show();
                                                            tvSignupError.setText(tvSignupError.getText() + "\nPhone Number validation successful. Pease Wait!");
                                                        }
                                                        else{
                                                            // Creation is skipped entirely here, and
                                                            // referalFriendsUID keeps whatever the referral step
                                                            // set until the next click.
                                                            Toast.makeText(NewSignUpActivity.this,"Phone Number Already Registered!", Toast.LENGTH_LONG).show();
                                                            tvSignupError.setText(tvSignupError.getText() + "\nPhone Number Already Registered!");

                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure() {

                                                    }
                                                });


                                            }
                                            else{
                                                Toast.makeText(NewSignUpActivity.this,"Email ID already Registered!", Toast.LENGTH_LONG).show();
                                                tvSignupError.setText(tvSignupError.getText() + "\nEmail ID already Registered!");

                                            }

                                        }

                                        @Override
                                        public void onFailure() {

                                        }
                                    });


                                }
                                else{
                                    // Cleared because a referrer matched on an earlier click would
                                    // otherwise still be written as referalUid for this attempt.
                                    referalFriendsUID = "";
                                    Toast.makeText(NewSignUpActivity.this, "Invalid Referal Code!", Toast.LENGTH_LONG).show();
                                    // setText replaces the log instead of appending, so earlier
                                    // messages from this click, including the "validation started"
                                    // line, are dropped.
                                    tvSignupError.setText("Invalid Referal Code! Please use referal code to get bonus!");

                                    validateEmail(edtemail.getText().toString().trim(), new OnReferalCodeListener() {
                                        @Override
                                        public void onStart() {
                                            Toast.makeText(NewSignUpActivity.this, "Email Id Validation Started", Toast.LENGTH_SHORT).show();
                                            tvSignupError.setText(tvSignupError.getText() + "\nEmail Id Validation Started");

                                        }

                                        @Override
                                        public void onSuccess(boolean isValid) {

                                            if(isValid){
                                                Toast.makeText(NewSignUpActivity.this, "Email validation Successful. Pease Wait!", Toast.LENGTH_SHORT).show();
                                                tvSignupError.setText(tvSignupError.getText() + "\nEmail validation Successful. Pease Wait!");

                                                // This repeats the phone check from the valid-code
                                                // branch; the only difference is that the toast
                                                // comes before signOut and signUp.
                                                validatePhone(edtphone.getText().toString().trim(), new OnReferalCodeListener() {
                                                    @Override
                                                    public void onStart() {
                                                        Toast.makeText(NewSignUpActivity.this, "Phone Number Validation Started", Toast.LENGTH_SHORT).show();
                                                        tvSignupError.setText(tvSignupError.getText() + "\nPhone Number Validation Started");

                                                    }

                                                    @Override
                                                    public void onSuccess(boolean isValid) {
                                                        if(isValid){

                                                            Toast.makeText(NewSignUpActivity.this, "Phone Validation Successful. Pease Wait!", Toast.LENGTH_SHORT).show();
                                                            tvSignupError.setText(tvSignupError.getText() + "\nPhone Validation Successful. Pease Wait!");
                                                            mAuth.signOut();
                                                            signUp();
                                                        }
                                                        else{
                                                            Toast.makeText(NewSignUpActivity.this,"Phone Number Already Registered!", Toast.LENGTH_LONG).show();
                                                            tvSignupError.setText(tvSignupError.getText() + "\nPhone Number Already Registered!");

                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure() {

                                                    }
                                                });

                                            }
                                            else{
                                                Toast.makeText(NewSignUpActivity.this,"Email ID already Registered!", Toast.LENGTH_LONG).show();
                                                tvSignupError.setText(tvSignupError.getText() + "\nEmail ID already Registered!");

                                            }

                                        }

                                        @Override
                                        public void onFailure() {

                                        }
                                    });


                                }
                            }

                            @Override
                            public void onFailure() {
                                //DO NOTHING
                            }
                        });

                    }
                    else{
                        Toast.makeText(NewSignUpActivity.this, "Please Check the entered data!", Toast.LENGTH_SHORT).show();
                        tvSignupError.setText(tvSignupError.getText()+"\nPlease Check the entered data!");
                    }

                }
            });
        }




    }
    /**
     * Creates the Auth account, then merges the profile into myusers under the new UID. If there
     * is a referrer, it also adds a summary under that referrer's invitedfriends before opening
     * ShowUserProfile.
     */
    private void signUp(){

        // Fields are read again when the checks finish, not when the button was pressed, so edits
        // made during the three reads are what get saved. The password is trimmed as well.
        String strEmail=edtemail.getText().toString().trim();
        String strPassword=edtpassword.getText().toString().trim();
        String strMobile = edtphone.getText().toString().trim();
        String strFullname = edtname.getText().toString().trim();
        String strReferalCode = edtReferalCode.getText().toString().trim();

        pd = new ProgressDialog(NewSignUpActivity.this);
        pd.setMessage("Creating User Please Wait!!!");
        pd.show();

        // The activity is passed as the scope, so the completion listener is bound to this
        // activity's lifecycle.
        mAuth.createUserWithEmailAndPassword(strEmail, strPassword)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {

                        if (task.isSuccessful()) {
                            //Gets the Current Date.
                            Calendar calendar = Calendar.getInstance();
                            // The joining date is formatted as two-digit day, two-digit month and
                            // four-digit year separated by slashes, using the device's default
                            // locale and time zone.
                            String saveCurrentDate = (new SimpleDateFormat("dd/MM/yyyy")).format(calendar.getTime());

                            Map<String, Object> userData = new HashMap<>();
                            userData.put("fullname", strFullname);
                            userData.put("email", strEmail);
                            userData.put("phone", strMobile);
                            // The counters are stored as the text "0", not as numbers.
                            userData.put("flowers", "0");
                            userData.put("totalflowers", "0");
                            userData.put("writer", "0");
                            // Whatever was typed is stored as the code, even if it matched no
                            // user; in that case referalUid is empty.
                            userData.put("referalCode", strReferalCode);
                            userData.put("referalUid", referalFriendsUID);
                            userData.put("joiningDate", saveCurrentDate);
                            // getResult() is called only inside the successful branch, where the
                            // task holds the AuthResult for the new user.
                            String UID = task.getResult().getUser().getUid();
                            // updateChildren merges these keys into myusers/UID and leaves any
                            // other children already at that key in place.
                            FirebaseDatabase.getInstance().getReference().child(database_root)
                                    .child("myusers").child(UID).updateChildren(userData)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            if (task.isSuccessful()) {
                                                Toast.makeText(NewSignUpActivity.this, "Successfully Registered!", Toast.LENGTH_SHORT).show();
                                                // With a referrer, the profile screen opens only
                                                // from the success branch of the invited-friend
                                                // write. Without one, it opens right after the
                                                // profile write.
                                                if(referalFriendsUID.trim().length()>0){
                                                    Map<String, Object> extraData = new HashMap<>();
                                                    extraData.put("fullname",strFullname);
                                                    extraData.put("joiningDate",saveCurrentDate);
                                                    // The invited friend starts with an empty image
                                                    // entry.
                                                    extraData.put("userImage","");
                                                    extraData.put("email",strEmail);
                                                    FirebaseDatabase.getInstance().getReference().child(database_root)
                                                            .child("myusersextradata").child(referalFriendsUID).child("invitedfriends").child(UID).updateChildren(extraData)
                                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                @Override
                                                                public void onComplete(@NonNull Task<Void> task) {
                                                                    if(task.isSuccessful()){
                                                                        Intent i = new Intent(NewSignUpActivity.this, ShowUserProfile.class);
                                                                        tvSignupError.setText("Successfully Registered!");
                                                                        // finish() only schedules this activity's teardown,
                                                                        // so the startActivity call right after it still
                                                                        // launches the profile screen.
                                                                        finish();
                                                                        startActivity(i);

                                                                    }

                                                                }
                                                            });
                                                } else {
                                                Intent i = new Intent(NewSignUpActivity.this, ShowUserProfile.class);
                                                tvSignupError.setText("Successfully Registered!");
                                                finish();
                                                startActivity(i);
                                                }


                                            } else {
                                                // On this path the Auth account already exists but
                                                // its profile was not saved.
                                                tvSignupError.setText("Unable to update user data! Please try again Later.");
                                            }

                                        }
                                    });
                        }else {
                            // Account creation failed, for example when Auth rejects the email or
                            // the password.
                            Toast.makeText(NewSignUpActivity.this, "Unable to Create User! Please try again Later.", Toast.LENGTH_LONG).show();
                            tvSignupError.setText(tvSignupError.getText()+"\nUnable to Create User! Please try again Later.");
                        }
                        // This runs whether creation succeeded or not, and the profile write
                        // started above may still be in progress when the dialog closes.
                        pd.dismiss();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        tvSignupError.setText(tvSignupError.getText()+"\n"+e.getMessage());
                    }
                });
    }
    /**
     * Checks trimmed lengths only, not format. Email, name and phone need 1 to 79 characters, and
     * the password needs 2 to 79. For example, a password of "a" (length 1) fails, an 80-character
     * name fails, and a field of only spaces trims to length 0 and fails.
     */
    private boolean validateSignUp(){

        boolean valid=false;
        if( (edtemail.getText().toString().trim().length()>0&&edtemail.getText().toString().trim().length()<80)
                &&(edtname.getText().toString().trim().length()>0&&edtname.getText().toString().trim().length()<80)
                &&(edtphone.getText().toString().trim().length()>0&&edtphone.getText().toString().trim().length()<80)
                &&(edtpassword.getText().toString().trim().length()>1&&edtpassword.getText().toString().trim().length()<80)
        ){
            valid=true;
        }

        return valid;
    }
    /**
     * Calls onStart at once, then reads every child of myusers in one snapshot and treats the code
     * as a phone number. The code matches any user whose stored phone, once trimmed, equals it
     * exactly, so an empty code matches only a phone that trims to empty. onSuccess reports
     * whether any match was found; a cancelled read calls neither onSuccess nor onFailure.
     */
    private void validateReferalCode(String referalCode, OnReferalCodeListener referalCodeListener){
        referalCodeListener.onStart();
        // A one-element array lets the anonymous listener assign the result, since captured locals
        // must be effectively final.
        final boolean[] valid = {false};
        FirebaseDatabase.getInstance().getReference().child(database_root).child("myusers")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {


                        for (DataSnapshot ds : snapshot.getChildren()) {
                            // Only children that have a phone entry are mapped into
                            // retriveFromFirebaseDatabase and compared.
                            if (ds.hasChild("phone")) {
                                retriveFromFirebaseDatabase up = ds.getValue(retriveFromFirebaseDatabase.class);

                                if (up.getPhone().trim().equals(referalCode)) {
                                    // Each match overwrites the field, so when several users share
                                    // the phone, the last matching child in snapshot order becomes
                                    // the referrer.
                                    referalFriendsUID = "" + ds.getKey();
                                    Log.d("ReferalFriendsUID", referalFriendsUID);
                                    valid[0] = true;
                                }
                            }
                        }

                        // onSuccess is called once, after the whole loop, and carries the combined
                        // result.
                        referalCodeListener.onSuccess(valid[0]);                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
    }
    private void validateEmail(String emailId, OnReferalCodeListener referalCodeListener){
        referalCodeListener.onStart();
        final boolean[] valid = {true};

        FirebaseDatabase.getInstance().getReference().child(database_root).child("myusers")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {

                        for (DataSnapshot ds : snapshot.getChildren()) {
                            if (ds.hasChild("email")) {
                                retriveFromFirebaseDatabase up = ds.getValue(retriveFromFirebaseDatabase.class);
                                // Upper-casing both sides makes the comparison ignore letter case;
                                // it uses the device's default locale.
                                if (up.getEmail().trim().toUpperCase().equals(emailId.toUpperCase())) {
                                    valid[0] = false;
                                }
                            }
                        }
                        // An empty myusers node leaves the flag true, so the address counts as
                        // unused.
                        referalCodeListener.onSuccess(valid[0]);

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
    }

    /**
     * Same pattern as validateEmail, but the stored phone, trimmed, must equal the given value
     * exactly. Differently written forms of one number, such as with or without spaces, therefore
     * count as distinct.
     */
    private void validatePhone(String phoneNo, OnReferalCodeListener referalCodeListener){
        referalCodeListener.onStart();
        final boolean[] valid = {true};

        FirebaseDatabase.getInstance().getReference().child(database_root).child("myusers")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {

                        for (DataSnapshot ds : snapshot.getChildren()) {
                            if (ds.hasChild("phone")) {
                                retriveFromFirebaseDatabase up = ds.getValue(retriveFromFirebaseDatabase.class);
                                // Only the stored value is trimmed here; callers trim the input
                                // before passing it.
                                if (up.getPhone().trim().equals(phoneNo)) {
                                    valid[0] = false;
                                }
                            }
                        }
                        // The loop never stops early, so every user is scanned even after a clash
                        // is found.
                        referalCodeListener.onSuccess(valid[0]);

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
    }
    /**
     * With a signed-in user, this starts a one-time read of that user's own myusers entry. If the
     * entry has an email child, the form is hidden and the greeting uses the stored full name;
     * otherwise a guest greeting is shown. With no user it returns false and leaves tvDashBoard
     * unchanged.
     */
    private boolean displayGreetingDashboard(FirebaseUser firebaseUser){
        final boolean[] valid = {false};

        if(firebaseUser!=null){
            FirebaseDatabase.getInstance().getReference().child(database_root)
                    .child("myusers").child(firebaseUser.getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {


                            // An email child marks a saved profile; an Auth account without one is
                            // greeted as a guest.
                            if(dataSnapshot.hasChild("email")) {
                                edtname.setVisibility(View.GONE);
                                edtemail.setVisibility(View.GONE);
                                edtpassword.setVisibility(View.GONE);
                                edtphone.setVisibility(View.GONE);
                                // The referral field is hidden here as well, whereas the hiding in
                                // onCreate leaves it visible.
                                edtReferalCode.setVisibility(View.GONE);
                                btnsignup.setVisibility(View.GONE);

                                retriveFromFirebaseDatabase up = dataSnapshot.getValue(retriveFromFirebaseDatabase.class);

                                // The greeting joins the stored full name with a message from
                                // string resources on a second line.
                                tvDashBoard.setText("Hello " + up.getFullname().toString()+ ". \n" + getString(R.string.signup_screen_message));

                                valid[0] = true;
                            }
                            else{

                                valid[0] = false;
                                // In this branch the form stays visible, and the guest text comes
                                // from string resources.
                                tvDashBoard.setText("Hello Guest User,\n" + getString(R.string.signup_screen_guest_message));


                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
        }
        else{
            valid[0] = false;
        }

        return valid[0];
    }

    /**
     * After the default back handling, the dashboard is opened explicitly, so going back from this
     * screen opens NewDashBoardActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new  Intent(NewSignUpActivity.this, NewDashBoardActivity.class);
        finish();
        startActivity(i);
    }

}
