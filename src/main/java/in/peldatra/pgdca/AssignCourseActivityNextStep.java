/*
 * Assigns a course to a user by paying for it from a shared wallet, as a chain of Firebase
 * callbacks started in onCreate. checkWalletAmt reads the balance, then checkUserCoursePurchase
 * finds or allocates the user's subscription record and checks the balance. If the balance covers
 * the fees, updateWalletAmt deducts them, updateWalletTranOut logs the payment and assignCourse
 * writes the merged subscription. Each step runs only after the one before it succeeds, and all of
 * them share the activity's fields, which earlier steps overwrite. Every failure stops the chain
 * and shows a message in tvMessage.
 */
package in.peldatra.pgdca;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AssignCourseActivityNextStep extends AppCompatActivity {

    Bundle extras;
    /**
     * courseId starts as the course being assigned, but it later becomes the full comma-joined
     * course list written by assignCourse; course keeps the single id for the payment record.
     */
    String courseName,courseId,course,userEmail,userName,tempKey,userKey,activeStatus, database_root,coursePeriod;
    String courseFees,actualFees,joinDate;
    TextView tvMessage;
    DatabaseReference databaseReference;
    /**
     * walletAmt holds the balance read by checkWalletAmt and stays 0 until that read succeeds.
     */
    Integer walletAmt,coursePrice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_assign_course_next_step);

        extras = getIntent().getExtras();
        if (extras != null) {
            courseId = extras.getString("courseId");
            courseName = extras.getString("courseName");
            course = extras.getString("courseId");
            userEmail = extras.getString("userEmail");
            userName = extras.getString("userName");
            courseFees = extras.getString("courseFees");
            actualFees = extras.getString("actualFees");
            coursePeriod = extras.getString("coursePeriod");
            // "Y" marks the new course as active; it is appended to any existing active flags
            // later.
            activeStatus = "Y";
        }else{
            courseId = ""; courseFees = "";
            userEmail = ""; course = "";
        }
        walletAmt = 0;
        database_root = getString(R.string.database_root);
        tvMessage = findViewById(R.id.textView21);
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdate = new SimpleDateFormat("dd/MM/yyyy");
        // Today's date in dd/MM/yyyy form is the activation date for the new course, for example
        // 05/03/2024.
        joinDate = sdate.format(cal.getTime());
        databaseReference = FirebaseDatabase.getInstance().getReference();
        // Starts the callback chain; nothing else in the activity triggers a purchase.
        checkWalletAmt();
    }

    /**
     * Scans every subscription record once, both to find this user's record and to work out the
     * next free key in case none exists.
     */
    private void checkUserCoursePurchase() {
        Log.d("WALLET","checkUserCoursePurchase()");
        DatabaseReference databaseReference1;
        databaseReference1 = FirebaseDatabase.getInstance()
                .getReference().child(database_root).child("appdetails").child("subscriptions");
        databaseReference1.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                int maxKeyNo = 0;
                for (DataSnapshot snapshot: dataSnapshot.getChildren()) {
                    if(snapshot.hasChild("email")){
                        if(snapshot.child("email").getValue(String.class).trim().equals(userEmail))
                        {
                            // A course already in the user's list empties courseId, which makes
                            // the check at the end skip payment and assignment.
                            if(snapshot.child("courses").getValue(String.class).trim().contains(courseId)){
                                courseId = ""; // user has purchased the course already
                                tvMessage.setText("User has already purchased this course.");
                            }else {
                                // Each subscription field is a comma-joined list whose positions
                                // line up, so the new value is appended to all of them in the same
                                // order; for example courses "C1,C2" plus "C3" gives "C1,C2,C3".
                                activeStatus = snapshot.child("active").getValue(String.class).trim() + "," + activeStatus;
                                courseId = snapshot.child("courses").getValue(String.class).trim() + "," + courseId;
                                coursePeriod = snapshot.child("date").getValue(String.class).trim() + "," + coursePeriod;
                                if(snapshot.hasChild("ActivationDate")){
                                    // ActivationDate is merged only when the record has one;
                                    // otherwise only today's date is written.
                                    joinDate = snapshot.child("ActivationDate").getValue(String.class).trim() + "," + joinDate;
                                }
                                userKey =  snapshot.getKey();
                            }
                        }
                    }
                    // Each key must be one character followed by digits, because the part after
                    // the first character is parsed as an int; for example keys l1 and l5 give
                    // maxKeyNo 5.
                    maxKeyNo = Math.max(maxKeyNo, Integer.parseInt(snapshot.getKey().substring(1)));
                }
                // A null userKey means no record matched the email, so a new key one above the
                // highest is used; with l1 and l5 present, the new key is l6.
                if(userKey == null){
                    Integer nxtUserId = maxKeyNo + 1;
                    userKey  = "l" + nxtUserId;
                }
                if(courseId.trim().length() > 0){
                    // Payment goes ahead only if the balance is positive and at least the fee; for
                    // example a balance of 500 covers fees of 300, but a balance of 200 does not.
                    if(walletAmt > 0 && walletAmt >= Integer.parseInt(courseFees)){
                        updateWalletAmt(walletAmt,courseFees);
                    }else{
                        tvMessage.setText("You don't have sufficient ballance!\n Your wallet ballance is : " + walletAmt);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
    /**
     * The walletAmt parameter hides the field; the fees arrive as text and are parsed here.
     */
    public void updateWalletAmt(int walletAmt, String fees){
        int feesAmt = Integer.parseInt(fees);
        Log.d("WALLET","updateWalletAmt()");
        Map<String, Object> map = new HashMap<>();
        // Writes the balance minus the fee, so a balance of 500 with fees of 300 is stored as 200.
        map.put("walletAmt", walletAmt - feesAmt);
        databaseReference.child(database_root).child("appdetails").child("wallet")
                .updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if(task.isSuccessful()){
                    // The payment is logged only after the deduction has been saved.
                    updateWalletTranOut();
                }else{
                    tvMessage.setText("Unable to update Wallet!\nPlease try again later.");
                }
            }
        });
    }
    private void updateWalletTranOut(){
        Calendar calobj = Calendar.getInstance();
        // In the pattern "k:m:s", k is the hour from 1 to 24, and the minutes and seconds are not
        // zero-padded.
        DateFormat date_format = new SimpleDateFormat("dd/MM/yyyy k:m:s");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // The record key is the current time down to the second, such as 20240305142310.
        String uniqueId = sdf.format(calobj.getTime());
        Log.d("WALLET","updateWalletTranOut()");
        Map<String, Object> map= new HashMap<>();
        map.put("course",course);
        map.put("courseName",courseName);
        map.put("vcrDate",date_format.format(calobj.getTime()));
        map.put("amount",courseFees);
        map.put("actualAmount",actualFees);
        // Records the signed-in admin's email as the person who made the payment.
        map.put("admin",""+ FirebaseAuth.getInstance().getCurrentUser().getEmail());
        map.put("userEmail",userEmail);
        map.put("userName",userName);

        databaseReference.child(database_root).child("appdetails").child("walletTranOut")
                .child(""+uniqueId).updateChildren(map).
                addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if(task.isSuccessful()){
                            // The subscription is written only after the payment record is saved.
                            assignCourse();
                        }else{
                            tvMessage.setText("Update Wallet Tran Out Error!");
                        }
                    }
                });
    }
    private void checkWalletAmt(){
        Log.d("WALLET","checkWalletAmt()");
        databaseReference.child(database_root).child("appdetails").child("wallet")
                .addListenerForSingleValueEvent( new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // A missing walletAmt child ends the chain here, so no purchase check is
                        // made.
                        if(dataSnapshot.hasChild("walletAmt")){
                            walletAmt = dataSnapshot.child("walletAmt").getValue(Integer.class);
                            checkUserCoursePurchase();
                            Log.d("WALLET","checkWalletAmt()-has child");
                        }else {
                            tvMessage.setText("Can't access your wallet Amount! Try again later.");
                            walletAmt = 0;
                            Log.d("WALLET","checkWalletAmt()-No child");
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

    }
    /**
     * Writes the merged lists under userKey, creating the record for a new key; for a user with no
     * previous record, each field holds a single value.
     */
    public void assignCourse(){
        Log.d("WALLET","assignCourse()");
        Map<String, Object> map = new HashMap<>();
        map.put("active",activeStatus);
        map.put("courses",courseId);
        map.put("date",coursePeriod);
        map.put("ActivationDate",joinDate);
        map.put("email",userEmail);
        FirebaseDatabase.getInstance()
                .getReference().child(database_root).child("appdetails").child("subscriptions")
                .child(userKey).updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if(task.isSuccessful()){
                    tvMessage.setText(" " + courseName + " Successfully Assigned to the user : " +
                            userName + " with email Id : " + userEmail);
                }else{
                    tvMessage.setText("Course Assign Error!");
                }
            }
        });

    }
}
