/*
 * Admin landing screen: it goes full screen, shows the wallet balance live, and sends each button
 * or label to another admin screen. Three of the labels open the same AssignCourseActivity, each
 * passing a different form_type extra (ASSIGN, ENABLEORDISABLECOURSE or WHATSAPP), which that
 * screen hands to its list adapter. The wallet text is refreshed by a database listener that stays
 * attached after onCreate.
 */
package in.peldatra.pgdca;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class AdminDashboardActivity extends AppCompatActivity {

    Button AddAdvImage, DeleteFromHome, AddToHome, AddSingleCourseToHome;
    TextView tvEnableCourse, tvSendNotification, tvAssignCourse, tvWhatsAppUser, tvTransactions, tvWallet;
    String database_root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before the content view. The full-screen flag is set again below
        // for older versions.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        setContentView(R.layout.activity_admin_dashboard);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        Window w = getWindow();
        // On API level 30 (R) and above, content is laid out behind the system bars. Older
        // versions rely on the full-screen flag instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            w.setDecorFitsSystemWindows(false);
        }

        AddAdvImage = findViewById(R.id.button13);
        tvAssignCourse = findViewById(R.id.tvAssignCourse);
        tvTransactions = findViewById(R.id.tvTransactions);
        tvWallet = findViewById(R.id.tvWallet);
        tvWhatsAppUser = findViewById(R.id.tvWhatsAppUser);
        tvSendNotification = findViewById(R.id.tvSendNotification);
        tvEnableCourse = findViewById(R.id.tvEnableCourse);
        DeleteFromHome = findViewById(R.id.button4);
        AddToHome = findViewById(R.id.button3);
        AddSingleCourseToHome = findViewById(R.id.button11);
        // Must be read before updateWalletAmount, which builds its path from it.
        database_root = getString(R.string.database_root);
        updateWalletAmount();

        AddAdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdminDashboardActivity.this, AddAdvertisementImageToHomeScreen.class);
                startActivity(intent);
            }
        });

        DeleteFromHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(AdminDashboardActivity.this, "Delete From Home Clicked!", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(AdminDashboardActivity.this, DeleteCourseFromHomeScreenActivity.class);
                startActivity(intent);
            }
        });

        AddToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(AdminDashboardActivity.this, "Add To Home Clicked!", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(AdminDashboardActivity.this, AddGroupCourseToHomeScreen.class);
                startActivity(intent);
            }
        });

        AddSingleCourseToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdminDashboardActivity.this, AddSingleCourseToHomeScreen.class);
                startActivity(intent);
            }
        });

        tvEnableCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdminDashboardActivity.this, AssignCourseActivity.class);
                // Enable/disable mode for the shared user-list screen.
                intent.putExtra("form_type", "ENABLEORDISABLECOURSE");
                startActivity(intent);
            }
        });

        tvSendNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdminDashboardActivity.this, SendNotificationActivity.class);
                startActivity(intent);
            }
        });

        tvWhatsAppUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdminDashboardActivity.this, AssignCourseActivity.class);
                // Messaging-contact mode for the same user-list screen.
                intent.putExtra("form_type", "WHATSAPP");
                startActivity(intent);
            }
        });

        tvTransactions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdminDashboardActivity.this, SubscriptionTransactionsActivity.class);
                startActivity(intent);
            }
        });

        tvAssignCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdminDashboardActivity.this, AssignCourseActivity.class);
                // Course-assignment mode, which is also the user-list screen's default when no
                // extra is given.
                intent.putExtra("form_type", "ASSIGN");
                startActivity(intent);
            }
        });

    }

    /**
     * Uses addValueEventListener rather than a single read, so every change under
     * appdetails/wallet reruns onDataChange and refreshes the label. Nothing here removes the
     * listener.
     */
    private void updateWalletAmount() {
        FirebaseDatabase.getInstance().getReference()
                .child(database_root)
                .child("appdetails")
                .child("wallet")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // When walletAmt is absent, the label keeps its previous text.
                        if (snapshot.hasChild("walletAmt")) {
                            Integer walletAmt = snapshot.child("walletAmt").getValue(Integer.class);

                            tvWallet.setText("Wallet Balance : " + String.valueOf(walletAmt));
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
    }
}
