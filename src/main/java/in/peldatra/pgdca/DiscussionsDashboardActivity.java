/*
 * Lists discussion topics from Firestore (under the configured root, at "discussions/topics") in a
 * RecyclerView, mixes AdMob native ads into the list, and shows a banner plus an interstitial on
 * leaving. singleTopicId selects the level: an empty value shows topics whose topicId field is
 * empty, and a document id shows that topic's details with the documents whose topicId equals it.
 * setSingleTopicId switches level and calls readDiscussionTopics, which builds the adapter and
 * then passes the list to loadNativeAd. Likes, views and reply counts are written back with merge
 * writes.
 */
package in.peldatra.pgdca;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;

import in.peldatra.pgdca.Adapter.DiscussionsAdapter;
import in.peldatra.pgdca.Model.AdClass;
import in.peldatra.pgdca.Model.DiscussionTopics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each list change builds a fresh DiscussionsAdapter instead of updating the existing one, and
 * each new adapter gets adminStatus and firestore_root set before it is attached.
 */
public class DiscussionsDashboardActivity extends AppCompatActivity {
    RecyclerView rvDiscussionTopicSummaries;
    /**
     * Typed as Object to match the mixed topic-and-NativeAd lists handed to the adapter;
     * readDiscussionTopics fills it only with DiscussionTopics.
     */
    ArrayList<Object> discussionTopics;
    FirebaseFirestore db;
    String firestore_root;
    Button createDiscussion;
    FirebaseUser user;
    DiscussionsAdapter discussionsAdapter;
    /**
     * topicId field of the topic shown in detail, which is the id of the level above or empty for
     * a top-level topic; onBackPressed passes it to setSingleTopicId to go up one level.
     */
    String backTopicId;
    /**
     * Empty string on the dashboard, otherwise the document id whose replies are listed;
     * readDiscussionTopics filters the topicId field on this exact value.
     */
    String singleTopicId;
    LinearLayoutCompat llSingleTopicDetails;
    TextView tvDiscussionSummary;
    TextView tvTopicDetails;
    TextView tvDiscussionDate;
    TextView tvDiscussionBy;
    TextView tvLikes;
    TextView tvViews;
    TextView tvAnswers;
    /**
     * Read from the intent extras, with "No" as the default, and passed to every adapter and to
     * CreateDiscussionActivity.
     */
    String adminStatus;
    String userName;
    Bundle extras;
    EditText etSearch;
    /**
     * Null until the interstitial finishes loading, and set back to null when a load fails;
     * onBackPressed shows it only when it is non-null.
     */
    private InterstitialAd mInterstitialAd;
    private ProgressBar pb;
    private AdView mAdView;
    TextView tvDiscussionsDashboardHeading;
    /**
     * Replaced on every loadNativeAd call and filled as ads arrive; the ad at index 0 goes at the
     * top of the list.
     */
    private List<NativeAd> nativeAdList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        setContentView(R.layout.activity_discussions_dashboard);
        mAdView = findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Banner ad; it loads independently of the list.
        mAdView.loadAd(adRequest);

