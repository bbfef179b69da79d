/*
 * Lets a user type a title and body, store them under the notification branch of the database, and
 * push them to devices subscribed to the "all" topic. onCreate fills the fields from optional
 * intent extras, subscribes this device to that topic and wires the send tap. When both texts pass
 * the character pattern, they are saved first and pushed only after the save succeeds. Text that
 * fails the pattern can still be pushed after confirmation, but it is not saved. sendNotification
 * reads the edit boxes again instead of the trimmed fields.
 */
package in.peldatra.pgdca;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SendNotificationActivity extends AppCompatActivity {

    TextView tvSendNotification, tvError;
    EditText etNotificationTitle, etNotificationBody;
    DatabaseReference databaseReference;
    private Bundle extras;
    /**
     * notificationTitle and notificationBody hold the trimmed text from the last send tap, and
     * saveNotification writes these values.
     */
    String database_root, notificationTitle, notificationBody;
    String matchString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        //Setting up View Content
        setContentView(R.layout.activity_send_notification);

        etNotificationTitle = findViewById(R.id.etNotificationTitle);
        etNotificationBody = findViewById(R.id.etNotificationBody);
        tvSendNotification = findViewById(R.id.tvSendNotification);
        // This label shows errors and also the final success message.
        tvError = findViewById(R.id.textView29);

        database_root = getString(R.string.database_root);
        databaseReference = FirebaseDatabase.getInstance().getReference();

        //Fetching Data Received with the Intent
        extras = getIntent().getExtras();
        if (extras != null) {
            // The "" prefix means a missing extra appears as the text "null" in the box.
            etNotificationTitle.setText(""+extras.getString("notificationTitle"));
            etNotificationBody.setText(""+extras.getString("notificationBody"));
        }

        //Following is The Regular Expression for Allowed Characters
        matchString = "^([\\w\\s+\\-/\\(\\)\\{\\}\\[\\]\\\\\u20b9\\.\\\"\\'\\,\\\uD83D\uDE4F\\\uD83D\uDC4D\\\uD83D\uDE00\\~\\!\\@\\#\\%\\$\\^\\&\\*\\:\\;\\<\\>\\|\\?\\=\\_\\\uD83D\uDD25\\\uD83D\uDC49\\\uD83C\uDDEE\uD83C\uDDF3\\\uD83D\uDDA5\ufe0f])*$";

        // Subscribes this device to the topic that sendNotification targets through the
        // /topics/all path.
        FirebaseMessaging.getInstance().subscribeToTopic("all");

        tvSendNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                notificationTitle = etNotificationTitle.getText().toString().trim();
                notificationBody = etNotificationBody.getText().toString().trim();
                // Emptiness is checked after trimming, so input made only of spaces counts as
                // empty.
                if(!notificationTitle.isEmpty()&&!notificationBody.isEmpty()) {
                    if (notificationTitle.matches(matchString) && notificationBody.matches(matchString)) {
                        // The toast appears before the database write finishes; the label later
                        // reports whether the save, and so the send, went ahead.
                        Toast.makeText(SendNotificationActivity.this, "Notification sent Successfully!",
                                Toast.LENGTH_SHORT).show();
                        saveNotification();
                    } else {
                        tvError.setText("Your text contains other characters then allowed!");

                        //Confirmation for Notification Sharing
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(SendNotificationActivity.this);
                        builder.setMessage("Your text contains other characters then allowed!\nSo it can't be saved! " +
                                "Do you want to proceed?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            @SuppressWarnings("unused") final DialogInterface dialog,
                                            @SuppressWarnings("unused") final int id) {
                                        // This path calls sendNotification without
                                        // saveNotification, so the text is pushed but not stored.
                                        sendNotification();
                                        // The color is looked up with the older Resources call on
                                        // very old API levels and with ContextCompat otherwise.
                                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.DONUT) {
                                            tvError.setTextColor(getResources().getColor(R.color.ColorSuccess));
                                        } else {
                                            tvError.setTextColor(ContextCompat.getColor(
                                                    SendNotificationActivity.this, R.color.ColorSuccess));
                                        }
                                        tvError.setText("Notification Sent Successfully! Press Back button to close this page.");
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                        dialog.cancel();
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                    }
                } else{
                    Toast.makeText(SendNotificationActivity.this,"Please Enter Title and Body!",Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    private void saveNotification() {
        Calendar calendar = Calendar.getInstance();
        // k gives hours 1 to 24, and m and s are not zero-padded, so a time of 9:05:07 is stored
        // as 9:5:7.
        SimpleDateFormat dateFormat= new SimpleDateFormat("dd/MM/yyyy k:m:s");
        // The node key is the local time to the second. Two saves within the same second target
        // the same node, and updateChildren merges the new fields over the old ones.
        SimpleDateFormat idDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = idDateFormat.format(calendar.getTime());
        Map<String, Object> map = new HashMap<>();
        map.put("notificationTitle", notificationTitle);
        map.put("notificationBody", notificationBody);
        map.put("notificationDate", dateFormat.format(calendar.getTime()));
        map.put("sentBy", "");

        // updateChildren writes only these four fields under the key. The push is sent only when
        // the write succeeds; on failure the label explains that nothing was sent.
        databaseReference.child(database_root).child("notification").child(""+time)
                .updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()){
                    sendNotification();
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.DONUT) {
                        tvError.setTextColor(getResources().getColor(R.color.ColorSuccess));
                    } else {
                        tvError.setTextColor(ContextCompat.getColor(
                                SendNotificationActivity.this, R.color.ColorSuccess));
                    }
                    tvError.setText("Notification Sent Successfully! Press Back button to close this page.");
                }else {
                    tvError.setText("Unable to Save Notification so can't send it. Please try later.");
                }
            }
        });
    }

    private void sendNotification() {
        String TOPIC = "/topics/all";
        // Reads the untrimmed box text, so a pushed message can keep leading or trailing spaces
        // that the saved copy lacks.
        String NOTIFICATION_TITLE = etNotificationTitle.getText().toString();
        String NOTIFICATION_MESSAGE = etNotificationBody.getText().toString();

        FcmNotificationsSender fcmNotificationsSender = new FcmNotificationsSender(TOPIC,
                NOTIFICATION_TITLE,
                NOTIFICATION_MESSAGE,
                getApplicationContext(),
                SendNotificationActivity.this);

        fcmNotificationsSender.SendNotifications();
    }
}
