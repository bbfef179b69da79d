/*
 * Shows one course's content list and lets the user open, stream, download, play or delete each
 * item. The list is read once from Firebase Realtime Database under the main-screen root, then
 * courseRoot, then courseId, ordered by displayOrder. onCreate reads the course from the Intent
 * extras, works out SubscriptionActivated, starts ad loading and calls GetContentsFromFirebase,
 * whose callback fills contentsArrayList, builds the click listener and sets a new adapter. Row
 * taps go through checkFileDownloadStatus, which both redraws a row's icons and decides whether
 * the item is a cached mp4 or pdf type or one that startCourse opens. Downloads run in
 * DownloadFileTask into the cache directory as "courseName - item name" plus extension, tracked by
 * the shared mProgressDialog, and once a native ad batch finishes the ads are interleaved into
 * objects.
 */
package in.peldatra.pgdca;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.peldatra.pgdca.Model.AdClass;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Activity whose fields are set in onCreate and then changed by the Firebase, ad and download
 * callbacks below.
 */
public class SingleComputerCourse extends AppCompatActivity {
    private RewardedAd rewardedAd;

    /**
     * Root reference of the default database; GetContentsFromFirebase walks down from it, so it
     * must be set before that call, as onCreate does.
     */
    private DatabaseReference myref;

    private Context context;
    private TextView tvCourseName, tvCourseName2;
    private TextView tvCourseFeature1, tvCourseFeature2, tvCourseFeature3, tvCourseFeature4, tvCourseFeature5;
    /**
     * Intent extras of the launch; null when the activity is started without any, which leaves the
     * default course fields below in place.
     */
    private Bundle extras;
    /**
     * Shown in both name labels and used as the first part of every cached file name, so a
     * different value at play or delete time than at download time would not find the cached file.
     */
    private String courseName = "Course Name";
    /**
     * Holds "Yes" or "No" from IsSubscriptionAvailable.Check in onCreate; the download handler
     * compares it against "Yes", and the newer quiz screens receive it unchanged.
     */
    private String SubscriptionActivated;
    /**
     * Default used only when there are no extras; it is trimmed when it becomes the last path
     * segment of the content query.
     */
    private String courseId = "course1";
    /**
     * Middle path segment of the content query; with no extras it stays empty.
     */
    private String courseRoot = "";
    /**
     * Passed to the subscription check and to the purchase screen; stays null when there are no
     * extras and becomes the text "null" when only this extra is missing.
     */
    private String courseSubscription;
    private String SubscriptionActivatedId;
    /**
     * One dialog reused for every download: downloadFile configures and shows it, and GetTask
     * updates and dismisses it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Loading indicator shown from onCreate until the first successful content read.
     */
    private ProgressBar pb;
    /**
     * Holds two different roots over time: the subscription root while ActivateSubscription is
     * called, then the main-screen root used for the content query and later sent as the purchase
     * screen's courseRoot extra.
     */
    private String database_root;
    private FirebaseUser user;
    /**
     * Visible content items; ClearContentList replaces the object, and createNativeAd may later
     * refill the same object with blank entries at ad positions.
     */
    private ArrayList<retriveContentsFromFirebase> contentsArrayList;
    RecyclerView recyclerViewCourseContents;
    /**
     * Built by setOnContentClickListener before each adapter is created, since the adapter takes
     * it in its constructor.
     */
    private RecyclerCourseContentAdapter.RecyclerViewContentClickListener listener;
    /**
     * Recreated on each content read and null until the first one, which is why createNativeAd and
     * ClearContentList test it before use.
     */
    private RecyclerCourseContentAdapter recyclerCourseContentAdapter;