        AdRequest adRequest1 = new AdRequest.Builder().build();
        // Loaded asynchronously during onCreate so that it may be ready by the time the user backs
        // out of the dashboard.
        InterstitialAd.load(DiscussionsDashboardActivity.this, getString(R.string.interstitial_ad), adRequest1, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i("AdLoading", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i("AdLoading", loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });

        pb = findViewById(R.id.pbSingleCourse);
        // The spinner stays visible until a successful topic read hides it. If the read fails,
        // nothing hides it.
        pb.setVisibility(View.VISIBLE);
        etSearch=findViewById(R.id.editTextTextPersonName);
        extras = getIntent().getExtras();
        // Missing extras fall back to an empty user name and an admin status of "No".
        if (extras != null && extras.containsKey("userName")) {
            userName = extras.getString("userName");
        } else {
            userName = "";
        }
        if (extras != null && extras.containsKey("adminStatus")) {
            adminStatus = extras.getString("adminStatus");
        } else {
            adminStatus = "No";
        }
        llSingleTopicDetails = findViewById(R.id.llSingleTopicDetails);
        // On a new instance the field is still null here, so it becomes "". That empty value is
        // required because readDiscussionTopics filters on it and onBackPressed calls trim on it.
        if (singleTopicId == null || singleTopicId.trim().length() == 0) {
            singleTopicId = "";
            llSingleTopicDetails.setVisibility(View.GONE);
            etSearch.setVisibility(View.VISIBLE);
        }
        user = FirebaseAuth.getInstance().getCurrentUser();
        discussionTopics = new ArrayList<>();
        firestore_root = getString(R.string.firestore_root);
        db = FirebaseFirestore.getInstance();
        // The read starts before the RecyclerView and the detail views are looked up below. Its
        // completion listener runs later on the main thread, after these assignments are done.
        readDiscussionTopics();
        rvDiscussionTopicSummaries = findViewById(R.id.rvDiscussionTopicSummaries);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DiscussionsDashboardActivity.this);
        rvDiscussionTopicSummaries.setLayoutManager(linearLayoutManager);
        tvDiscussionSummary = findViewById(R.id.tvDiscussionSummary);
        tvTopicDetails = findViewById(R.id.tvTopicDetails);
        tvDiscussionDate = findViewById(R.id.tvDiscussionDate);
        tvDiscussionBy = findViewById(R.id.tvDiscussionBy);
        tvLikes = findViewById(R.id.tvLikes);
        tvViews = findViewById(R.id.tvViews);
        tvAnswers = findViewById(R.id.tvAnswers);
        tvDiscussionsDashboardHeading=findViewById(R.id.textView30);
        tvLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing an empty likedId makes updateLike use the signed-in user's uid.
                updateLike(singleTopicId,"");
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Case-insensitive substring match on the topic summary, so an empty query matches
                // every topic. For example, "java" matches "Learn Java basics".
                String txtSearch=s.toString();
                Log.d("Search",txtSearch);
                ArrayList<Object> matchingTopics=new ArrayList<>();
                for(Object obj:discussionTopics){
                    // NativeAd entries are skipped, so only topics are filtered.
                    if(obj instanceof  NativeAd){

                    }else {
                        if (((DiscussionTopics) obj).getTopicSummary().toUpperCase().contains(txtSearch.toUpperCase())) {
                            matchingTopics.add(obj);
                        }
                    }
                }
                discussionsAdapter = new DiscussionsAdapter(DiscussionsDashboardActivity.this, matchingTopics);
                discussionsAdapter.setAdminStatus(adminStatus);
                discussionsAdapter.setFirestoreRoot(firestore_root);
                rvDiscussionTopicSummaries.setAdapter(discussionsAdapter);
                discussionsAdapter.notifyDataSetChanged();
                // The filtered list is shown without ads first; loadNativeAd swaps in a version
                // with ads once they have loaded.
                loadNativeAd(matchingTopics);
            }
        });
        createDiscussion = findViewById(R.id.button2);
        createDiscussion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null user, a missing email or an anonymous sign-in all count as unregistered,
                // and the dialog offers NewSignUpActivity instead of the create screen.
                if (user == null || user.getEmail() == null || user.isAnonymous()) {
                    Log.d("Email", "" + (user != null ? user.getEmail() : null));
                    AlertDialog.Builder builder = new AlertDialog.Builder(DiscussionsDashboardActivity.this);
                    builder.setMessage("You have not registered !\n Do you want to register and post a discussion?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(DiscussionsDashboardActivity.this, NewSignUpActivity.class);
                                    dialog.cancel();
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    Intent intent = new Intent(DiscussionsDashboardActivity.this, CreateDiscussionActivity.class);
                    // On the dashboard singleTopicId is "", so an empty topicId extra is sent.
                    if (singleTopicId != null) {
                        intent.putExtra("topicId", singleTopicId);
                    }
                    intent.putExtra("userName", userName);
                    intent.putExtra("adminStatus", adminStatus);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Queries documents whose topicId equals singleTopicId. An empty value returns top-level
     * topics, and an id returns the documents that point at that topic. The plain list is shown
     * first, then loadNativeAd rebuilds it with ads.
     */
    private void readDiscussionTopics() {
        db.collection(firestore_root).document("discussions")
                .collection("topics").whereEqualTo("topicId", singleTopicId)
                .get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            discussionTopics.clear();
                            // In detail mode the number of results is the reply count, which is
                            // written back to the parent. For example, 3 matching documents store
                            // replies = 3.
                            if (singleTopicId != null && singleTopicId.trim().length() != 0) {
                                int replies = task.getResult().size();
                                updateReplies(singleTopicId, replies);
                            }
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                Log.d("FireStore", document.getId() + " => " + document.getData().get("topicSummary") + " => " + document.getString("topicSummary") +
                                        "views =>" + document.get("topicViews", Integer.class));
                                DiscussionTopics topic = new DiscussionTopics();
                                // The Firestore document id becomes the topic id; it is also the
                                // value that replies hold in their topicId field.
                                topic.setTopicId(document.getId() + "");
                                topic.setTopicSummary(document.getString("topicSummary"));
                                topic.setCreationDate(document.getString("creationDate"));
                                topic.setUserName(document.getString("userName"));
                                topic.setUserId(document.getString("userId"));
                                // The getLong results are unboxed, so each document must hold
                                // numeric likes, topicViews and replies fields.
                                topic.setLikes(document.getLong("likes").intValue());
                                topic.setTopicViews(document.getLong("topicViews").intValue());
                                Log.d("FireStore", "Temp Views = >" + topic.getTopicViews());
                                topic.setReplies(document.getLong("replies").intValue());
                                // The owner flag is set only when the stored userId equals the
                                // signed-in uid; a signed-out viewer owns nothing.
                                if (user != null && document.getString("userId").equals(user.getUid())) {
                                    topic.setTopicOwner(true);
                                } else {
                                    topic.setTopicOwner(false);
                                }
                                discussionTopics.add(topic);
                            }
                            discussionsAdapter = new DiscussionsAdapter(DiscussionsDashboardActivity.this, discussionTopics);
                            discussionsAdapter.setAdminStatus(adminStatus);
                            discussionsAdapter.setFirestoreRoot(firestore_root);
                            rvDiscussionTopicSummaries.setAdapter(discussionsAdapter);
                            discussionsAdapter.notifyDataSetChanged();
                            pb.setVisibility(View.GONE);
                            loadNativeAd(discussionTopics);
                        } else {
                            // On a failed read, the existing list and the spinner are left
                            // unchanged.
                            Log.d("FireStore", "Unable to read data from firestore.");
                        }
                    }
                });
    }

    /**
     * Loads one topic into the detail panel, remembers its parent in backTopicId, and counts this
     * load as one more view.
     */
    private void ReadSingleData(String singletopicid) {
        db.collection(firestore_root).document("discussions")
                .collection("topics").document(singletopicid)
                .get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot document) {
                if (document.exists()) {
                    Log.d("FireStore", "DocumentSnapshot data: " + document.getData());
                    backTopicId = document.getString("topicId");
                    tvDiscussionSummary.setText(document.getString("topicSummary"));
                    // The heading is limited to 30 characters of the trimmed summary. A
                    // 45-character summary shows its first 30, and a 12-character summary shows
                    // all 12, which keeps substring within bounds.
                    int topicLength=30;
                    if(document.getString("topicSummary").trim().length()<topicLength)
                    {
                        topicLength=document.getString("topicSummary").trim().length();
                    }
                    tvDiscussionsDashboardHeading.setText(document.getString("topicSummary")
                            .trim().substring(0,topicLength));
                    tvTopicDetails.setText(document.getString("topic"));
                    tvDiscussionDate.setText(document.getString("creationDate"));
                    tvDiscussionBy.setText(document.getString("userName"));
                    tvLikes.setText(document.get("likes", Integer.class) + " Likes");
                    int topicViews = document.get("topicViews", Integer.class);
                    // Shows the stored count plus one and writes that same value through
                    // updateViews, so the screen matches the new stored count. For example, a
                    // stored 9 displays "10 Views" and writes 10.
                    tvViews.setText((topicViews + 1) + " Views");
                    tvAnswers.setText(document.get("replies", Integer.class) + " Replies");
                    updateViews(singletopicid, topicViews);
                } else {
                    Log.d("FireStore", "No such document");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });

    }

    /**
     * Public entry point for changing level. A non-blank id loads its details, shows the panel and
     * hides search. A null or blank id hides the panel, resets the heading and shows search. Both
     * paths reload the list with the spinner showing.
     */
    public void setSingleTopicId(String singleTopicId) {
        this.singleTopicId = singleTopicId;
        if (this.singleTopicId != null && singleTopicId.trim().length() != 0) {
            ReadSingleData(singleTopicId);
            llSingleTopicDetails.setVisibility(View.VISIBLE);
            etSearch.setVisibility(View.GONE);
        } else {
            llSingleTopicDetails.setVisibility(View.GONE);
            tvDiscussionsDashboardHeading.setText("Discussions Dashboard");
            etSearch.setVisibility(View.VISIBLE);
        }
        pb.setVisibility(View.VISIBLE);
        readDiscussionTopics();
    }

    /**
     * After confirmation, deletes the topic document. On success it queries the documents whose
     * topicId equals the deleted id and deletes each one. Those deletes are not awaited before the
     * list reloads.
     */
    public void deleteTopic(String toBeDeleteTopicId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure!\nWant to delete this topic?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        db.collection(firestore_root).document("discussions")
                                .collection("topics").document(toBeDeleteTopicId)
                                .delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Log.d("FireStore", "DocumentSnapshot successfully deleted!");
                                Toast.makeText(DiscussionsDashboardActivity.this, "Deleted Successfully.", Toast.LENGTH_SHORT).show();
                                //Read all answers for topic
                                db.collection(firestore_root).document("discussions")
                                        .collection("topics").whereEqualTo("topicId", toBeDeleteTopicId)
                                        .get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                                    @Override
                                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                                        //delete one by one document
                                        for (DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
                                            db.collection(firestore_root).document("discussions")
                                                    .collection("topics").document(document.getId())
                                                    .delete();
                                        }
                                        pb.setVisibility(View.VISIBLE);
                                        readDiscussionTopics();
                                    }
                                });


                            }
                        })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        // On failure the list is left unchanged and only a toast
                                        // is shown.
                                        Log.d("FireStore", "DocumentSnapshot Unable to deleted!");
                                        Toast.makeText(DiscussionsDashboardActivity.this, "Unable to delete ! Please try again later.", Toast.LENGTH_SHORT).show();
                                    }
                                });

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Initializes the ads SDK, requests objects.size()/7 native ads (at least 1), and builds a
     * single list with ads once the loader has stopped loading.
     */
    private void loadNativeAd( ArrayList<Object> objects) {
        ArrayList<Object> topicsWithAds = new ArrayList<>();
        nativeAdList = new ArrayList<>();
        AdClass adClass = new AdClass();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                Log.d("TAG", "Google SDK Initialized");
                AdLoader adLoader = new AdLoader.Builder(DiscussionsDashboardActivity.this,
                        getString(R.string.native_ad))
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                                Log.d("TAG", "onNativeAdLoaded() - Native Ad Loaded");
                                // If the activity has already been destroyed, the ad is released
                                // instead of being added.
                                if(isDestroyed()){
                                    nativeAd.destroy();
                                    Log.d("TAG", "Native Ad Destroyed");
                                    return;
                                }
                                nativeAdList.add(nativeAd);
                                // This listener runs once per ad. The loader stored in adClass
                                // reports isLoading false only after the last ad, so the mixed
                                // list is built once and includes every loaded ad.
                                if (!adClass.getAdLoader().isLoading()) { //Execute after all native ad complete loading
                                    topicsWithAds.add(nativeAdList.get(0));
                                    if (objects.size() > 0) {
                                        topicsWithAds.add(objects.get(0));
                                        int adStartingIndex = 1;
                                        // The gap between ads is objects.size()/5, but never less
                                        // than 7.
                                        int space = objects.size() / 5;
                                        if (space <= 7) {
                                            space = 7;
                                        } else {
                                            space = objects.size() / 5;
                                        }

                                        for (int index = 1; index < objects.size(); index++) {
                                            topicsWithAds.add(objects.get(index));
                                            // Allows at most five ads in total (the top one plus
                                            // up to four), and never more than were loaded. For
                                            // example, 20 topics request 20/7 = 2 ads with a gap
                                            // of 7, giving ad, t0..t7, ad, t8..t19.
                                            if (index % space == 0 && adStartingIndex < 5 && adStartingIndex < nativeAdList.size()) {
                                                topicsWithAds.add(nativeAdList.get(adStartingIndex));
                                                adStartingIndex += 1;
                                            }
                                        }
                                    }
                                    discussionsAdapter = new DiscussionsAdapter(DiscussionsDashboardActivity.this, topicsWithAds);
                                    discussionsAdapter.setAdminStatus(adminStatus);
                                    discussionsAdapter.setFirestoreRoot(firestore_root);
                                    rvDiscussionTopicSummaries.setAdapter(discussionsAdapter);
                                    discussionsAdapter.notifyDataSetChanged();
                                }
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                Log.d("TAG", "withAdListener() - Native Ad Failed To Load");
                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder().build())
                        .build();
                // Fewer than 7 objects still request one ad, so even an empty topic list shows a
                // single ad.
                if(objects.size()/7<=0){
                    Log.d("ObjectSize",""+objects.size()/7);
                    adLoader.loadAds(new AdRequest.Builder().build(), 1);

                }
                else{
                    adLoader.loadAds(new AdRequest.Builder().build(), (objects.size()/7));
                }
                // The loader is stored after loadAds so the per-ad listener above can read it back
                // and check isLoading.
                adClass.setAdLoader(adLoader);
            }

        });

    }

    /**
     * The merge write changes only topicViews and keeps the other fields. The count passed in is
     * the value read earlier, so the stored value becomes that plus one.
     */
    private void updateViews(String topicId, int topicViews) {
        Map<String, Object> map = new HashMap<>();
        map.put("topicViews", (topicViews + 1));
        db.collection(firestore_root).document("discussions")
                .collection("topics").document(topicId)
                .set(map, SetOptions.merge())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }
                });
    }

    /**
     * Merge write of the counted replies; the other fields are kept.
     */
    private void updateReplies(String topicId, int replies) {
        Map<String, Object> map = new HashMap<>();
        map.put("replies", replies);
        db.collection(firestore_root).document("discussions")
                .collection("topics").document(topicId)
                .set(map, SetOptions.merge())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }
                });
    }

    /**
     * Likes are stored as a comma-joined string of ids in likedIds, plus a likes count derived
     * from it. Unregistered users get the sign-up dialog instead of a write.
     */
    public void updateLike(String singleTopicId,String likedId) {
        // A one-element array lets the Firestore listener assign the result, because captured
        // locals cannot be reassigned.
        String[] likedIds = new String[1];
        // An empty likedId is replaced with the uid when someone is signed in.
        if(likedId.trim().length()==0 && user != null) {
            likedId = user.getUid();
        }
        if (user == null || user.getEmail() == null || user.isAnonymous()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(DiscussionsDashboardActivity.this);
            builder.setMessage("You have not registered !\n Do you want to register and like the post?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(DiscussionsDashboardActivity.this, NewSignUpActivity.class);
                            dialog.cancel();
                            startActivity(intent);
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // Effectively final copy of likedId so the anonymous listener can capture it.
            String finalLikedId = likedId;
            db.collection(firestore_root).document("discussions")
                    .collection("topics").document(singleTopicId)
                    .get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    if (documentSnapshot.contains("likedIds")) {
                        // The already-liked check is a substring test on the joined string.
                        if (documentSnapshot.getString("likedIds").contains(finalLikedId)) {
                            Toast.makeText(DiscussionsDashboardActivity.this, "You already liked it.", Toast.LENGTH_SHORT).show();
                            // An empty result means nothing is written below.
                            likedIds[0] = "";
                        } else {
                            // The new id is prepended. For example, "b1,c2" plus user a9 gives
                            // "a9,b1,c2", which stores likes = 3.
                            likedIds[0] = finalLikedId + "," + documentSnapshot.getString("likedIds");
                        }
                    } else {
                        likedIds[0] = finalLikedId;
                    }
                    if (likedIds[0].trim().length() != 0) {
                        List<String> likedIdList = new ArrayList<>(Arrays.asList(likedIds[0].split(",")));
                        Map<String, Object> map = new HashMap<>();
                        map.put("likedIds", likedIds[0]);
                        // The likes count is recomputed from the number of ids rather than
                        // incremented.
                        map.put("likes", likedIdList.size());
                        db.collection(firestore_root).document("discussions")
                                .collection("topics").document(singleTopicId)
                                .set(map, SetOptions.merge())
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        Toast.makeText(DiscussionsDashboardActivity.this, "Liked Successfully!", Toast.LENGTH_SHORT).show();
                                        pb.setVisibility(View.VISIBLE);
                                        readDiscussionTopics();
                                        // Reads the field, not the parameter of the same name. The
                                        // detail panel is refreshed only in detail mode.
                                        if(DiscussionsDashboardActivity.this.singleTopicId.trim().length()>0) {
                                            ReadSingleData(DiscussionsDashboardActivity.this.singleTopicId);
                                        }
                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        Toast.makeText(DiscussionsDashboardActivity.this, "Unable to Like! Please try later.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                }
            });
        }

    }

    @Override
    public void onBackPressed() {
        // On the dashboard, shows the interstitial if it has loaded, then leaves. In detail mode
        // it goes up to backTopicId instead; an empty value there returns to the dashboard.
        if (singleTopicId.trim().length() == 0) {
            if(mInterstitialAd!=null){
                mInterstitialAd.show(DiscussionsDashboardActivity.this);
            }
            super.onBackPressed();
        } else {
            setSingleTopicId(backTopicId);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-queries the current level so changes made elsewhere, such as a newly created
        // discussion, appear on return.
        readDiscussionTopics();
    }
}
