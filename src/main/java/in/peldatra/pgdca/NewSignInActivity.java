/*
 * Email and password sign-in screen built on Firebase Auth. A user who is already signed in, and
 * not anonymously, is sent straight to ActivityCheckSubscriptionStatus. A successful sign-in goes
 * there too, and so does the back button. The screen also links to sign-up and offers a dialog
 * that sends a password reset email.
 */
package in.peldatra.pgdca;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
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
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class NewSignInActivity extends AppCompatActivity {
    private FirebaseAuth mAuth;
    private EditText emailSignin, passwordSignin;
    TextView tvSignIn, tvForgotPassword, tvResult,tvCreateAccount;
    ImageView ivSignin;
    Button btnSignin;
    ProgressDialog pd;
    /**
     * Captured once in onCreate to decide whether this screen can be skipped.
     */
    FirebaseUser user ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_sign_in);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.hide();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();
        // Null when nobody is signed in; anonymous users stay here so they can sign in with an
        // email account.
        user = mAuth.getCurrentUser();

        emailSignin = findViewById(R.id.editSignInEmailAddress);
        passwordSignin = findViewById(R.id.editSignInPassword);
        btnSignin = findViewById(R.id.btnSignIn);
        ivSignin = findViewById(R.id.ivSignIn);
        tvSignIn = findViewById(R.id.textView);
        tvForgotPassword = findViewById(R.id.tvForgotPassword);
        tvResult = findViewById(R.id.tvResult);
        tvCreateAccount = findViewById(R.id.tvCreateAccount);

        Glide.with(this).load(R.drawable.signuplogo).into(ivSignin);
        tvSignIn.setText(R.string.signintext);

        btnSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignIn();
            }
        });


        tvCreateAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewSignInActivity.this,NewSignUpActivity.class);
                startActivity(intent);
            }
        });




        // finish() does not end onCreate, so the listener setup below still runs even when the
        // screen is skipped.
        if(user != null && !user.isAnonymous()) {
            Toast.makeText(this, "Login Screen", Toast.LENGTH_SHORT).show();
            Intent intent2 = new Intent(this,ActivityCheckSubscriptionStatus.class);
            // Finishing first removes this screen from the back stack, so back from the next
            // screen does not return here.
            finish();
            startActivity(intent2);
        }

        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The EditText is the dialog's only content, and its text is read when Yes is
                // pressed.
                final EditText resetMail = new EditText(view.getContext());
                AlertDialog.Builder passwordResetDialog = new AlertDialog.Builder(view.getContext());
                passwordResetDialog.setTitle("Reset Password ?");
                passwordResetDialog.setMessage("Enter Your Email To Received Reset Link.");
                passwordResetDialog.setView(resetMail);

                passwordResetDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //Extracting email and reset password
                        String mail = resetMail.getText().toString().trim();

                        // Only a non-empty trimmed address is sent. An empty entry closes the
                        // dialog with no message.
                        if(resetMail!=null && mail.length()>0) {

                            mAuth.sendPasswordResetEmail(mail).addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    // The result appears on the sign-in screen because the dialog
                                    // is already closed by then.
                                    tvResult.setText("\n\nReset Link sent to your email.");
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    tvResult.setText("\n\nUnable to sent your email:\n" + e.getMessage());
                                }
                            });
                        }
                    }
                });

                // Pressing No just dismisses the dialog.
                passwordResetDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //Closing Dialog
                    }
                });


                passwordResetDialog.create().show();
            }
        });

    }

    /**
     * Validates the input, shows a progress dialog, and signs in asynchronously. The email is
     * trimmed but the password is sent exactly as typed.
     */
    private void SignIn(){

        if(validateSignin()){

            // A new progress dialog is created on each attempt, and the completion callback
            // dismisses it.
            pd = new ProgressDialog(this);
            pd.setMessage("Signing In! Please Wait...");
            pd.show();

            mAuth.signInWithEmailAndPassword(emailSignin.getText().toString().trim(), passwordSignin.getText().toString())
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {

                            if (task.isSuccessful()) {
                                Toast.makeText(NewSignInActivity.this,"Task is successful",Toast.LENGTH_SHORT).show();
                                //Sign in Success
                                Intent intent = new Intent(NewSignInActivity.this,ActivityCheckSubscriptionStatus.class);
                                finish();
                                startActivity(intent);

                            } else {
                                Toast.makeText(NewSignInActivity.this,"Not successful",Toast.LENGTH_SHORT).show();
                                // If sign in fails, display a message to the user.
                            }

                            // Runs for both success and failure, so the progress dialog never
                            // stays on screen.
                            pd.dismiss();

                        }
                    });

        }else{

            Toast.makeText(this,"Unable to Signin! Invalid Values",Toast.LENGTH_LONG).show();

        }

    }

    private boolean validateSignin() {

        // Both trimmed lengths must be from 1 to 79 characters. An 80-character email, or a
        // password made only of spaces, is rejected before any network call.
        return (emailSignin.getText().toString().trim().length() > 0 && emailSignin.getText().toString().trim().length() < 80) &&

                (passwordSignin.getText().toString().trim().length() > 0 &&  passwordSignin.getText().toString().trim().length() < 80 );
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, ActivityCheckSubscriptionStatus is opened, so back from
        // this screen leads there instead of simply leaving.
        super.onBackPressed();
        Intent intent1 = new Intent(NewSignInActivity.this ,ActivityCheckSubscriptionStatus.class);
        finish();
        startActivity(intent1);
    }
}