    /**
     * Null until the interstitial load succeeds and again after a failed load; onBackPressed shows
     * it only when set.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private LinearLayout llCourseDetails;
    private ImageView ivGiDown, ivGiUp;
    /**
     * Every native ad received from the current loader, in arrival order; index 0 goes at the top
     * of objects and later ones between content items.
     */
    private List<NativeAd> nativeAdList;
    /**
     * Mixed list of NativeAd and content entries, handed to the adapter through setObject once an
     * ad batch is complete.
     */
    private ArrayList<Object> objects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_computer_course);
        // hide the tollbalayout title
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        // check user is null or not...
        user = FirebaseAuth.getInstance().getCurrentUser();
        // Without a signed-in user finishAffinity closes the task, but the rest of onCreate still
        // runs because nothing returns here.
        if (user != null) {
            // get the database root
            database_root = getString(R.string.database_root);
            // set and check the user subscription
            SharedPreferences subscriptionPref = getSharedPreferences("subscriptionData", Context.MODE_PRIVATE);
            // Prepending "" turns a missing email into the text "null" rather than passing null;
            // the subscription root is used only for this call.
            new IsSubscriptionAvailable().ActivateSubscription(subscriptionPref, "" + user.getEmail(), database_root);
        } else
            finishAffinity();

        // get the database root for the material..
        database_root = getString(R.string.dbMainScreen);
        // tvCourseName and features
        tvCourseName = findViewById(R.id.tvCourseName1);
        tvCourseName2 = findViewById(R.id.tvCourseName2);
        tvCourseFeature1 = findViewById(R.id.tvCourseFeature1);
        tvCourseFeature2 = findViewById(R.id.tvCourseFeature2);
        tvCourseFeature3 = findViewById(R.id.tvCourseFeature3);
        tvCourseFeature4 = findViewById(R.id.tvCourseFeature4);
        tvCourseFeature5 = findViewById(R.id.tvCourseFeature5);
        // get the extras data
        extras = getIntent().getExtras();
        if (extras != null) {
            // set the course name and courseId
            courseName = "" + extras.getString("courseName");
            courseId = "" + extras.getString("courseId");
            courseSubscription = "" + extras.getString("courseSubscription");
            courseRoot = "" + extras.getString("courseRoot");
            tvCourseName.setText(courseName);
            tvCourseName2.setText(courseName);
            // Each featureN extra must be present, since the returned String is dereferenced
            // directly; a value equal to the text "null" blanks the label instead of showing it.
            if (!extras.getString("feature1").equals("null"))
                tvCourseFeature1.setText("" + extras.getString("feature1"));
            else tvCourseFeature1.setText("");
            if (!extras.getString("feature2").equals("null"))
                tvCourseFeature2.setText("" + extras.getString("feature2"));
            else tvCourseFeature2.setText("");
            if (!extras.getString("feature3").equals("null"))
                tvCourseFeature3.setText("" + extras.getString("feature3"));
            else tvCourseFeature3.setText("");
            if (!extras.getString("feature4").equals("null"))
                tvCourseFeature4.setText("" + extras.getString("feature4"));
            else tvCourseFeature4.setText("");
            if (!extras.getString("feature5").equals("null"))
                tvCourseFeature5.setText("" + extras.getString("feature5"));
            else tvCourseFeature5.setText("");
        } else {
            // Without extras all labels are blanked, and courseId, courseRoot and
            // courseSubscription keep their defaults: "course1", empty and null.
            tvCourseName.setText("");
            tvCourseName2.setText("");
            tvCourseFeature1.setText("");
            tvCourseFeature2.setText("");
            tvCourseFeature3.setText("");
            tvCourseFeature4.setText("");
            tvCourseFeature5.setText("");
        }

        // The list must exist before createNativeAd runs, because its load callback appends to it.
        nativeAdList = new ArrayList<>();
        createNativeAd();

        ivGiDown = findViewById(R.id.ivGiDown);
        ivGiUp = findViewById(R.id.ivGiUp);
        llCourseDetails = findViewById(R.id.view33);
        // Collapse: hides the details block and shows the second name label so the course stays
        // identified, and the two arrows swap.
        ivGiUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llCourseDetails.setVisibility(View.GONE);
                tvCourseName2.setVisibility(View.VISIBLE);
                ivGiUp.setVisibility(View.GONE);
                ivGiDown.setVisibility(View.VISIBLE);
            }
        });
        // Expand: the reverse, with tvCourseName2 made INVISIBLE rather than GONE so it keeps its
        // space in the layout.
        ivGiDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llCourseDetails.setVisibility(View.VISIBLE);
                tvCourseName2.setVisibility(View.INVISIBLE);
                ivGiUp.setVisibility(View.VISIBLE);
                ivGiDown.setVisibility(View.GONE);
            }
        });

        // Evaluated once from the launch extras; later taps use this stored answer and do not
        // check again.
        if (new IsSubscriptionAvailable().Check(getApplicationContext(), courseId, courseSubscription)) {
            SubscriptionActivated = "Yes";
        } else {
            SubscriptionActivated = "No";
        }

        // lock orientation mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Load the interstitial ads
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads one interstitial for the back press; only these callbacks write mInterstitialAd,
        // so it stays null if the user leaves before the load finishes.
        InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until an ad is loaded.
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

        // The banner loads on its own and needs no further handling in this class.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest2);

        // Created once here; downloadFile sets its style and button each time before showing it.
        mProgressDialog = new ProgressDialog(this);
        pb = findViewById(R.id.pbSingleCourse);
        // Stays visible until onDataChange hides it; onCancelled leaves it showing.
        pb.setVisibility(View.VISIBLE);
        // getting layout details for cards
        recyclerViewCourseContents = findViewById(R.id.recyclerViewCourseContents);
        // set the layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SingleComputerCourse.this);
        recyclerViewCourseContents.setLayoutManager(layoutManager);

        myref = FirebaseDatabase.getInstance().getReference();
        //initialise the arraylist
        contentsArrayList = new ArrayList<>();
        // clear previous arraylist and notify the change same is repeated in on datachange event listeners
        ClearContentList();

        // Must come after myref and database_root are set and after the layout manager is
        // attached, because its callback sets the adapter.
        GetContentsFromFirebase();

    }

    /**
     * One-time read with no live updates: the path segments are database_root, courseRoot and the
     * trimmed courseId, and orderByChild makes getChildren return the children sorted by their
     * displayOrder value.
     */
    private void GetContentsFromFirebase() {
        // get the data from database
        myref.child(database_root).child(courseRoot).child(courseId.trim()).orderByChild("displayOrder").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // clear all the data and refresh
                ClearContentList();
                //Iterate through each child in the Iterable Object
                for (DataSnapshot contentSnapshot : snapshot.getChildren()) {

                    // Only children whose Active value is an integer above 0 are listed. A missing
                    // or non-numeric Active value leaves the child out.
                    if (("" + contentSnapshot.child("Active").getValue()).matches("\\d+") && Integer.parseInt("" + contentSnapshot.child("Active").getValue()) > 0) {
                        //For each active child in the iterable object,
                        // pull out the content details and add them to the list.
                        retriveContentsFromFirebase content = new retriveContentsFromFirebase();
                        // Every field is stored as text, and a missing child's null value becomes
                        // "null"; an item with no cType, for example, reaches the WebViewActivity
                        // fallback in startCourse.
                        content.setName("" + contentSnapshot.child("name").getValue());
                        content.setActive("" + contentSnapshot.child("Active").getValue());
                        content.setcType("" + contentSnapshot.child("cType").getValue());
                        content.setFlowers("" + contentSnapshot.child("flowers").getValue());
                        content.setLink("" + contentSnapshot.child("Link").getValue());
                        content.setDuration("" + contentSnapshot.child("duration").getValue());
                        content.setTotQuestions("" + contentSnapshot.child("totQuestions").getValue());
                        content.setMaxQuestions("" + contentSnapshot.child("maxQuestions").getValue());
                        contentsArrayList.add(content);
                    }
                }
                // The listener is rebuilt before the adapter, so the adapter receives a non-null,
                // current listener.
                setOnContentClickListener();
                // A fresh adapter is built over the list object filled above.
                recyclerCourseContentAdapter = new RecyclerCourseContentAdapter(getApplicationContext(), contentsArrayList, listener);
                recyclerViewCourseContents.setAdapter(recyclerCourseContentAdapter);
                recyclerCourseContentAdapter.notifyDataSetChanged();
                // Hidden only on a successful read.
                pb.setVisibility(View.GONE);
            }

            // Both callbacks index contentsArrayList by the position they receive: text taps open
            // content, and icon taps act on the row's cached-file state.
            private void setOnContentClickListener() {
                listener = new RecyclerCourseContentAdapter.RecyclerViewContentClickListener() {
                    @Override
                    public void onClickTextView(TextView tv, View contentview, int position, ArrayList<retriveContentsFromFirebase> contentsList) {
                        // This call also redraws the row's icons. It returns "notDownloadableFile"
                        // only when cType is not exactly video, freevideo, newpdf or freenewpdf,
                        // and only then is the item opened. Example: cType "quiz" gets that status
                        // and startCourse opens the quiz, while "newpdf" only has its download or
                        // play icons shown.
                        String downloadStatus = checkFileDownloadStatus(contentview, position);
                        if (downloadStatus.equals("notDownloadableFile")) {
                            // call function to open selected content...
                            startCourse(position);
                        }
                    }

                    @Override
                    public void onCLickImageView(ImageView iv, View contentview, int position, ArrayList<retriveContentsFromFirebase> contentsList) {

                        Toast.makeText(SingleComputerCourse.this, "Please Wait...", Toast.LENGTH_SHORT).show();
                        // download or play online buttons.... if downloadable file
                        if (iv.getTag().equals("ivPlayOnline")) {
                            contentview.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                            contentview.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                            contentview.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                            contentview.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                            // play online files
                            if (contentsArrayList.get(position).getcType().equals("video")) {
                                Intent i = new Intent(SingleComputerCourse.this, VideoPlayerActivity.class);
                                i.putExtra("videolink", contentsArrayList.get(position).getLink().trim() + "");
                                startActivity(i);
                            } else if (contentsArrayList.get(position).getcType().equals("freevideo")) {
                                Intent i = new Intent(SingleComputerCourse.this, VideoPlayerActivity.class);
                                i.putExtra("videolink", contentsArrayList.get(position).getLink().trim() + "");
                                startActivity(i);
                            } else if (contentsArrayList.get(position).getcType().equals("newpdf")) {
                                Intent i = new Intent(SingleComputerCourse.this, OnlinePdfViewerActivity.class);
                                i.putExtra("pdflink", contentsArrayList.get(position).getLink() + "");
                                i.putExtra("playType", "online");
                                startActivity(i);
                            } else if (contentsArrayList.get(position).getcType().equals("freenewpdf")) {
                                Intent i = new Intent(SingleComputerCourse.this, OnlinePdfViewerActivity.class);
                                i.putExtra("pdflink", contentsArrayList.get(position).getLink() + "");
                                i.putExtra("playType", "online");
                                startActivity(i);
                            } else {
                                Toast.makeText(SingleComputerCourse.this, "File Type Not Supported! Can't Open File...", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The status is checked again, so a file already cached (status "") is not
                        // fetched twice; for mp4 and pdf types a non-empty status is the extension
                        // used in the saved name.
                        if (iv.getTag().equals("ivDownload")) {
                            String downloadStatus = checkFileDownloadStatus(contentview, position);
                            if (downloadStatus.trim().length() > 0) {
                                // download the files here... if not empty string
                                Log.i("SUBSCRIPTION", SubscriptionActivated);
                                // Without a subscription both video types lead to the purchase
                                // screen, and every other type still goes through the download
                                // steps.
                                if (!SubscriptionActivated.equals("Yes")) {
                                    if (contentsArrayList.get(position).getcType().equals("video") || contentsArrayList.get(position).getcType().equals("freevideo")) {
                                        // show message buy a subscription
                                        Intent i = new Intent(SingleComputerCourse.this, getCourseSubscriptionActivity.class);
                                        i.putExtra("courseId", courseId);
                                        i.putExtra("courseSubscription", courseSubscription);
                                        i.putExtra("courseName", courseName);
                                        // This sends database_root, which at this point holds the
                                        // main-screen root set in onCreate.
                                        i.putExtra("courseRoot", database_root);
                                        String message = "Please purchase the subscription of the course : " + courseName;
                                        i.putExtra("message", message);
                                        startActivity(i);
                                    } else {
                                        // download the freePDF data
                                        String fileUrl = contentsArrayList.get(position).getLink().trim() + "";
                                        // The URL is probed first; get() waits for the probe's
                                        // Boolean, and only true leads to a download. An exception
                                        // while waiting is logged and nothing is downloaded.
                                        UrlCanBeOpened checkURLAvailable = new UrlCanBeOpened();
                                        checkURLAvailable.execute(fileUrl);
                                        try {
                                            Boolean checkUrl = checkURLAvailable.get();
                                            if (checkUrl) {
                                                checkURLAvailable.cancel(true);
                                                // call the method here to download
                                                downloadFile(fileUrl, courseName + " - " + contentsArrayList.get(position).getName().trim(), downloadStatus);

                                            } else {
                                                checkURLAvailable.cancel(true);
                                            }
                                        } catch (ExecutionException e) {
                                            e.printStackTrace();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                        // initially hide them and show buttons after download or play and delete buttons...
                                        contentview.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                                        contentview.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                                        contentview.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                                        contentview.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                                    }
                                } else {
                                    String fileUrl = contentsArrayList.get(position).getLink().trim() + "";
                                    UrlCanBeOpened checkURLAvailable = new UrlCanBeOpened();
                                    checkURLAvailable.execute(fileUrl);
                                    try {
                                        Boolean checkUrl = checkURLAvailable.get();
                                        if (checkUrl) {
                                            checkURLAvailable.cancel(true);
                                            // call the method here to download
                                            downloadFile(fileUrl, courseName + " - " + contentsArrayList.get(position).getName().trim(), downloadStatus);

                                        } else {
                                            checkURLAvailable.cancel(true);
                                        }
                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // initially hide them and show buttons after download or play and delete buttons...
                                    contentview.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                                    contentview.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                                    contentview.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                                    contentview.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                                }
                            }
                        }
                        // The extension comes from cType the same way as in
                        // checkFileDownloadStatus; any other type gets a toast instead of a
                        // viewer.
                        if (iv.getTag().equals("ivPlayDownloaded")) {
                            contentview.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                            contentview.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                            contentview.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                            contentview.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                            // play the downloaded content here...
                            String extension = "";
                            if (contentsArrayList.get(position).getcType().equals("video"))
                                extension = ".mp4";
                            if (contentsArrayList.get(position).getcType().equals("freevideo"))
                                extension = ".mp4";
                            if (contentsArrayList.get(position).getcType().equals("newpdf"))
                                extension = ".pdf";
                            if (contentsArrayList.get(position).getcType().equals("freenewpdf"))
                                extension = ".pdf";
                            if (extension.trim().length() > 0) {
                                // Only the bare file name goes to the viewer, without the cache
                                // directory.
                                playDownloadedFile(courseName + " - " + contentsArrayList.get(position).getName().trim(), extension);
                            } else {
                                Toast.makeText(SingleComputerCourse.this, "File Type Not Supported! Can't Open File...", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Same cType-to-extension mapping; the icons are hidden before the
                        // confirmation dialog, whatever the user then answers.
                        if (iv.getTag().equals("ivDeleteDownloaded")) {
                            // get the correct extension of the file
                            String extension = "";
                            if (contentsArrayList.get(position).getcType().equals("video"))
                                extension = ".mp4";
                            if (contentsArrayList.get(position).getcType().equals("freevideo"))
                                extension = ".mp4";
                            if (contentsArrayList.get(position).getcType().equals("newpdf"))
                                extension = ".pdf";
                            if (contentsArrayList.get(position).getcType().equals("freenewpdf"))
                                extension = ".pdf";
                            contentview.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                            contentview.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                            contentview.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                            contentview.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                            // An unknown cType leaves the extension empty, so the dialog looks for
                            // the bare name.
                            deleteDownloadedFile(courseName + " - " + contentsArrayList.get(position).getName().trim(), extension);
                        }
                    }
                };
            }

            // A cancelled read leaves the list empty and the progress bar showing.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Flips the online-play and download icons independently, each from its own current state; the
     * play-downloaded and delete icons are left as they are.
     */
    private void showPlayAndDownloadButton(View contentView) {
        // play button
        if (contentView.findViewById(R.id.ivPlayOnline).getVisibility() == View.VISIBLE)
            contentView.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
        else
            contentView.findViewById(R.id.ivPlayOnline).setVisibility(View.VISIBLE);
        // download button
        if (contentView.findViewById(R.id.ivDownload).getVisibility() == View.VISIBLE)
            contentView.findViewById(R.id.ivDownload).setVisibility(View.GONE);
        else
            contentView.findViewById(R.id.ivDownload).setVisibility(View.VISIBLE);
    }

    /**
     * Empties the current list object and notifies any existing adapter, then points the field at
     * a new list, so items added later go only into the new object.
     */
    private void ClearContentList() {
        if (contentsArrayList != null) {
            contentsArrayList.clear();
            if (recyclerCourseContentAdapter != null)
                recyclerCourseContentAdapter.notifyDataSetChanged();
        }
        // start again with a fresh list
        contentsArrayList = new ArrayList<>();
    }

    /**
     * Opens an item by its trimmed cType, and "sectionbreak" rows do nothing. Paid and "free"
     * variants open the same screen with the same extras. "ytb" and "chr" hand the link to the
     * system with ACTION_VIEW, and any unlisted type, including the text "null", goes to
     * WebViewActivity.
     */
    private void startCourse(int position) {
        if (!contentsArrayList.get(position).getcType().trim().equals("sectionbreak")) {
            if (contentsArrayList.get(position).getcType().trim().equals("mathview")) {
                Intent mathViewIntent = new Intent(SingleComputerCourse.this, MathViewActivity.class);
                mathViewIntent.putExtra("Link", contentsArrayList.get(position).getLink());
                mathViewIntent.putExtra("name", contentsArrayList.get(position).getName().trim());
                mathViewIntent.putExtra("courseName", courseName);
                startActivity(mathViewIntent);
            } else if (contentsArrayList.get(position).getcType().trim().equals("freemathview")) {
                Intent mathViewIntent = new Intent(SingleComputerCourse.this, MathViewActivity.class);
                mathViewIntent.putExtra("Link", contentsArrayList.get(position).getLink());
                mathViewIntent.putExtra("name", contentsArrayList.get(position).getName().trim());
                mathViewIntent.putExtra("courseName", courseName);
                startActivity(mathViewIntent);
            } else if (contentsArrayList.get(position).getcType().trim().equals("freevideo")) {
                Intent mathViewIntent = new Intent(SingleComputerCourse.this, VideoDownloadPageActivity.class);
                mathViewIntent.putExtra("videolink", contentsArrayList.get(position).getLink().trim());
                mathViewIntent.putExtra("name", contentsArrayList.get(position).getName().trim());
                mathViewIntent.putExtra("courseName", courseName);
                mathViewIntent.putExtra("extension", ".mp4");
                startActivity(mathViewIntent);
            } else if (contentsArrayList.get(position).getcType().trim().equals("video")) {
                Intent mathViewIntent = new Intent(SingleComputerCourse.this, VideoDownloadPageActivity.class);
                mathViewIntent.putExtra("videolink", contentsArrayList.get(position).getLink().trim());
                mathViewIntent.putExtra("name", contentsArrayList.get(position).getName().trim());
                mathViewIntent.putExtra("courseName", courseName);
                mathViewIntent.putExtra("extension", ".mp4");
                startActivity(mathViewIntent);
            } else if (contentsArrayList.get(position).getcType().trim().equals("newpdf")) {
                Intent mathViewIntent = new Intent(SingleComputerCourse.this, PdfDownloadPageActivity.class);
                mathViewIntent.putExtra("pdflink", contentsArrayList.get(position).getLink().trim());
                mathViewIntent.putExtra("name", contentsArrayList.get(position).getName().trim());
                mathViewIntent.putExtra("courseName", courseName);
                mathViewIntent.putExtra("extension", ".pdf");
                startActivity(mathViewIntent);
            } else if (contentsArrayList.get(position).getcType().trim().equals("freenewpdf")) {
                Intent mathViewIntent = new Intent(SingleComputerCourse.this, PdfDownloadPageActivity.class);
                mathViewIntent.putExtra("pdflink", contentsArrayList.get(position).getLink().trim());
                mathViewIntent.putExtra("name", contentsArrayList.get(position).getName().trim());
                mathViewIntent.putExtra("courseName", courseName);
                mathViewIntent.putExtra("extension", ".pdf");
                startActivity(mathViewIntent);
            } else if (contentsArrayList.get(position).getcType().trim().equals("ytb")) {
                Intent mathViewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(contentsArrayList.get(position).getLink().trim()));
                startActivity(mathViewIntent);
            } else if (contentsArrayList.get(position).getcType().trim().equals("chr")) {
                Intent mathViewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(contentsArrayList.get(position).getLink().trim()));
                startActivity(mathViewIntent);
            } else if (contentsArrayList.get(position).getcType().trim().equals("quiz")) {
                Intent mathViewIntent = new Intent(SingleComputerCourse.this, NonTimerQuizActivity.class);
                mathViewIntent.putExtra("quizId", contentsArrayList.get(position).getLink().trim());
                mathViewIntent.putExtra("quizName", contentsArrayList.get(position).getName().trim());
                mathViewIntent.putExtra("maxQuestions", contentsArrayList.get(position).getMaxQuestions().trim());
                mathViewIntent.putExtra("totQuestions", contentsArrayList.get(position).getTotQuestions().trim());
                startActivity(mathViewIntent);
            } else if (contentsArrayList.get(position).getcType().trim().equals("freequiz")) {
                Intent mathViewIntent = new Intent(SingleComputerCourse.this, NonTimerQuizActivity.class);
                mathViewIntent.putExtra("quizId", contentsArrayList.get(position).getLink().trim());
                mathViewIntent.putExtra("quizName", contentsArrayList.get(position).getName().trim());
                mathViewIntent.putExtra("maxQuestions", contentsArrayList.get(position).getMaxQuestions().trim());
                mathViewIntent.putExtra("totQuestions", contentsArrayList.get(position).getTotQuestions().trim());
                startActivity(mathViewIntent);
            } else if (contentsArrayList.get(position).getcType().trim().equals("quizold")) {
                Intent mathViewIntent = new Intent(SingleComputerCourse.this, NewQuizActivity.class);
                mathViewIntent.putExtra("quizId", contentsArrayList.get(position).getLink().trim());
                mathViewIntent.putExtra("quizName", contentsArrayList.get(position).getName().trim());
                mathViewIntent.putExtra("maxQuestions", contentsArrayList.get(position).getMaxQuestions().trim());
                mathViewIntent.putExtra("totQuestions", contentsArrayList.get(position).getTotQuestions().trim());
                startActivity(mathViewIntent);
            } else if (contentsArrayList.get(position).getcType().trim().equals("freequizold")) {
                Intent mathViewIntent = new Intent(SingleComputerCourse.this, NewQuizActivity.class);
                mathViewIntent.putExtra("quizId", contentsArrayList.get(position).getLink().trim());
                mathViewIntent.putExtra("quizName", contentsArrayList.get(position).getName().trim());
                mathViewIntent.putExtra("maxQuestions", contentsArrayList.get(position).getMaxQuestions().trim());
                mathViewIntent.putExtra("totQuestions", contentsArrayList.get(position).getTotQuestions().trim());
                startActivity(mathViewIntent);
            } else if (contentsArrayList.get(position).getcType().trim().equals("freequiznew")) {
                Intent mathViewIntent = new Intent(SingleComputerCourse.this, CompetitiveExamDisplayGeneralInformationActivity.class);
                mathViewIntent.putExtra("quizId", contentsArrayList.get(position).getLink().trim());
                mathViewIntent.putExtra("courseSubscription", courseId);
                mathViewIntent.putExtra("SubscriptionActivated", SubscriptionActivated);
                mathViewIntent.putExtra("quizName", contentsArrayList.get(position).getName().trim());
                mathViewIntent.putExtra("maxQuestions", contentsArrayList.get(position).getMaxQuestions().trim());
                mathViewIntent.putExtra("totQuestions", contentsArrayList.get(position).getTotQuestions().trim());
                mathViewIntent.putExtra("examInformation", "");
                startActivity(mathViewIntent);
            } else if (contentsArrayList.get(position).getcType().trim().equals("quiznew")) {
                Intent mathViewIntent = new Intent(SingleComputerCourse.this, CompetitiveExamDisplayGeneralInformationActivity.class);
                mathViewIntent.putExtra("quizId", contentsArrayList.get(position).getLink().trim());
                mathViewIntent.putExtra("courseSubscription", courseId);
                mathViewIntent.putExtra("SubscriptionActivated", SubscriptionActivated);
                mathViewIntent.putExtra("quizName", contentsArrayList.get(position).getName().trim());
                mathViewIntent.putExtra("maxQuestions", contentsArrayList.get(position).getMaxQuestions().trim());
                mathViewIntent.putExtra("totQuestions", contentsArrayList.get(position).getTotQuestions().trim());
                mathViewIntent.putExtra("examInformation", "");
                startActivity(mathViewIntent);
            } else if (contentsArrayList.get(position).getcType().trim().equals("timerquiznew")) {
                Intent mathViewIntent = new Intent(SingleComputerCourse.this, CompetitiveExamDisplayGeneralInformationActivity.class);
                mathViewIntent.putExtra("quizId", contentsArrayList.get(position).getLink().trim());
                mathViewIntent.putExtra("courseSubscription", courseId);
                mathViewIntent.putExtra("SubscriptionActivated", SubscriptionActivated);
                mathViewIntent.putExtra("quizName", contentsArrayList.get(position).getName().trim());
                mathViewIntent.putExtra("maxQuestions", contentsArrayList.get(position).getMaxQuestions().trim());
                mathViewIntent.putExtra("totQuestions", contentsArrayList.get(position).getTotQuestions().trim());
                mathViewIntent.putExtra("examInformation", "");
                // Only the timed type adds quizStatus, which is the sole difference from quiznew
                // here.
                mathViewIntent.putExtra("quizStatus", "timerQuiz");
                startActivity(mathViewIntent);
            } else {
                Intent webPageIntent = new Intent(SingleComputerCourse.this, WebViewActivity.class);
                webPageIntent.putExtra("Link", contentsArrayList.get(position).getLink().trim());
                startActivity(webPageIntent);
            }
        }
    }

    /**
     * Configures the shared dialog, starts the task, then attaches the stop button and shows the
     * dialog. The dialog starts indeterminate and becomes a percentage bar on the first progress
     * update. It cannot be dismissed by back or outside taps, so it closes only through this
     * button or onPostExecute.
     */
    private void downloadFile(String fileUrl, String fileTokenName, String extension) {

        mProgressDialog.setMessage("Downloading File... Please wait!");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        // execute this when the downloader must be fired
        final DownloadFileTask task = new DownloadFileTask(getApplicationContext(), fileUrl, "/" + fileTokenName.trim(), extension);
        task.startTask();
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Stop Downloading", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling makes the read loop throw, and its catch deletes the partial file;
                // AsyncTask then skips onPostExecute, so a stopped download shows no failure
                // toast.
                task.endTask();
                // stop the file and delete alsO
                // if file exists delete it
                File file = new File(getApplicationContext().getCacheDir() + "/" + fileTokenName + extension);
                if (file.exists()) {
                    file.delete();
                }
                mProgressDialog.dismiss();
            }
        });
        mProgressDialog.show();
    }

    /**
     * Wraps one GetTask per download; as an inner class it reaches the activity's dialog and cache
     * directory directly.
     */
    public class DownloadFileTask {

        private Context context;
        private String url;
        private String fileName;
        private String ext;
        public static final String TAG = "DownloadFileTask";
        private GetTask contentTask;

        public DownloadFileTask(Context context, String url, String fileName, String ext) {
            this.context = context;
            this.url = url;
            this.fileName = fileName;
            this.ext = ext;
        }

        public void startTask() {
            doRequest();
        }

        private void doRequest() {
            contentTask = new GetTask();
            contentTask.execute();
        }

        /**
         * Resets the bar to 0 by calling the progress handler directly on the caller's thread,
         * then cancels with interruption; it relies on startTask having created contentTask first.
         */
        public void endTask() {
            contentTask.onProgressUpdate(0);
            contentTask.cancel(true);
        }

        // async task for getting content
        private class GetTask extends AsyncTask<String, Integer, String> {

            /**
             * Runs off the main thread. Opens a connection only to read the content length, then
             * streams the same URL in 1024-byte chunks into the cache file. Returns null on
             * success and "failed" on any exception, which onPostExecute turns into a toast.
             */
            @Override
            protected String doInBackground(String... strings) {
                try {
                    // start downloading the http link here...
                    URL downloadFileUrl = new URL(url);
                    URLConnection connection = downloadFileUrl.openConnection();
                    connection.connect();
                    // This is -1 when the server sends no length; then no progress is published
                    // and the dialog stays indeterminate.
                    int lengthOfFile = connection.getContentLength();
                    long total = 0;
                    // download the file
                    InputStream input = new BufferedInputStream(downloadFileUrl.openStream(),
                            8192);
                    // The output file is opened before any byte is read, so a failed or stopped
                    // transfer removes it again in the catch below.
                    OutputStream output = new FileOutputStream(getApplicationContext().getCacheDir() + fileName + ext);
                    byte data[] = new byte[1024];

                    int count;
                    while ((count = input.read(data)) != -1) {
                        // Checked once per chunk, so stopping takes effect at the next chunk and
                        // passes control to the catch below.
                        if (isCancelled()) throw new Exception("Download stopped");
                        total += count;
                        if (lengthOfFile > 0) {
                            // total is a long, so total * 100 cannot overflow before the division:
                            // 500,000 of 2,000,000 bytes gives 50,000,000 / 2,000,000 = 25.
                            int progress = (int) (total * 100 / lengthOfFile);
                            publishProgress(progress);
                        }
                        output.write(data, 0, count);
                    }
                    // Flush and close run only on the success path.
                    output.flush();

                    output.close();
                    input.close();
                } catch (Exception e) {
                    // A failed transfer removes its part file, so it never counts as downloaded,
                    // and tells onPostExecute that it failed.
                    new File(getApplicationContext().getCacheDir() + fileName + ext).delete();
                    Log.e("Error: ", "" + e);
                    return "failed";
                }

                // null tells onPostExecute that the transfer succeeded.
                return null;
            }

            @Override
            protected void onProgressUpdate(Integer... progress) {
                super.onProgressUpdate(progress);
                // The first published value turns the indeterminate bar into a 0 to 100 bar.
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setProgress(progress[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Any non-null result means the catch ran.
                if (s != null) {
                    Toast.makeText(SingleComputerCourse.this, "Download Failed! Try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Maps the exact cType to an extension (video types to ".mp4", pdf types to ".pdf") and sets
     * the row's four icons from whether that cached file exists. It returns a status the click
     * handlers branch on: "" when cached, the extension when not yet downloaded, and
     * "notDownloadableFile" for any other type.
     */
    public String checkFileDownloadStatus(View contentView, int position) {
        String extension = "";
        if (contentsArrayList.get(position).getcType().equals("video"))
            extension = ".mp4";
        if (contentsArrayList.get(position).getcType().equals("freevideo"))
            extension = ".mp4";
        if (contentsArrayList.get(position).getcType().equals("newpdf"))
            extension = ".pdf";
        if (contentsArrayList.get(position).getcType().equals("freenewpdf"))
            extension = ".pdf";
        if (extension.trim().length() > 0) {
            // check file exists or not if it exists show message download completed
            File file = new File(getApplicationContext().getCacheDir() + "/" + courseName + " - " + contentsArrayList.get(position).getName().trim() + extension);
            if (file.exists()) {
                // hide the download button and show play downloaded contents...
                contentView.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                contentView.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                contentView.findViewById(R.id.ivPlayDownloaded).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.VISIBLE);
                // Cached: only play-downloaded and delete are offered, and "" tells the download
                // handler to skip.
                return "";
            } else {
                // show the download button and hide play downloadable contents...
                // only if the newpdf then hide onlineplaybutton else not..
                if (extension.equals(".pdf"))
                    contentView.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                else
                    contentView.findViewById(R.id.ivPlayOnline).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.ivDownload).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                contentView.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                // Example: "newpdf" not yet cached shows only the download icon and returns
                // ".pdf", while "video" shows online play as well.
                return extension;
            }
        } else {
            // if not pdf or mp4 files
            return "notDownloadableFile";
        }
    }

    /**
     * Sends the bare file name with playType "downloaded"; an extension other than ".mp4" or
     * ".pdf" starts nothing.
     */
    public void playDownloadedFile(String fileTokenName, String extension) {
        if (extension.equals(".mp4")) {
            Intent i = new Intent(SingleComputerCourse.this, VideoPlayerActivity.class);
            i.putExtra("playType", "downloaded");
            i.putExtra("filePath", fileTokenName + extension);
            startActivity(i);
        }
        if (extension.equals(".pdf")) {
            Intent i = new Intent(SingleComputerCourse.this, NewPdfViewerActivity.class);
            i.putExtra("playType", "downloaded");
            i.putExtra("filePath", fileTokenName + extension);
            startActivity(i);
        }
    }

    /**
     * Asks for confirmation in a dialog that back presses cannot dismiss; "Yes" deletes the cached
     * file built from the trimmed name and the extension, and "No" only closes the dialog.
     */
    public void deleteDownloadedFile(String filetodelete, String extension) {
        // ask dialog box before deleting
        AlertDialog.Builder builder = new AlertDialog.Builder(SingleComputerCourse.this);
        builder.setMessage("Are you sure!\n You want to delete the downloaded file ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File file = new File(getApplicationContext().getCacheDir() + "/" + filetodelete.trim() + extension);
                // The toast is chosen by this existence check, made before delete runs.
                if (file.exists()) {
                    file.delete();
                    // notify the user
                    Toast.makeText(SingleComputerCourse.this, "File Deleted Successfully!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SingleComputerCourse.this, "Can't Locate the File! Try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Inflates the premium notice with the content view as parent only for layout parameters,
     * without attaching it, and shows it non-cancelable; both buttons only dismiss it.
     */
    private void showPremiumMemberDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(SingleComputerCourse.this).inflate(R.layout.premium_member_notification, viewGroup, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(SingleComputerCourse.this);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();

        alertDialog.setCancelable(false);
        alertDialog.show();

        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        Button buttonCancel = dialogView.findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Initializes the Mobile Ads SDK, then requests a batch of up to five native ads. Each
     * arriving ad is kept, and when the loader reports it is no longer loading, objects is built
     * from the ads and contentsArrayList and passed to the adapter.
     */
    private void createNativeAd() {

        objects = new ArrayList<>();
        // Holds the loader so the ad callback can ask whether the batch is still loading; it is
        // filled right after loadAds.
        AdClass adClass = new AdClass();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                Log.d("TAG", "Google SDK Initialized");

                AdLoader adLoader = new AdLoader.Builder(SingleComputerCourse.this, getString(R.string.native_ad))
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                                Log.d("TAG", "Native Ad Loaded");

                                // An ad arriving after the activity is destroyed is released
                                // instead of kept.
                                if (isDestroyed()) {
                                    nativeAd.destroy();
                                    Log.d("TAG", "Native Ad Destroyed");
                                    return;
                                } else {
                                    nativeAdList.add(nativeAd);
                                    if (!adClass.getAdLoader().isLoading()) {
                                        objects.add(nativeAdList.get(0));

                                        ArrayList<retriveContentsFromFirebase> tempList = new ArrayList<>();

                                        // An ad goes after every adOccurance-th content item:
                                        // every 7th by default, or every size/5-th for larger
                                        // lists. k indexes the next unused ad and caps the extra
                                        // ads at four.
                                        int adOccurance = 7, k = 1;
                                        if(contentsArrayList.size() > 0) {

                                            objects.add(contentsArrayList.get(0));

                                            // Example: 20 items give 20/5 = 4, so the gap stays 7;
                                            // 50 items give 10, so ads follow items 10, 20, 30 and
                                            // 40.
                                            if (contentsArrayList.size() / 5 > 7)
                                                adOccurance = contentsArrayList.size() / 5;

                                            // tempList mirrors objects one for one: a blank
                                            // content entry wherever objects has an ad, and the
                                            // real item otherwise.
                                            retriveContentsFromFirebase content = new retriveContentsFromFirebase();
                                            tempList.add(content);
                                            tempList.add(contentsArrayList.get(0));

                                            for (int i = 1; i < contentsArrayList.size(); i++) {
                                                objects.add(contentsArrayList.get(i));
                                                tempList.add(contentsArrayList.get(i));
                                                // place an ad only while loaded ads remain
                                                if ((i % adOccurance == 0) && k < 5 && k < nativeAdList.size()) {
                                                    objects.add(nativeAdList.get(k++));
                                                    retriveContentsFromFirebase content2 = new retriveContentsFromFirebase();
                                                    tempList.add(content2);
                                                }
                                            }
                                        }
                                        // Ads that arrive before onDataChange has created the
                                        // adapter are not shown.
                                        if (recyclerCourseContentAdapter != null)
                                            recyclerCourseContentAdapter.setObject(objects);

                                        // Rewriting the same list object the adapter was built
                                        // over keeps contentsArrayList index-aligned with objects,
                                        // so a position in objects picks the matching item or a
                                        // blank.
                                        if(contentsArrayList.size() > 0){
                                            contentsArrayList.clear();
                                            contentsArrayList.addAll(tempList);
                                        }
                                    }
                                }
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.d("TAG", "Native Ad Failed To Load");
                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder().build())
                        .build();

                // Requests up to five ads in one batch, and the placement loop above never uses
                // more than that.
                int adCount = 5;
                AdRequest adRequest = new AdRequest.Builder().build();

                adLoader.loadAds(adRequest, adCount);
                // Stored after loadAds starts, for the isLoading check in the callback.
                adClass.setAdLoader(adLoader);

            }
        });
    }

    @Override
    public void onBackPressed() {

        // The interstitial is shown only if one has loaded, and the activity finishes either way.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }

        super.onBackPressed();
        finish();
    }
}
