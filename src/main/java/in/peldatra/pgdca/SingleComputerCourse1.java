/*
 * Shows one course's contents. Course details arrive as intent extras, and the active items come
 * from Firebase Realtime Database under database_root/courseRoot/courseId, ordered by
 * displayOrder. The items are listed in a RecyclerView, and one click listener handles every row.
 * A text tap goes through startCourse to a viewer, quiz, browser or web view activity. An icon tap
 * plays the item online, downloads it into the cache directory, plays the cached copy or deletes
 * it. Downloads run in DownloadFileTask, which writes the file in the background and drives the
 * shared mProgressDialog. Every cached file is named "courseName - itemName" plus ".mp4" or
 * ".pdf", and the download, status, play and delete paths all build that same name.
 */
package in.peldatra.pgdca;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class SingleComputerCourse1 extends AppCompatActivity {
    RecyclerView recyclerViewCourseContents;
    /**
     * These defaults stay in place only when the intent has no extras. When extras exist, each
     * value is built as "" plus the extra, so a missing key becomes the four-letter text "null"
     * and not null. For example, no "courseRoot" extra gives the database path segment "null".
     */
    private String database_root, courseName="Course Name", courseId="course1", courseSubscription="";
    private String courseRoot="";
    /**
     * Not read anywhere in this class.
     */
    private int tempFlowers;
    private Bundle extras;
    private TextView tvCourseName, tvCourseName2, tvCourseFeature1, tvCourseFeature2, tvCourseFeature3, tvCourseFeature4, tvCourseFeature5;
    private DatabaseReference myref;
    private Context context;
    /**
     * Replaced by a fresh list on every ClearContentList call, so the adapter and this field can
     * point at different lists between a clear and the next adapter assignment.
     */
    private ArrayList<retriveContentsFromFirebase> contentsArrayList;
    /**
     * Built anew inside each onDataChange, just before the adapter that receives it is created.
     */
    private RecyclerCourseContentAdapter.RecyclerViewContentClickListener listener;
    private RecyclerCourseContentAdapter recyclerCourseContentAdapter;
    private FirebaseUser user;
    private ProgressBar pb;
    private ProgressDialog mProgressDialog;
    private LinearLayout llCourseDetails;
    private ImageView ivGiDown, ivGiUp;
    private RewardedAd rewardedAd;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * SubscriptionActivated holds "Yes" or "No", is set once in onCreate, and gates only the
     * download icon.
     */
    private String SubscriptionActivated, SubscriptionActivatedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_computer_course);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        user = FirebaseAuth.getInstance().getCurrentUser();
        // finishAffinity() returns normally, so the setup below still runs for this call even when
        // no user is signed in.
        if (user == null){
            finishAffinity();
        }
        // Top-level database node for every content query in this screen.
        database_root = getString(R.string.dbMainScreen);

        tvCourseName = findViewById(R.id.tvCourseName1);
        tvCourseName2 = findViewById(R.id.tvCourseName2);
        tvCourseFeature1 = findViewById(R.id.tvCourseFeature1);
        tvCourseFeature2 = findViewById(R.id.tvCourseFeature2);
        tvCourseFeature3 = findViewById(R.id.tvCourseFeature3);
        tvCourseFeature4 = findViewById(R.id.tvCourseFeature4);
        tvCourseFeature5 = findViewById(R.id.tvCourseFeature5);

        extras = getIntent().getExtras();
        if(extras != null){
            // The "" prefix keeps these fields non-null, so later calls such as courseId.trim()
            // cannot hit a null reference.
            courseName = "" + extras.getString("courseName");
            courseId = "" + extras.getString("courseId");
            courseSubscription = "" + extras.getString("courseSubscription");
            courseRoot = "" + extras.getString("courseRoot");
            tvCourseName.setText(courseName);
            tvCourseName2.setText(courseName);
            // A stored feature value of the literal text "null" means the course has no such
            // feature, so its label is blanked. The same rule applies to all five features.
            if (!extras.getString("feature1").equals("null")) {
                tvCourseFeature1.setText("" + extras.getString("feature1"));
            }else{
                tvCourseFeature1.setText("");
            }
            if (!extras.getString("feature2").equals("null")) {
                tvCourseFeature2.setText("" + extras.getString("feature2"));
            }else{
                tvCourseFeature2.setText("");
            }
            if (!extras.getString("feature3").equals("null")) {
                tvCourseFeature3.setText("" + extras.getString("feature3"));
            }else{
                tvCourseFeature3.setText("");
            }
            if (!extras.getString("feature4").equals("null")) {
                tvCourseFeature4.setText("" + extras.getString("feature4"));
            }else{
                tvCourseFeature4.setText("");
            }
            if (!extras.getString("feature5").equals("null")) {
                tvCourseFeature5.setText("" + extras.getString("feature5"));
            }else{
                tvCourseFeature5.setText("");
            }
        }else{
            // With no extras, every label is blank, and courseId, courseSubscription and
            // courseRoot keep their field defaults for the query below.
            tvCourseName.setText("");
            tvCourseName2.setText("");
            tvCourseFeature1.setText("");
            tvCourseFeature2.setText("");
            tvCourseFeature3.setText("");
            tvCourseFeature4.setText("");
            tvCourseFeature5.setText("");
        }

        ivGiDown = findViewById(R.id.ivGiDown);
        ivGiUp = findViewById(R.id.ivGiUp);
        llCourseDetails = findViewById(R.id.view33);
        // The two arrows always swap, so only one is visible. Collapsing hides the details block
        // and shows the second copy of the course name in its place.
        ivGiUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llCourseDetails.setVisibility(View.GONE);
                tvCourseName2.setVisibility(View.VISIBLE);
                ivGiUp.setVisibility(View.GONE);
                ivGiDown.setVisibility(View.VISIBLE);
            }
        });
        ivGiDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llCourseDetails.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the space of the second name label in the layout, where GONE
                // would let the views around it move.
                tvCourseName2.setVisibility(View.INVISIBLE);
                ivGiUp.setVisibility(View.VISIBLE);
                ivGiDown.setVisibility(View.GONE);
            }
        });

        //Check if you have subscribed
        IsSubscriptionAvailable isSubscriptionAvailable = new IsSubscriptionAvailable();
        // Decided once here. A subscription bought while this screen stays open is not seen until
        // onCreate runs again.
        if (isSubscriptionAvailable.Check(getApplicationContext(), courseId, courseSubscription)){
            SubscriptionActivated = "Yes";
        }else{
            SubscriptionActivated = "No";
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            AdRequest adRequest = new AdRequest.Builder().build();
            // The interstitial loads asynchronously. mInterstitialAd stays null until onAdLoaded
            // runs, and it is set back to null on failure, which is what onBackPressed checks.
            InterstitialAd.load(this,getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                    Log.i("AdLoading", "onAdLoaded");

                }
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.i("AdLoading", loadAdError.getMessage());
                    mInterstitialAd = null;
                }
            });

            // Banner ad in the layout. Its result does not affect the rest of the screen.
            mAdView = findViewById(R.id.adView);
            AdRequest adrequest1 = new AdRequest.Builder().build();
            mAdView.loadAd(adrequest1);

        // One dialog instance is shared by every download started from this screen. downloadFile
        // configures it, and the GetTask callbacks update and dismiss it.
        mProgressDialog = new ProgressDialog(this);

        pb = findViewById(R.id.pbSingleCourse);
        // Stays visible until the first database result arrives in onDataChange.
        pb.setVisibility(View.VISIBLE);

        recyclerViewCourseContents = findViewById(R.id.recyclerViewCourseContents);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewCourseContents.setLayoutManager(linearLayoutManager);

        myref = FirebaseDatabase.getInstance().getReference();
        contentsArrayList = new ArrayList<retriveContentsFromFirebase>();

        // Runs before the listener is attached, so the list starts empty even on the first
        // delivery.
        ClearContentList();

        GetContentsFromFirebase();
    }

    /**
     * addValueEventListener delivers the current children once and then again after every change
     * under the node, and each delivery rebuilds the whole list and a new adapter. The path is
     * database_root, then courseRoot, then the trimmed courseId. For example, courseId " course1 "
     * is read from the child "course1".
     */
    private void GetContentsFromFirebase() {
        myref.child(database_root).child(courseRoot).child(courseId.trim()).orderByChild("displayOrder").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Without this clear, a second delivery would append every item again beside the
                // earlier copies.
                ClearContentList();
                for (DataSnapshot ds : snapshot.getChildren()){
                    // An item is listed only when "Active" is an integer above 0, for example 1. A
                    // missing or non-numeric value skips the item.
                    if(ds.child("Active").getValue() != null && (ds.child("Active").getValue() + "").matches("\\d+") && Integer.parseInt(ds.child("Active").getValue() + "") > 0) {
                        retriveContentsFromFirebase content = new retriveContentsFromFirebase();
                        // Each field is read as "" plus the child value, so a missing child is
                        // stored as the text "null". Later comparisons against type names
                        // therefore fail for it.
                        content.setName(ds.child("name").getValue() + "");
                        content.setActive(ds.child("Active").getValue() + "");
                        content.setcType(ds.child("cType").getValue() + "");
                        content.setFlowers(ds.child("flowers").getValue() + "");
                        content.setLink(ds.child("Link").getValue() + "");
                        content.setDuration(ds.child("duration").getValue() + "");
                        content.setTotQuestions(ds.child("totQuestions").getValue() + "");
                        content.setMaxQuestions(ds.child("maxQuestions").getValue() + "");
                        contentsArrayList.add(content);
                    }
                }
                // The listener must exist before the adapter is built, because the adapter
                // receives it in its constructor.
                setOnContentClickListener();
                recyclerCourseContentAdapter = new RecyclerCourseContentAdapter(getApplicationContext(), contentsArrayList, listener);
                recyclerViewCourseContents.setAdapter(recyclerCourseContentAdapter);
                // Because a new adapter is set on each delivery, scroll position and any icon
                // states shown in rows start over after every database change.
                recyclerCourseContentAdapter.notifyDataSetChanged();
                // Hidden after the first delivery even when no item passed the Active filter,
                // leaving an empty list.
                pb.setVisibility(View.GONE);
            }

            // Each callback receives the row view and position and reads the item from
            // contentsArrayList. The passed arrayList parameter is not used.
            private void setOnContentClickListener(){
                listener = new RecyclerCourseContentAdapter.RecyclerViewContentClickListener() {
                    @Override
                    public void onClickTextView(TextView view, View itemview, int position, ArrayList<retriveContentsFromFirebase> arrayList) {
                        // checkFileDownloadStatus also sets the row's icons as a side effect. Only
                        // the "notDownloadableFile" result opens content. For example, type "quiz"
                        // goes to startCourse. An uncached "video" returns ".mp4": its play and
                        // download icons appear and nothing is launched. A cached one returns ""
                        // and shows the play-saved and delete icons.
                        String ExtensionForDownload = checkFileDownloadStatus(itemview, position);
                        if (ExtensionForDownload.equals("notDownloadableFile")){
                            startCourse(position);
                        }
                    }

                    @Override
                    public void onCLickImageView(ImageView view, View itemview, int position, ArrayList<retriveContentsFromFirebase> arrayList) {

                        // The four row icons are hidden first, so the row returns to its plain
                        // state after playback starts. A later text tap shows them again.
                        if(view.getTag().equals("ivPlayOnline")){
                            itemview.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                            itemview.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                            itemview.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                            itemview.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                            // The free and paid video types open the same player with the trimmed
                            // link. The two PDF types below open the online viewer with the link
                            // as stored, untrimmed.
                            if (contentsArrayList.get(position).getcType().equals("video")){
                                Intent intent = new Intent(SingleComputerCourse1.this, VideoPlayerActivity.class);
                                intent.putExtra("videolink", "" + contentsArrayList.get(position).getLink().trim());
                                startActivity(intent);
                            }else if (contentsArrayList.get(position).getcType().equals("freevideo")){
                                Intent intent = new Intent(SingleComputerCourse1.this, VideoPlayerActivity.class);
                                intent.putExtra("videolink", "" + contentsArrayList.get(position).getLink().trim());
                                startActivity(intent);
                            }else if (contentsArrayList.get(position).getcType().equals("newpdf")){
                                Intent intent = new Intent(SingleComputerCourse1.this, OnlinePdfViewerActivity.class);
                                intent.putExtra("pdflink", "" + contentsArrayList.get(position).getLink());
                                intent.putExtra("playType", "online");
                                startActivity(intent);
                            }else if (contentsArrayList.get(position).getcType().equals("freenewpdf")){
                                Intent intent = new Intent(SingleComputerCourse1.this, OnlinePdfViewerActivity.class);
                                intent.putExtra("pdflink", "" + contentsArrayList.get(position).getLink());
                                intent.putExtra("playType", "online");
                                startActivity(intent);
                            }else{
                                Toast.makeText(SingleComputerCourse1.this,"File Type Not Supported! Can't Open File...", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // A non-empty extension comes back only for an uncached "video" or
                        // "newpdf" item. A cached item returns "" and a non-downloadable one
                        // returns "notDownloadableFile", which is non-empty but is only reached
                        // here if that icon is showing.
                        if(view.getTag().equals("ivDownload")){
                            String Extension = checkFileDownloadStatus(itemview, position);
                            if (Extension.trim().length() > 0){
                                Log.i("SUBSCRIPTION", SubscriptionActivated);
                                if (!SubscriptionActivated.equals("Yes")){
                                    // Users without an active subscription go to the subscription
                                    // screen instead. The "courseRoot" extra there carries
                                    // database_root, not this screen's courseRoot field.
                                    Intent intent = new Intent(SingleComputerCourse1.this, getCourseSubscriptionActivity.class);
                                    intent.putExtra("courseId", courseId);
                                    intent.putExtra("courseSubscription", courseSubscription);
                                    intent.putExtra("courseName", courseName);
                                    intent.putExtra("courseRoot", database_root);
                                    intent.putExtra("message", "To save this or any other video and PDF files of this application and watch without internet, " +
                                            "Please purchse a Premium Subscription.");
                                    startActivity(intent);
                                }else{
                                    String fileUrl = ""+ contentsArrayList.get(position).getLink().trim();
                                    // UrlCanBeOpened runs as an AsyncTask, and get() makes this
                                    // click handler wait for its boolean result before deciding. A
                                    // false result, an interruption or an execution error all skip
                                    // the download without telling the user.
                                    UrlCanBeOpened urlCanBeOpened = new UrlCanBeOpened();
                                    urlCanBeOpened.execute(fileUrl);
                                    try {
                                        if (urlCanBeOpened.get()){
                                            urlCanBeOpened.cancel(true);
                                            // The saved name joins course and item. For example,
                                            // course "Excel" and item "Lesson 1 " give "Excel -
                                            // Lesson 1", stored as "Excel - Lesson 1.mp4" in the
                                            // cache directory.
                                            downloadFile(fileUrl, courseName + " - " + contentsArrayList.get(position).getName().trim(), Extension);
                                        }else{
                                            urlCanBeOpened.cancel(true);
                                        }
                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    // Hidden right after the download starts. The progress dialog
                                    // then covers the screen until it ends.
                                    itemview.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                                    itemview.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                                    itemview.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                                    itemview.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                                }
                            }
                        }
                        if(view.getTag().equals("ivPlayDownloaded")){
                            itemview.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                            itemview.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                            itemview.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                            itemview.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                            // Maps the type to the extension used when saving. The separate ifs
                            // are exclusive in practice, because a type string equals at most one
                            // of these names.
                            String Extension = "";
                            if (contentsArrayList.get(position).getcType().equals("video")){
                                Extension = ".mp4";
                            }if (contentsArrayList.get(position).getcType().equals("freevideo")){
                                Extension = ".mp4";
                            }if (contentsArrayList.get(position).getcType().equals("newpdf")){
                                Extension = ".pdf";
                            }if (contentsArrayList.get(position).getcType().equals("freenewpdf")){
                                Extension = ".pdf";
                            }
                            if (Extension.trim().length() > 0){
                                // Must use the same "courseName - itemName" form that downloadFile
                                // used, or the cached file is not found.
                                playDownloadedFile(courseName + " - " + contentsArrayList.get(position).getName().trim(), Extension);
                            }else{
                                Toast.makeText(SingleComputerCourse1.this,"File Type Not Supported! Can't Open File...", Toast.LENGTH_SHORT).show();
                            }
                        }
                        if(view.getTag().equals("ivDeleteDownloaded")){
                            // For a type other than the four below, Extension stays empty, and the
                            // delete dialog then looks for a file with no extension.
                            String Extension = "";
                            if (contentsArrayList.get(position).getcType().equals("video")){
                                Extension = ".mp4";
                            }if (contentsArrayList.get(position).getcType().equals("freevideo")){
                                Extension = ".mp4";
                            }if (contentsArrayList.get(position).getcType().equals("newpdf")){
                                Extension = ".pdf";
                            }if (contentsArrayList.get(position).getcType().equals("freenewpdf")){
                                Extension = ".pdf";
                            }
                            itemview.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                            itemview.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                            itemview.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                            itemview.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                            deleteDownloadedFile(courseName + " - " + contentsArrayList.get(position).getName().trim(), Extension);
                        }
                    }
                };
            }

            // A cancelled or denied read does nothing, so the list keeps its last contents and pb
            // keeps its current visibility.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Flips the online-play and download icons between VISIBLE and GONE independently of each
     * other, leaving the saved-file icons untouched.
     */
    private void showPlayAndDownloadButton(View view){
        if (view.findViewById(R.id.ivPlayOnline).getVisibility() == View.VISIBLE){
            view.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
        }else{
            view.findViewById(R.id.ivPlayOnline).setVisibility(View.VISIBLE);
        }
        if (view.findViewById(R.id.ivDownload).getVisibility() == View.VISIBLE){
            view.findViewById(R.id.ivDownload).setVisibility(View.GONE);
        }else{
            view.findViewById(R.id.ivDownload).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The old list is emptied and the current adapter is notified while it still points at that
     * list, so the RecyclerView drops stale rows. Only then is a new list assigned for the next
     * fill. Swapping the field without clearing would leave the adapter holding the old rows.
     */
    private void ClearContentList() {
        if (contentsArrayList != null){
            contentsArrayList.clear();
            if (recyclerCourseContentAdapter != null){
                recyclerCourseContentAdapter.notifyDataSetChanged();
            }
        }
        contentsArrayList = new ArrayList<>();
    }

    /**
     * Routes a tapped item by its trimmed type. "sectionbreak" rows are headings and open nothing.
     * Any unlisted type, including the text "null" from a missing cType, falls through to
     * WebViewActivity with the item's link.
     */
    private void startCourse(int position){
        if (contentsArrayList.get(position).getcType().trim().equals("sectionbreak")){
           //Do nothing
        }else{
            if (contentsArrayList.get(position).getcType().trim().equals("freevideo")){
                // The free and paid video types both go to the same download page with the ".mp4"
                // extension. The two PDF types below do the same with ".pdf".
                Intent intent = new Intent(SingleComputerCourse1.this, VideoDownloadPageActivity.class);
                intent.putExtra("videolink", contentsArrayList.get(position).getLink().trim());
                intent.putExtra("name", contentsArrayList.get(position).getName().trim());
                intent.putExtra("courseName", courseName);
                intent.putExtra("extension",".mp4");
                startActivity(intent);
            }else if (contentsArrayList.get(position).getcType().trim().equals("video")){
                Intent intent = new Intent(SingleComputerCourse1.this, VideoDownloadPageActivity.class);
                intent.putExtra("videolink", contentsArrayList.get(position).getLink().trim());
                intent.putExtra("name", contentsArrayList.get(position).getName().trim());
                intent.putExtra("courseName", courseName);
                intent.putExtra("extension",".mp4");
                startActivity(intent);
            }else if (contentsArrayList.get(position).getcType().trim().equals("newpdf")){
                Intent intent = new Intent(SingleComputerCourse1.this, PdfDownloadPageActivity.class);
                intent.putExtra("pdflink", contentsArrayList.get(position).getLink().trim());
                intent.putExtra("name", contentsArrayList.get(position).getName().trim());
                intent.putExtra("courseName", courseName);
                intent.putExtra("extension", ".pdf");
                startActivity(intent);
            }else if (contentsArrayList.get(position).getcType().trim().equals("freenewpdf")){
                Intent intent = new Intent(SingleComputerCourse1.this, PdfDownloadPageActivity.class);
                intent.putExtra("pdflink", contentsArrayList.get(position).getLink().trim());
                intent.putExtra("name", contentsArrayList.get(position).getName().trim());
                intent.putExtra("courseName", courseName);
                intent.putExtra("extension", ".pdf");
                startActivity(intent);

            }else if (contentsArrayList.get(position).getcType().trim().equals("ytb")){
                // "ytb" and "chr" items hand the link to whatever app handles ACTION_VIEW for that
                // URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(contentsArrayList.get(position).getLink().trim())));
            }else if (contentsArrayList.get(position).getcType().trim().equals("chr")){
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(contentsArrayList.get(position).getLink().trim())));
            }else if (contentsArrayList.get(position).getcType().trim().equals("quiz")){
                // For quizzes, the Link field carries the quiz id, and the question counts are
                // passed as trimmed strings, not numbers. The "quizold" types below use
                // NewQuizActivity with the same extras.
                Intent intent = new Intent(SingleComputerCourse1.this, NonTimerQuizActivity.class);
                intent.putExtra("quizId", contentsArrayList.get(position).getLink().trim());
                intent.putExtra("quizName", contentsArrayList.get(position).getName().trim());
                intent.putExtra("maxQuestions", contentsArrayList.get(position).getMaxQuestions().trim());
                intent.putExtra("totQuestions", contentsArrayList.get(position).getTotQuestions().trim());
                startActivity(intent);
            }else if (contentsArrayList.get(position).getcType().trim().equals("freequiz")){
                Intent intent = new Intent(SingleComputerCourse1.this, NonTimerQuizActivity.class);
                intent.putExtra("quizId", contentsArrayList.get(position).getLink().trim());
                intent.putExtra("quizName", contentsArrayList.get(position).getName().trim());
                intent.putExtra("maxQuestions", contentsArrayList.get(position).getMaxQuestions().trim());
                intent.putExtra("totQuestions", contentsArrayList.get(position).getTotQuestions().trim());
                startActivity(intent);
            }else if (contentsArrayList.get(position).getcType().trim().equals("quizold")){
                Intent intent = new Intent(SingleComputerCourse1.this, NewQuizActivity.class);
                intent.putExtra("quizId", contentsArrayList.get(position).getLink().trim());
                intent.putExtra("quizName", contentsArrayList.get(position).getName().trim());
                intent.putExtra("maxQuestions", contentsArrayList.get(position).getMaxQuestions().trim());
                intent.putExtra("totQuestions", contentsArrayList.get(position).getTotQuestions().trim());
                startActivity(intent);
            }else if (contentsArrayList.get(position).getcType().trim().equals("freequizold")){
                Intent intent = new Intent(SingleComputerCourse1.this, NewQuizActivity.class);
                intent.putExtra("quizId", contentsArrayList.get(position).getLink().trim());
                intent.putExtra("quizName", contentsArrayList.get(position).getName().trim());
                intent.putExtra("maxQuestions", contentsArrayList.get(position).getMaxQuestions().trim());
                intent.putExtra("totQuestions", contentsArrayList.get(position).getTotQuestions().trim());
                startActivity(intent);
            }else{
                Intent intent = new Intent(SingleComputerCourse1.this, WebViewActivity.class);
                intent.putExtra("Link", contentsArrayList.get(position).getLink().trim());
                startActivity(intent);
            }
        }
    }

    /**
     * The background task starts before the dialog is shown, and the dialog stays indeterminate
     * until the first progress value arrives. setCancelable(false) leaves Stop Downloading or the
     * task's end as the only ways to close it. The task receives "/" plus the trimmed name, so
     * both sides resolve to cacheDir + "/" + name + extension.
     */
    private void downloadFile(String fileUrl, String FileTokenId, String extension){

        mProgressDialog.setMessage("Downloading File... Please wait!");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        DownloadFileTask contentTask = new DownloadFileTask(getApplicationContext(), fileUrl, "/"+ FileTokenId.trim(), extension);
        contentTask.startTask();
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Stop Downloading", new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling makes the worker throw at its next chunk, and its catch block also
                // deletes the part file. This deletion covers a file the worker has already
                // finished writing.
                contentTask.endTask();
                File file = new File(getApplicationContext().getCacheDir() + "/" + FileTokenId + extension);
                if (file.exists()){
                    file.delete();
                }
                mProgressDialog.dismiss();
            }
        });
        mProgressDialog.show();
    }

    /**
     * Wraps a single GetTask. startTask must run before endTask, because contentTask is only
     * assigned in doRequest. fileName is appended directly to the cache directory path, so it must
     * begin with "/".
     */
    public class DownloadFileTask {
        public static final String TAG = "DownloadFileTask";

        private GetTask contentTask;
        private Context context;
        private String url;
        private String fileName;
        private String ext;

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
         * Resets the dialog bar to 0, then cancels with interruption allowed. onProgressUpdate is
         * called directly here on the caller's thread.
         */
        public void endTask() {
            contentTask.onProgressUpdate(0);
            contentTask.cancel(true);
        }

        /**
         * The execute parameters are unused. URL, file name and extension are all read from the
         * enclosing DownloadFileTask.
         */
        private class GetTask extends AsyncTask<String, Integer, String> {

            @Override
            protected String doInBackground(String... aurl) {

                try {
                    URL url = new URL(DownloadFileTask.this.url);

                    // This connection is opened only to read the content length. The bytes
                    // themselves come from a second stream opened by url.openStream().
                    URLConnection connection = url.openConnection();
                    connection.connect();

                    // getContentLength returns -1 when the server gives no length. In that case no
                    // progress is published and the dialog stays indeterminate.
                    int lenghtOfFile = connection.getContentLength();

                    long total = 0;

                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    OutputStream output = new FileOutputStream(getApplicationContext().getCacheDir() + DownloadFileTask.this.fileName + DownloadFileTask.this.ext);

                    byte data[] = new byte[1024];

                    int count;
                    while ((count = input.read(data)) != -1) {
                        // Checked once per chunk of at most 1024 bytes. The thrown exception lands
                        // in the catch block, which removes the part file and returns "failed".
                        if (isCancelled()) throw new Exception("Download stopped");
                        total += count;
                        if (lenghtOfFile > 0) {
                            // total is a long, so total * 100 cannot overflow int range. For
                            // example, 512000 bytes of 2048000 gives 51200000 / 2048000 = 25
                            // percent.
                            publishProgress((int) ((total * 100) / lenghtOfFile));
                        }
                        output.write(data, 0, count);
                    }

                    output.flush();
                    output.close();
                    input.close();
                } catch (Exception e) {
                    // A failed transfer removes its part file, so it never counts as downloaded,
                    // and tells onPostExecute that it failed.
                    new File(getApplicationContext().getCacheDir() + DownloadFileTask.this.fileName + DownloadFileTask.this.ext).delete();
                    Log.e("Error: ", "" + e);
                    return "failed";
                }

                // null is the success signal, and "failed" is the only other result.
                return null;
            }

            @Override
            protected void onProgressUpdate(Integer... progress) {
                // Runs on the main thread. The first call switches the dialog from indeterminate
                // to a percentage bar.
                super.onProgressUpdate(progress);
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setProgress(progress[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                // AsyncTask calls onCancelled instead of this method after cancel, which is why
                // the Stop button dismisses the dialog itself. Here the dialog closes for both
                // success and failure, and only a failure shows a message.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if (result != null) {
                    Toast.makeText(SingleComputerCourse1.this, "Download Failed! Try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returns "" when the item is already cached and shows the play-saved and delete icons. It
     * returns the extension when the item is not cached and shows the play-online and download
     * icons. Only "video" and "newpdf" count here; every other type, including "freevideo" and
     * "freenewpdf", returns "notDownloadableFile" and leaves the icons as they are.
     */
    public String checkFileDownloadStatus(View view, int position){
        String Extension = "";
        if (contentsArrayList.get(position).getcType().equals("video")){
            Extension = ".mp4";
        }if (contentsArrayList.get(position).getcType().equals("newpdf")){
            Extension = ".pdf";
        }
        if (Extension.trim().length() > 0){
            // Built from courseName and the trimmed item name in the same way as downloadFile, so
            // both refer to one file.
            File cachedFile = new File(getApplicationContext().getCacheDir() + "/" + courseName + " - " + contentsArrayList.get(position).getName().trim() + Extension);
            if(cachedFile.exists()){
                view.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                view.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                view.findViewById(R.id.ivPlayDownloaded).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.VISIBLE);
                return "";
            }else{
                view.findViewById(R.id.ivPlayOnline).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ivDownload).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                view.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                return Extension;
            }
        }else{
            return "notDownloadableFile";
        }
    }

    /**
     * Passes only the name and extension as "filePath", without the cache directory. Extensions
     * other than ".mp4" and ".pdf" open nothing.
     */
    public void playDownloadedFile(String fileName, String Extension){

        if (Extension.equals(".mp4")){
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("playType", "downloaded");
            intent.putExtra("filePath", fileName + Extension);
            startActivity(intent);
        }
        if (Extension.equals(".pdf")){
            Intent intent = new Intent(SingleComputerCourse1.this, NewPdfViewerActivity.class);
            intent.putExtra("playType", "downloaded");
            intent.putExtra("filePath", fileName + Extension);
            startActivity(intent);
        }
    }

    public void deleteDownloadedFile(String filetodelete, String Extension){
        // The dialog cannot be dismissed by tapping outside it, so the user must pick Yes or No.
        // The file is resolved and removed only on Yes.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure!\n You want to delete the downloaded file ?").setCancelable(false).
                setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The return value of delete() is not checked, so the success toast
                        // appears whenever the file existed beforehand.
                        File fileToDelete = new File(getApplicationContext().getCacheDir() + "/" + filetodelete.trim() + Extension);
                        if(fileToDelete.exists()){
                            fileToDelete.delete();
                            Toast.makeText(SingleComputerCourse1.this,"File Deleted Successfully!", Toast.LENGTH_SHORT).show();
                        }
                        else{
                            Toast.makeText(SingleComputerCourse1.this,"Can't Locate the File! Try again later.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Inflates the premium notice into a non-cancelable dialog. Both buttons only dismiss it, and
     * neither starts any purchase.
     */
    private void showPremiumMemberDialog(){
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.premium_member_notification, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();

        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        Button buttonCancel = dialogView.findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
            // Shown only when an interstitial finished loading in onCreate. The activity is then
            // finished as usual, whether or not an ad was shown.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            }
        super.onBackPressed();
        finish();
    }
}
