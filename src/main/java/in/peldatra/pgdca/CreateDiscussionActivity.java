/*
 * Lets a user write a discussion topic in Firestore under <firestore_root>/discussions/topics. In
 * three modes it creates a new topic, posts a reply (a new document carrying the parent's
 * topicId), or merges edits into an existing topic. Intent extras choose the mode and supply the
 * user name and admin flag. The post button checks both text fields against an allowed-character
 * pattern, then starts the write, and for admins sends an FCM message to the "all" topic. A
 * successful write closes the screen through onBackPressed, which first shows an interstitial ad
 * if one has loaded.
 */
package in.peldatra.pgdca;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CreateDiscussionActivity extends AppCompatActivity {

    FirebaseUser user;
    String userName, adminStatus;
    String topicId, taskType;
    FirebaseFirestore db;
    EditText discussionTopic, etTopicSummary;
    Button postDiscussion;
    TextView tvHeading;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    String firestore_root;
    Bundle extras;
    String matchString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the layout is created full screen and
        // hardware accelerated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_create_discussion);

        mAdView = findViewById(R.id.adView2);
        AdRequest bannerRequest = new AdRequest.Builder().build();
        mAdView.loadAd(bannerRequest);
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        // Loading is asynchronous. mInterstitialAd stays null until it succeeds and is reset to
        // null on failure, so onBackPressed skips the ad in both cases.
        InterstitialAd.load(this, getString(R.string.interstitial_ad), interstitialRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i("AdLoading" , "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("AdLoading" , loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });

        // Subscribes this device to "all", the same topic sendNotification targets as
        // "/topics/all".
        FirebaseMessaging.getInstance().subscribeToTopic("all");

        extras = getIntent().getExtras();
        // A missing key falls back to "" or, for adminStatus, to "No". The checks later call
        // trim() and equals on these values.
        if (extras != null) {
            if (extras.containsKey("userName")) {
                userName = extras.getString("userName");
            } else {
                userName = "";
            }
            if (extras.containsKey("topicId")) {
                topicId = extras.getString("topicId");
            } else {
                topicId = "";
            }
            if (extras.containsKey("taskType")) {
                taskType = extras.getString("taskType");
            } else {
                taskType = "";
            }
            if (extras.containsKey("adminStatus")) {
                adminStatus = extras.getString("adminStatus");
            } else {
                adminStatus = "No";
            }
        } else {
            userName = "";
            topicId = "";
            taskType = "";
            adminStatus = "No";
        }


        user = FirebaseAuth.getInstance().getCurrentUser();

        firestore_root = getString(R.string.firestore_root);
        db = FirebaseFirestore.getInstance();


        discussionTopic = findViewById(R.id.editTextTextMultiLine);
        etTopicSummary = findViewById(R.id.etTopicSummary);
        postDiscussion = findViewById(R.id.button);

        tvHeading = findViewById(R.id.textView30);

        // Mode selection: with topicId="abc" and taskType="edit" the screen updates topic abc.
        // With topicId="abc" and taskType="" it becomes a reply to abc. With both blank, the
        // layout's default labels remain and a new topic is created.
        if (topicId.trim().length() > 0 && taskType.trim().length() > 0) {
            tvHeading.setText("Update Topic");
            postDiscussion.setText("Update Topic");
            // The lookup is asynchronous, so text typed before it returns is overwritten by the
            // stored values.
            UpdateFieldValues();
        } else if (topicId.trim().length() > 0) {
            tvHeading.setText("Reply to Topic");
            postDiscussion.setText("Post Reply");
        }


        postDiscussion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no user is signed in, the tap does nothing and shows no message.
                if (user != null) {
                    // String.matches must match the whole input. The group is repeated with *, so
                    // an empty field passes. Only word characters, whitespace, the listed
                    // punctuation and a few listed non-ASCII symbols are allowed.
                    matchString = "^([\\w\\s+\\-/\\(\\)\\{\\}\\[\\]\\\\₹\\.\\\"\\'\\,\\\uD83D\uDE4F\\\uD83D\uDC4D\\\uD83D\uDE00"
                            + "\\~\\!\\@\\#\\%\\$\\^\\&\\*\\:\\;\\<\\>\\|\\?\\=\\_\\\uD83D\uDD25\\\uD83D\uDC49\\\uD83C\uDDEE\uD83C\uDDF3\\\uD83D\uDDA5\uFE0F])*$";
                    if (discussionTopic.getText().toString().matches(matchString)
                            && etTopicSummary.getText().toString().matches(matchString)) {
                        // A blank taskType means create or reply, since both modes share
                        // CreateOrReplyTopic. Any other value means update.
                        if (taskType.trim().length() == 0) {
                            CreateOrReplyTopic();
                        } else {
                            UpdateTopic();
                        }
                        // The notification is sent as soon as the write is started, whether or not
                        // that write later succeeds.
                        if (adminStatus.trim().equals("Yes")) {
                            sendNotification(userName + " Created Updated or Replied to a Discussion : ");
                        }
                    } else {
                        Toast.makeText(CreateDiscussionActivity.this,
                                "Some Letters are not allowed!",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    private void UpdateFieldValues() {
        db.collection(firestore_root).document("discussions").collection("topics")
                .document(topicId).get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        // A missing field reads as null, which the concatenation turns into the
                        // text "null" in the edit box.
                        discussionTopic.setText(documentSnapshot.getString("topic") + "");
                        etTopicSummary.setText((documentSnapshot.getString("topicSummary")) + "");
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

            }
        });
    }

    private void UpdateTopic() {
        Calendar cal = Calendar.getInstance();
        // Pattern "k:m:s" prints hours 1–24 and unpadded minutes and seconds. Five minutes and
        // seven seconds past midnight becomes 24:5:7.
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy k:m:s");
        Map<String, Object> docData1 = new HashMap<>();
        docData1.put("topic", discussionTopic.getText() + "");
        docData1.put("topicSummary", etTopicSummary.getText() + "");
        docData1.put("creationDate", dateFormat.format(cal.getTime()));

        // SetOptions.merge replaces only the three fields in the map. userName, counters, dateKey
        // and userId are kept, and creationDate is overwritten with the edit time.
        db.collection(firestore_root).document("discussions").collection("topics")
                .document(topicId).set(docData1, SetOptions.merge())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        Log.d("FireStore", "Updated Successfully.");
                        // The screen closes only on success. On failure it stays open and the
                        // error is only logged.
                        onBackPressed();
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d("FireStore", "Error adding document", e);
            }
        });
    }

    public void CreateOrReplyTopic() {
        Calendar cal = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy k:m:s");
        // The fourteen-digit yyyyMMddHHmmss key sorts as text in the same order as time, for
        // example 20240102030405 < 20240102030410.
        @SuppressLint("SimpleDateFormat") DateFormat dbDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateKey = dbDateFormat.format(cal.getTime());
        Map<String, Object> docData = new HashMap<>();
        docData.put("topic", discussionTopic.getText() + "");
        docData.put("topicSummary", etTopicSummary.getText() + "");
        docData.put("userName", userName);
        // New topics store an empty topicId. Replies store the parent's id, which is the only
        // field that links a reply to its topic.
        docData.put("topicId", topicId);
        docData.put("creationDate", dateFormat.format(cal.getTime()));
        // Replies, likes and views counters start at zero and are not changed anywhere in this
        // activity.
        docData.put("replies", 0);
        docData.put("likes", 0);
        docData.put("dateKey", dateKey);
        // user is non-null here because the only caller runs after the sign-in check in the click
        // handler.
        docData.put("userId", user.getUid());
        docData.put("topicViews", 0);
        // add() gives each topic or reply its own generated document id in the same topics
        // collection.
        db.collection(firestore_root).document("discussions").collection("topics").add(docData)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        Log.d("FireStore", "DocumentSnapshot added with ID: " + documentReference.getId());
                        onBackPressed();
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d("FireStore", "Error adding document", e);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The ad is shown when it is loaded, and the activity finishes in either case, because
        // super.onBackPressed runs unconditionally.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }
        super.onBackPressed();
    }

    private void sendNotification(String title) {
        // Sends to every device subscribed to "all". The summary goes on the heading line and the
        // topic text on the body line.
        FcmNotificationsSender notificationsSender = new FcmNotificationsSender("/topics/all",
                title,
                "Heading : " + etTopicSummary.getText().toString() + "\nBody : " + discussionTopic.getText().toString(),
                getApplicationContext(), CreateDiscussionActivity.this);
        notificationsSender.SendNotifications();
    }
}
