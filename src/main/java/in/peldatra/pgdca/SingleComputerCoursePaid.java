/*
 * Shows one course's details and its contents, read once from Firebase Realtime Database, and
 * routes each row tap to a player, viewer, quiz, external link or subscription screen based on the
 * row's cType and on whether the course subscription is active. onCreate fills the header from
 * intent extras, sets SubscriptionActivated, loads ads and starts the content query. onDataChange
 * then builds the adapter and the one click listener that every row action goes through. Video and
 * PDF rows can be cached in the app cache directory as "courseName - itemName" plus ".mp4" or
 * ".pdf", and the download, status, play and delete code all build that same path. Without a
 * subscription, createNativeAd mixes native ads into the list and puts placeholder rows into
 * contentsArrayList so that row positions still index it.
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

public class SingleComputerCoursePaid extends AppCompatActivity {

    private FirebaseUser user;
    /**
     * Holds R.string.database_root only while the subscription is activated in onCreate, and is
     * then overwritten with R.string.dbMainScreen. From then on it is the top path segment of the
     * content query and the value sent as the courseRoot extra to the subscription screen.
     */
    private String database_root;
    private LinearLayout llCourseDetails;
    private TextView tvCourseName,tvCourseFeature1,tvCourseFeature2,tvCourseFeature3,tvCourseFeature4,tvCourseFeature5,tvCourseName2;
    private Bundle extras;
    /**
     * Only courseRoot starts with a value here; the others stay null until onCreate sets them.
     * SubscriptionActivated is set to "Yes" or "No" in onCreate and controls the paid rows, the
     * native ads and the interstitial on back.
     */
    private String courseName, courseSubscription,SubscriptionActivated,courseId,courseRoot = "";
    private ImageView ivGiDown, ivGiUp;
    RecyclerView recyclerViewCourseContents;
    private DatabaseReference myref;
    /**
     * Content rows in displayOrder. ClearContentList swaps in a new list, and createNativeAd later
     * rewrites it in place with placeholders at ad slots so that its indexes match the adapter
     * rows.
     */
    private ArrayList<retriveContentsFromFirebase> contentsArrayList;
    private RecyclerCourseContentAdapter recyclerCourseContentAdapter;
    /**
     * Built in setOnContentClickListener and handed to each new adapter through its constructor.
     */
    private RecyclerCourseContentAdapter.RecyclerViewContentClickListener listener;
    private int tempFlowers;
    private Context context;
    /**
     * Created once in onCreate and reused for every download: downloadFile configures and shows
     * it, and GetTask updates and dismisses it.
     */
    private ProgressDialog mProgressDialog;
    private ProgressBar pb;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private RewardedAd rewardedAd;
    /**
     * nativeAdList collects loaded native ads in arrival order; objects is the mixed list of ads
     * and content rows given to the adapter.
     */
    private List<NativeAd> nativeAdList;
    private ArrayList<Object> objects;

    /**
     * The order of steps matters here. The subscription root is used before database_root is
     * replaced, and the header views are found before the extras fill them. SubscriptionActivated
     * is set before createNativeAd or any click can read it. The content query runs last, once the
     * RecyclerView, the progress bar and myref exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_computer_course);
        //noinspection ConstantConditions
        if(getSupportActionBar()!=null) getSupportActionBar().hide();
        user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {

            // Starting Using Firebase
            database_root = getString(R.string.database_root);
            // Hands the "subscriptionData" preferences, the signed-in user's email and the
            // subscription root to ActivateSubscription. The "" + prefix turns a null email into
            // the text "null".
            final SharedPreferences subData = getSharedPreferences("subscriptionData", MODE_PRIVATE);
            final IsSubscriptionAvailable subscriptionAvailable = new IsSubscriptionAvailable();
            subscriptionAvailable.ActivateSubscription(subData, "" + user.getEmail(),database_root);

        } else {
            finishAffinity();
        }

        // Replaced only after the subscription call, so the content query and the
        // subscription-screen extras use dbMainScreen from here on.
        database_root = getString(R.string.dbMainScreen);

        // Displaying the course Informations
        tvCourseName = findViewById(R.id.tvCourseName1);
        tvCourseName2 = findViewById(R.id.tvCourseName2);
        tvCourseFeature1 = findViewById(R.id.tvCourseFeature1);
        tvCourseFeature2 = findViewById(R.id.tvCourseFeature2);
        tvCourseFeature3 = findViewById(R.id.tvCourseFeature3);
        tvCourseFeature4 = findViewById(R.id.tvCourseFeature4);
        tvCourseFeature5 = findViewById(R.id.tvCourseFeature5);

        extras = getIntent().getExtras();
        if (extras != null) {
            // The "" + prefix turns a missing extra into the text "null" rather than null, so the
            // later trim and equals calls on these four strings do not throw.
            courseName = "" + extras.getString("courseName");
            courseId = "" + extras.getString("courseId");
            courseSubscription = "" + extras.getString("courseSubscription");
            courseRoot = "" + extras.getString("courseRoot");
            tvCourseName.setText(courseName);
            tvCourseName2.setText(courseName);

            // A feature passed as the literal text "null" is shown as an empty line, so a caller
            // that stringified a missing value never shows the word null.
            if (!extras.getString("feature1").equals("null")) {
                tvCourseFeature1.setText(""+extras.getString("feature1"));
            } else {
                tvCourseFeature1.setText("");
            }

            if (!extras.getString("feature2").equals("null")) {
                tvCourseFeature2.setText(""+extras.getString("feature2"));
            } else {
                tvCourseFeature2.setText("");
            }

            if (!extras.getString("feature3").equals("null")) {
                tvCourseFeature3.setText(""+extras.getString("feature3"));
            } else {
                tvCourseFeature3.setText("");
            }
            if (!extras.getString("feature4").equals("null")) {
                tvCourseFeature4.setText(""+extras.getString("feature4"));
            } else {
                tvCourseFeature4.setText("");
            }
            if (!extras.getString("feature5").equals("null")) {
                tvCourseFeature5.setText(""+extras.getString("feature5"));
            } else {
                tvCourseFeature5.setText("");
            }
        } else {
            // Without extras every header text is blanked, and courseName, courseId and the other
            // strings stay null.
            tvCourseName.setText("");
            tvCourseName2.setText("");
            tvCourseFeature1.setText("");
            tvCourseFeature2.setText("");
            tvCourseFeature3.setText("");
            tvCourseFeature4.setText("");
            tvCourseFeature5.setText("");
        }

        //native Ad List
        nativeAdList = new ArrayList<>();

        // Expanding the course details section
        ivGiDown = findViewById(R.id.ivGiDown);
        ivGiUp = findViewById(R.id.ivGiUp);
        llCourseDetails = findViewById(R.id.view33);
        // The two arrows replace each other. Collapsing hides the details block and shows the
        // second name line; expanding does the reverse. INVISIBLE on the name line keeps its space
        // in the layout.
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
                tvCourseName2.setVisibility(View.INVISIBLE);
                ivGiUp.setVisibility(View.VISIBLE);
                ivGiDown.setVisibility(View.GONE);
            }
        });

        // Checking the subscription of the course
        final IsSubscriptionAvailable subscriptionAvailable = new IsSubscriptionAvailable();
        // Access is decided from courseId and courseSubscription. Only a "No" result requests
        // native ads, so subscribers never load them in this activity.
        Boolean isActive = subscriptionAvailable.Check(getApplicationContext(), courseId, courseSubscription);
        if(isActive){
            SubscriptionActivated = "Yes";
        }else{
            SubscriptionActivated = "No";
            createNativeAd();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Initialize ads
        AdRequest adRequest = new AdRequest.Builder().build();
        // The interstitial is only stored here; onBackPressed shows it. A failed load leaves
        // mInterstitialAd null, so nothing is shown on back.
        InterstitialAd.load(this,getString(R.string.interstitial_ad), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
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

        mAdView = findViewById(R.id.adView);
        AdRequest adRequestbanner = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestbanner);

        //RecyclerView
        mProgressDialog = new ProgressDialog(this);
        pb = findViewById(R.id.pbSingleCourse);
        // The progress bar stays visible until onDataChange has filled and attached the adapter.
        pb.setVisibility(View.VISIBLE);
        recyclerViewCourseContents = findViewById(R.id.recyclerViewCourseContents);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewCourseContents.setLayoutManager(linearLayoutManager);
        myref = FirebaseDatabase.getInstance().getReference();
        contentsArrayList = new ArrayList<>();
        // No adapter exists yet, so this call only swaps in another empty list.
        ClearContentList();
        GetContentsFromFirebase();
    }

    /**
     * Reads database_root/courseRoot/courseId once, with children ordered by displayOrder, so the
     * list follows that field. For example, courseId " 12 " is trimmed to the key "12". The
     * listener is one-shot, so later database changes do not reach this screen while it is open.
     */
    private void GetContentsFromFirebase() {
        myref.child(database_root).child(courseRoot).child(courseId.trim()).orderByChild("displayOrder").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clearing first keeps a second delivery from adding rows twice. It also gives
                // contentsArrayList a new list object, which the adapter built below receives.
                ClearContentList();
                for (DataSnapshot ds : snapshot.getChildren()) {
                    // Only values of Active above zero are listed, so 0, a negative, missing or
                    // non-numeric value hides the item.
                    int activeValue = ("" + ds.child("Active").getValue()).matches("\\d+") ? Integer.parseInt("" + ds.child("Active").getValue()) : 0;

                    if (activeValue > 0) {

                        final retriveContentsFromFirebase content = new retriveContentsFromFirebase();

                        // Each child is stored as text through "" +, so a missing child becomes
                        // "null" rather than null, and the trim and equals calls in the click code
                        // do not throw.
                        content.setName("" + ds.child("name").getValue());
                        content.setActive("" + ds.child("Active").getValue());
                        content.setcType("" + ds.child("cType").getValue());
                        content.setFlowers("" + ds.child("flowers").getValue());
                        content.setLink("" + ds.child("Link").getValue());
                        content.setDuration("" + ds.child("duration").getValue());
                        content.setTotQuestions("" + ds.child("totQuestions").getValue());
                        content.setMaxQuestions("" + ds.child("maxQuestions").getValue());
                        contentsArrayList.add(content);
                    }
                }

                // The listener must exist before the adapter because the adapter takes it in its
                // constructor. Each delivery creates a new adapter that replaces the previous one.
                setOnContentClickListener();
                recyclerCourseContentAdapter = new RecyclerCourseContentAdapter(getApplicationContext(), contentsArrayList, listener);
                recyclerViewCourseContents.setAdapter(recyclerCourseContentAdapter);
                recyclerCourseContentAdapter.notifyDataSetChanged();
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }

            // All row taps arrive here. A text tap either opens a non-downloadable item or reveals
            // the row's icons, and icon taps are told apart by the ImageView's tag. Every position
            // indexes contentsArrayList, which is why createNativeAd keeps placeholder entries
            // there at the ad rows.
            private void setOnContentClickListener() {
                listener = new RecyclerCourseContentAdapter.RecyclerViewContentClickListener() {
                    @Override
                    public void onClickTextView(TextView tv, View v, final int position, final ArrayList<retriveContentsFromFirebase> arrayList) {

                        Log.d("FileDownloadStatus", ""+position);
                        // For the four video and PDF types, checkFileDownloadStatus only toggles
                        // the row's icons and returns an extension or "". Only
                        // "notDownloadableFile" opens the item, so tapping the text of a
                        // downloadable row never starts playback.
                        if(checkFileDownloadStatus(v, position).equals("notDownloadableFile")){
                            startCourse(position);
                        }

                    }

                    @Override
                    public void onCLickImageView(ImageView iv, View v, final int position, final ArrayList<retriveContentsFromFirebase> arrayList) {
                        // Play online: without a subscription only freevideo streams, and every
                        // other type opens the subscription screen. PDF rows do not normally show
                        // this icon, because checkFileDownloadStatus hides it for ".pdf".
                        if(iv.getTag().equals("ivPlayOnline")){
                            if(SubscriptionActivated == "No"){
                                if(contentsArrayList.get(position).getcType().equals("freevideo")){
                                    Intent in = new Intent(SingleComputerCoursePaid.this, VideoPlayerActivity.class);
                                    in.putExtra("videolink", "" + contentsArrayList.get(position).getLink().trim());
                                    in.putExtra("SubscriptionActivated", SubscriptionActivated);
                                    startActivity(in);
                                }else{
                                    Intent in = new Intent(SingleComputerCoursePaid.this, getCourseSubscriptionActivity.class);
                                    in.putExtra("courseId", courseId);
                                    in.putExtra("courseSubscription", courseSubscription);
                                    in.putExtra("courseName", courseName);
                                    // The courseRoot extra carries database_root, which now holds
                                    // the dbMainScreen value, not the courseRoot field.
                                    in.putExtra("courseRoot", database_root);
                                    in.putExtra("message", "Please purchase the subscription of the course : "+courseName);
                                    startActivity(in);
                                }
                            }else{
                                // With a subscription, all four action icons are hidden before the
                                // item opens, so the row returns to its collapsed look. The next
                                // text tap recomputes them.
                                v.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                                v.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                                v.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                                v.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                                if (contentsArrayList.get(position).getcType().equals("video")) {
                                    Intent in = new Intent(SingleComputerCoursePaid.this, VideoPlayerActivity.class);
                                    in.putExtra("videolink", "" + contentsArrayList.get(position).getLink().trim());
                                    in.putExtra("SubscriptionActivated", SubscriptionActivated);
                                    startActivity(in);
                                }
                                else if(contentsArrayList.get(position).getcType().equals("freevideo")){
                                    Intent in = new Intent(SingleComputerCoursePaid.this, VideoPlayerActivity.class);
                                    in.putExtra("videolink", "" + contentsArrayList.get(position).getLink().trim());
                                    in.putExtra("SubscriptionActivated", SubscriptionActivated);
                                    startActivity(in);
                                }
                                else if(contentsArrayList.get(position).getcType().equals("newpdf")){
                                    Intent in = new Intent(SingleComputerCoursePaid.this, OnlinePdfViewerActivity.class);
                                    in.putExtra("pdflink","" + contentsArrayList.get(position).getLink());
                                    in.putExtra("playType","online");
                                    startActivity(in);
                                }
                                else if(contentsArrayList.get(position).getcType().equals("freenewpdf")){
                                    Intent in = new Intent(SingleComputerCoursePaid.this, OnlinePdfViewerActivity.class);
                                    in.putExtra("pdflink","" + contentsArrayList.get(position).getLink());
                                    in.putExtra("playType","online");
                                    startActivity(in);
                                }
                                else{
                                    Toast.makeText(SingleComputerCoursePaid.this,"File Type Not Supported! Can't Open File...", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                       if(iv.getTag().equals("ivDownload")){
                           // Download is allowed with a subscription, or for any type other than
                           // video, freevideo and newpdf, which lets freenewpdf download without
                           // one. For example, freevideo streams for free but its download icon
                           // leads an unsubscribed user to the subscription screen.
                           if(SubscriptionActivated.equals("Yes")||!(contentsArrayList.get(position).getcType().equals("video")||contentsArrayList.get(position).getcType().equals("freevideo")||contentsArrayList.get(position).getcType().equals("newpdf"))){
                               // Returns "" when the file is already cached, which skips the
                               // download; otherwise it returns the extension to save with.
                               String videoFileExtension = checkFileDownloadStatus(v, position);
                               if(videoFileExtension.trim().length() > 0){
                                   String videoLink = "" + contentsArrayList.get(position).getLink().trim();
                                   UrlCanBeOpened urlCanBeOpened = new UrlCanBeOpened();
                                   // UrlCanBeOpened runs as an AsyncTask, but get() waits for its
                                   // Boolean on this thread, so the tap handler blocks until the
                                   // link check ends. Only a true result calls downloadFile, which
                                   // saves as "courseName - itemName" plus the extension, the name
                                   // checkFileDownloadStatus looks for.
                                   urlCanBeOpened.execute(videoLink);
                                   try{
                                       if(urlCanBeOpened.get()){
                                           urlCanBeOpened.cancel(true);
                                           // File Link can be open
                                           // So now we can download the file
                                           downloadFile(videoLink, courseName +" - "+  contentsArrayList.get(position).getName().trim(), videoFileExtension);
                                       }else{
                                           urlCanBeOpened.cancel(true);
                                           // Can't open the link hence file not exists or it is corrupted
                                       }
                                   } catch (ExecutionException e) {
                                       e.printStackTrace();
                                   } catch (InterruptedException e) {
                                       e.printStackTrace();
                                   }

                                   // The icons are hidden whether or not the download started. The
                                   // row is not redrawn when the download ends, so a later text
                                   // tap finds the cached file and shows play and delete.
                                   v.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                                   v.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                                   v.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                                   v.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                               }
                           }else{
                               Intent in = new Intent(SingleComputerCoursePaid.this, getCourseSubscriptionActivity.class);
                               in.putExtra("courseId", courseId);
                               in.putExtra("courseSubscription", courseSubscription);
                               in.putExtra("courseName", courseName);
                               in.putExtra("courseRoot", database_root);
                               in.putExtra("message", "Please purchase the subscription of the course : "+courseName);
                               startActivity(in);
                           }
                        }
                        if(iv.getTag().equals("ivPlayDownloaded")){
                            // Without a subscription, downloaded video and newpdf files lead
                            // to the subscription screen. Every other case opens the cached file.
                            if(SubscriptionActivated=="No" && ( contentsArrayList.get(position).getcType().equals("video") || contentsArrayList.get(position).getcType().equals("newpdf"))){
                                Intent in = new Intent(SingleComputerCoursePaid.this, getCourseSubscriptionActivity.class);
                                in.putExtra("courseId", courseId);
                                in.putExtra("courseSubscription", courseSubscription);
                                in.putExtra("courseName", courseName);
                                in.putExtra("courseRoot", database_root);
                                in.putExtra("message", "Please purchase the subscription of the course : "+courseName);
                                startActivity(in);
                            }else{
                                v.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                                v.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                                v.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                                v.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                                // Maps cType to the cached extension the same way
                                // checkFileDownloadStatus does. An unknown type leaves the
                                // extension empty and shows the toast instead of opening anything.
                                String fileExt = "";
                                if (contentsArrayList.get(position).getcType().equals("video")){
                                    fileExt = ".mp4";
                                }
                                if (contentsArrayList.get(position).getcType().equals("freevideo")) {
                                    fileExt = ".mp4";
                                }
                                if (contentsArrayList.get(position).getcType().equals("newpdf")) {
                                    fileExt = ".pdf";
                                }
                                if (contentsArrayList.get(position).getcType().equals("freenewpdf")) {
                                    fileExt = ".pdf";
                                }
                                if(fileExt.trim().length()>0){
                                    playDownloadedFile(courseName +" - "+  contentsArrayList.get(position).getName().trim(), fileExt);
                                }else{
                                    Toast.makeText(SingleComputerCoursePaid.this,"File Type Not Supported! Can't Open File...", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        if(iv.getTag().equals("ivDeleteDownloaded")){
                            // Uses the same cType-to-extension mapping. The icons are hidden
                            // before deleteDownloadedFile asks for confirmation, so the row shows
                            // none while the dialog is up.
                            String fileExt1 = "";
                            if (contentsArrayList.get(position).getcType().equals("video")){
                                fileExt1 = ".mp4";
                            }
                            if (contentsArrayList.get(position).getcType().equals("freevideo")) {
                                fileExt1 = ".mp4";
                            }
                            if (contentsArrayList.get(position).getcType().equals("newpdf")) {
                                fileExt1 = ".pdf";
                            }
                            if (contentsArrayList.get(position).getcType().equals("freenewpdf")) {
                                fileExt1 = ".pdf";
                            }
                            v.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                            v.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                            v.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                            v.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                            deleteDownloadedFile(courseName +" - "+  contentsArrayList.get(position).getName().trim(), fileExt1);
                        }
                    }

                };
            }
        });
    }

    /**
     * Flips the play-online and download icons of one row on their own: each visible icon becomes
     * GONE and each other becomes VISIBLE. The play-downloaded and delete icons are left as they
     * are.
     */
    private void showPlayAndDownloadButton(View v) {
        if (v.findViewById(R.id.ivPlayOnline).getVisibility() == View.VISIBLE) {
            v.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
        } else {
            v.findViewById(R.id.ivPlayOnline).setVisibility(View.VISIBLE);
        }
        if (v.findViewById(R.id.ivDownload).getVisibility() == View.VISIBLE) {
            v.findViewById(R.id.ivDownload).setVisibility(View.GONE);
        } else {
            v.findViewById(R.id.ivDownload).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties the current list and notifies an existing adapter, so the screen stops showing the
     * old rows, then always assigns a new empty list. After a call, the field no longer refers to
     * the list an earlier adapter was given, which is why onDataChange builds a new adapter each
     * time.
     */
    private void ClearContentList() {
        if (contentsArrayList != null) {
            contentsArrayList.clear();

            if (recyclerCourseContentAdapter != null) {
                recyclerCourseContentAdapter.notifyDataSetChanged();
            }
        }

        contentsArrayList = new ArrayList<>();
    }

    /**
     * Opens one row by its trimmed cType. A "sectionbreak" row does nothing, and free types open
     * directly. The paid types mathview, video, newpdf, quiz, quiznew and timerquiznew go to the
     * subscription screen without an active subscription; quizold shows the premium dialog
     * instead. For every quiz type the Link field is sent as quizId, and any type not listed opens
     * its link in WebViewActivity.
     */
    private void startCourse(int position) {
        if (!contentsArrayList.get(position).getcType().trim().equals("sectionbreak")) {
            if (contentsArrayList.get(position).getcType().trim().equals("mathview")) {
                if(!SubscriptionActivated.equals("Yes")){
                    Intent in = new Intent(SingleComputerCoursePaid.this, getCourseSubscriptionActivity.class);
                    in.putExtra("courseId", courseId);
                    in.putExtra("courseSubscription", courseSubscription);
                    in.putExtra("courseName", courseName);
                    in.putExtra("courseRoot", database_root);
                    in.putExtra("message", "Please purchase the subscription of the course : "+courseName);
                    startActivity(in);
                }else{
                    Intent in = new Intent(SingleComputerCoursePaid.this, MathViewActivity.class);
                    in.putExtra("courseSubscription", courseSubscription);
                    in.putExtra("Link", contentsArrayList.get(position).getLink());
                    in.putExtra("name", contentsArrayList.get(position).getName().trim());
                    in.putExtra("courseName", courseName);
                    startActivity(in);
                }

            } else if (contentsArrayList.get(position).getcType().trim().equals("freemathview")) {
                Intent in = new Intent(SingleComputerCoursePaid.this, MathViewActivity.class);
                in.putExtra("courseSubscription", courseSubscription);
                in.putExtra("Link", contentsArrayList.get(position).getLink());
                in.putExtra("name", contentsArrayList.get(position).getName().trim());
                in.putExtra("courseName", courseName);
                startActivity(in);

            } else if (contentsArrayList.get(position).getcType().trim().equals("freevideo")) {
                // freevideo and subscribed video open the download page, not the player, with the
                // ".mp4" extension the cache file would use.
                Intent in = new Intent(SingleComputerCoursePaid.this, VideoDownloadPageActivity.class);
                in.putExtra("videolink", contentsArrayList.get(position).getLink().trim());
                in.putExtra("name", contentsArrayList.get(position).getName().trim());
                in.putExtra("courseName", courseName);
                in.putExtra("extension", ".mp4");
                startActivity(in);

            } else if (contentsArrayList.get(position).getcType().trim().equals("video")) {
                if(!SubscriptionActivated.equals("Yes")){
                    Intent in = new Intent(SingleComputerCoursePaid.this, getCourseSubscriptionActivity.class);
                    in.putExtra("courseId", courseId);
                    in.putExtra("courseSubscription", courseSubscription);
                    in.putExtra("courseName", courseName);
                    in.putExtra("courseRoot", database_root);
                    in.putExtra("message", "Please purchase the subscription of the course : "+courseName);
                    startActivity(in);
                }else{
                    Intent in = new Intent(SingleComputerCoursePaid.this, VideoDownloadPageActivity.class);
                    in.putExtra("videolink", contentsArrayList.get(position).getLink().trim());
                    in.putExtra("name", contentsArrayList.get(position).getName().trim());
                    in.putExtra("courseName", courseName);
                    in.putExtra("extension", ".mp4");
                    startActivity(in);
                }
            } else if (contentsArrayList.get(position).getcType().trim().equals("newpdf")) {
                if(!SubscriptionActivated.equals("Yes")){
                    // Show activity describing the course subscription
                    Intent in = new Intent(SingleComputerCoursePaid.this, getCourseSubscriptionActivity.class);
                    in.putExtra("courseId", courseId);
                    in.putExtra("courseSubscription", courseSubscription);
                    in.putExtra("courseName", courseName);
                    in.putExtra("courseRoot", database_root);
                    in.putExtra("message", "Please purchase the subscription of the course : "+courseName);
                    startActivity(in);
                }else{
                    Intent in = new Intent(SingleComputerCoursePaid.this, PdfDownloadPageActivity.class);
                    in.putExtra("pdflink", contentsArrayList.get(position).getLink().trim());
                    in.putExtra("name", contentsArrayList.get(position).getName().trim());
                    in.putExtra("courseName", courseName);
                    in.putExtra("extension", ".pdf");
                    startActivity(in);
                }
            } else if (contentsArrayList.get(position).getcType().trim().equals("freenewpdf")) {
                Intent in = new Intent(SingleComputerCoursePaid.this, PdfDownloadPageActivity.class);
                in.putExtra("pdflink", contentsArrayList.get(position).getLink().trim());
                in.putExtra("name", contentsArrayList.get(position).getName().trim());
                in.putExtra("courseName", courseName);
                in.putExtra("extension", ".pdf");
                startActivity(in);

            } else if (contentsArrayList.get(position).getcType().trim().equals("ytb")) {
                // ytb and chr both hand the parsed link to ACTION_VIEW, so the system chooses the
                // app that opens it.
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(contentsArrayList.get(position).getLink().trim()));
                startActivity(in);
            } else if (contentsArrayList.get(position).getcType().trim().equals("chr")) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(contentsArrayList.get(position).getLink().trim()));
                startActivity(in);
            } else if (contentsArrayList.get(position).getcType().trim().equals("freequiz")) {

                Intent in = new Intent(SingleComputerCoursePaid.this, NonTimerQuizActivity.class);
                in.putExtra("quizId", contentsArrayList.get(position).getLink().trim());
                in.putExtra("quizName", contentsArrayList.get(position).getName().trim());
                in.putExtra("maxQuestions", contentsArrayList.get(position).getMaxQuestions().trim());
                in.putExtra("totQuestions", contentsArrayList.get(position).getTotQuestions().trim());
                startActivity(in);

            } else if (contentsArrayList.get(position).getcType().trim().equals("freequizold")) {

                Intent in = new Intent(SingleComputerCoursePaid.this, NewQuizActivity.class);
                in.putExtra("quizId", contentsArrayList.get(position).getLink().trim());
                in.putExtra("quizName", contentsArrayList.get(position).getName().trim());
                in.putExtra("maxQuestions", contentsArrayList.get(position).getMaxQuestions().trim());
                in.putExtra("totQuestions", contentsArrayList.get(position).getTotQuestions().trim());
                startActivity(in);

            }else if (contentsArrayList.get(position).getcType().trim().equals("quizold")) {

                if (!SubscriptionActivated.equals("Yes")) {
                    // quizold is the only paid type that answers a missing subscription with the
                    // in-place premium dialog rather than the subscription screen.
                    showPremiumMemberDialog();

                } else {
                    Intent in = new Intent(SingleComputerCoursePaid.this, NewQuizActivity.class);
                    in.putExtra("quizId", contentsArrayList.get(position).getLink().trim());
                    in.putExtra("quizName", contentsArrayList.get(position).getName().trim());
                    in.putExtra("maxQuestions", contentsArrayList.get(position).getMaxQuestions().trim());
                    in.putExtra("totQuestions", contentsArrayList.get(position).getTotQuestions().trim());
                    startActivity(in);

                }
            } else if (contentsArrayList.get(position).getcType().trim().equals("quiz")) {
                if(!SubscriptionActivated.equals("Yes")){
                    Intent in = new Intent(SingleComputerCoursePaid.this, getCourseSubscriptionActivity.class);
                    in.putExtra("courseId", courseId);
                    in.putExtra("courseSubscription", courseSubscription);
                    in.putExtra("courseName", courseName);
                    in.putExtra("courseRoot", database_root);
                    in.putExtra("message", "Please purchase the subscription of the course : "+courseName);
                    startActivity(in);
                }else{
                    Intent in = new Intent(SingleComputerCoursePaid.this, NonTimerQuizActivity.class);
                    in.putExtra("quizId", contentsArrayList.get(position).getLink().trim());
                    in.putExtra("quizName", contentsArrayList.get(position).getName().trim());
                    in.putExtra("maxQuestions", contentsArrayList.get(position).getMaxQuestions().trim());
                    in.putExtra("totQuestions", contentsArrayList.get(position).getTotQuestions().trim());
                    startActivity(in);
                }
            } else if (contentsArrayList.get(position).getcType().trim().equals("freequiznew")) {
                // The "new" quiz types go through the exam information screen with an empty
                // examInformation. Their timer variants differ only by adding quizStatus
                // "timerQuiz".
                Intent in = new Intent(SingleComputerCoursePaid.this, CompetitiveExamDisplayGeneralInformationActivity.class);
                in.putExtra("quizId", contentsArrayList.get(position).getLink().trim());
                in.putExtra("courseSubscription", courseId);
                in.putExtra("SubscriptionActivated", SubscriptionActivated);
                in.putExtra("quizName", contentsArrayList.get(position).getName().trim());
                in.putExtra("maxQuestions", contentsArrayList.get(position).getMaxQuestions().trim());
                in.putExtra("totQuestions", contentsArrayList.get(position).getTotQuestions().trim());
                in.putExtra("examInformation", "");
                startActivity(in);

            } else if (contentsArrayList.get(position).getcType().trim().equals("freetimerquiznew")) {
                Intent in = new Intent(SingleComputerCoursePaid.this, CompetitiveExamDisplayGeneralInformationActivity.class);
                in.putExtra("quizId", contentsArrayList.get(position).getLink().trim());
                in.putExtra("courseSubscription", courseId);
                in.putExtra("SubscriptionActivated", SubscriptionActivated);
                in.putExtra("quizName", contentsArrayList.get(position).getName().trim());
                in.putExtra("maxQuestions", contentsArrayList.get(position).getMaxQuestions().trim());
                in.putExtra("totQuestions", contentsArrayList.get(position).getTotQuestions().trim());
                in.putExtra("examInformation", "");
                in.putExtra("quizStatus","timerQuiz");
                startActivity(in);

            } else if (contentsArrayList.get(position).getcType().trim().equals("quiznew")) {
                if(!SubscriptionActivated.equals("Yes")){
                    Intent in = new Intent(SingleComputerCoursePaid.this, getCourseSubscriptionActivity.class);
                    in.putExtra("courseId", courseId);
                    in.putExtra("courseSubscription", courseSubscription);
                    in.putExtra("courseName", courseName);
                    in.putExtra("courseRoot", database_root);
                    in.putExtra("message", "Please purchase the subscription of the course : "+courseName);
                    startActivity(in);
                }else{
                    Intent in = new Intent(SingleComputerCoursePaid.this, CompetitiveExamDisplayGeneralInformationActivity.class);
                    in.putExtra("quizId", contentsArrayList.get(position).getLink().trim());
                    in.putExtra("courseSubscription", courseId);
                    in.putExtra("SubscriptionActivated", SubscriptionActivated);
                    in.putExtra("quizName", contentsArrayList.get(position).getName().trim());
                    in.putExtra("maxQuestions", contentsArrayList.get(position).getMaxQuestions().trim());
                    in.putExtra("totQuestions", contentsArrayList.get(position).getTotQuestions().trim());
                    in.putExtra("examInformation", "");
                    startActivity(in);
                }
            } else if (contentsArrayList.get(position).getcType().trim().equals("timerquiznew")) {
                if(!SubscriptionActivated.equals("Yes")){
                    Intent in = new Intent(SingleComputerCoursePaid.this, getCourseSubscriptionActivity.class);
                    in.putExtra("courseId", courseId);
                    in.putExtra("courseSubscription", courseSubscription);
                    in.putExtra("courseName", courseName);
                    in.putExtra("courseRoot", database_root);
                    in.putExtra("message", "Please purchase the subscription of the course : "+courseName);
                    startActivity(in);
                }else{
                    Intent in = new Intent(SingleComputerCoursePaid.this, CompetitiveExamDisplayGeneralInformationActivity.class);
                    in.putExtra("quizId", contentsArrayList.get(position).getLink().trim());
                    in.putExtra("courseSubscription", courseId);
                    in.putExtra("SubscriptionActivated", SubscriptionActivated);
                    in.putExtra("quizName", contentsArrayList.get(position).getName().trim());
                    in.putExtra("maxQuestions", contentsArrayList.get(position).getMaxQuestions().trim());
                    in.putExtra("totQuestions", contentsArrayList.get(position).getTotQuestions().trim());
                    in.putExtra("examInformation", "");
                    in.putExtra("quizStatus","timerQuiz");
                    startActivity(in);
                }
            } else {
                // Fallback for every other cType, including unknown ones: the link opens in the
                // in-app web view.
                Intent in = new Intent(SingleComputerCoursePaid.this, WebViewActivity.class);
                in.putExtra("Link", contentsArrayList.get(position).getLink().trim());
                startActivity(in);
            }
        }
    }

    /**
     * Makes the shared dialog indeterminate until the first progress value arrives, and
     * non-cancelable so only its button or the task's end closes it. The task starts before the
     * button is wired and the dialog is shown. This is fine because GetTask's progress and result
     * callbacks are posted to the main thread and run only after this method returns.
     */
    private void downloadFile(String link, String fileName, String extension) {
        //extension = '.mp4' or '.pdf'
        mProgressDialog.setMessage("Downloading File... Please wait!");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        // The "/" prefix is needed because GetTask appends fileName straight after the cache
        // directory path. For example, courseName "PGDCA" and item "Lesson 1" give cacheDir +
        // "/PGDCA - Lesson 1" + ".mp4".
        final DownloadFileTask downloadFileTask = new DownloadFileTask(getApplicationContext(), link, "/" + fileName.trim(), extension);
        downloadFileTask.startTask();

        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Stop Downloading", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // User clicked the Cancel button
                downloadFileTask.endTask();
                final File deleteFile = new File(getApplicationContext().getCacheDir() + "/" + fileName + extension);
                if (deleteFile.exists()) {
                    deleteFile.delete();
                }
                mProgressDialog.dismiss();
            }
        });
        mProgressDialog.show();
    }

    /**
     * Decides from the exact, untrimmed cType whether the row is downloadable: video and freevideo
     * give ".mp4", newpdf and freenewpdf give ".pdf". It then sets the row's four icons to match
     * whether the cached file exists. It returns "" when the file is cached, the extension when it
     * is not, and "notDownloadableFile" for every other type, without touching the icons in that
     * case. Callers use this result to choose between opening an item, downloading it or doing
     * nothing.
     */
    public String checkFileDownloadStatus(View v, int position) {
        // This Function will Check if the File Already Downloaded Or Not !
        Log.d("FileDownloadStatus", " contentArrayListSize : "+contentsArrayList.size()+" Position : "+position);
        String videoFileExtension = "";
        if (contentsArrayList.get(position).getcType().equals("video")) {
            videoFileExtension = ".mp4";
        }
        if (contentsArrayList.get(position).getcType().equals("freevideo")) {
            videoFileExtension = ".mp4";
        }
        if (contentsArrayList.get(position).getcType().equals("newpdf")) {
            videoFileExtension = ".pdf";
        }

        if (contentsArrayList.get(position).getcType().equals("freenewpdf")) {
            videoFileExtension = ".pdf";
        }

        if (videoFileExtension.trim().length() > 0) {
            File cacheDir = getApplicationContext().getCacheDir();
            // This path form must match downloadFile and deleteDownloadedFile: cacheDir/courseName
            // - name.trim() + extension. If a course or item is renamed, its earlier cache file is
            // no longer found.
            String filePath = cacheDir + "/" + courseName +" - "+  contentsArrayList.get(position).getName().trim()+videoFileExtension;
            final File downloadedFile = new File(filePath);

            if (downloadedFile.exists()) {
                // Show play button & Delete button
                v.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                v.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                v.findViewById(R.id.ivPlayDownloaded).setVisibility(View.VISIBLE);
                v.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.VISIBLE);
                return "";
            }else{
                // Show play and download button
                if(videoFileExtension.equals(".pdf")){
                    v.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                }else{
                    v.findViewById(R.id.ivPlayOnline).setVisibility(View.VISIBLE);
                }
                v.findViewById(R.id.ivDownload).setVisibility(View.VISIBLE);
                v.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                v.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                return videoFileExtension;
            }

        } else {
            // It is not a downloadable file
            // For Example- Quiz, URL link. Etc.....
            return "notDownloadableFile";
        }
    }

    /**
     * Sends only the cache file name plus extension as filePath, not the full cache path, with
     * playType "downloaded", to the video or PDF viewer. An extension other than ".mp4" or ".pdf"
     * opens nothing.
     */
    public void playDownloadedFile(String filetoPlay, String extension) {
        // If its a video
        if (extension.equals(".mp4")) {
            Intent videoPlayer = new Intent(SingleComputerCoursePaid.this, VideoPlayerActivity.class);
            videoPlayer.putExtra("playType", "downloaded");
            videoPlayer.putExtra("filePath", filetoPlay + extension);
            videoPlayer.putExtra("SubscriptionActivated", SubscriptionActivated);
            startActivity(videoPlayer);
        }

        // If it pdf
        if (extension.equals(".pdf")) {
            Intent pdfPlayer = new Intent(SingleComputerCoursePaid.this, NewPdfViewerActivity.class);
            pdfPlayer.putExtra("playType", "downloaded");
            pdfPlayer.putExtra("filePath", filetoPlay + extension);
            startActivity(pdfPlayer);
        }

    }

    /**
     * Asks for confirmation in a non-cancelable dialog. "Yes" deletes cacheDir/filetodelete.trim()
     * + extension and reports by toast whether the file was found. The row is not redrawn, so the
     * next text tap shows the download icon again.
     */
    public void deleteDownloadedFile(final String filetodelete, final String extension) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure!\n You want to delete the downloaded file ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                        File fileToDelete = new File(getApplicationContext().getCacheDir() + "/" + filetodelete.trim() + extension);
                        if (fileToDelete.exists()) {
                            fileToDelete.delete();
                            Toast.makeText(SingleComputerCoursePaid.this, "File Deleted Successfully!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SingleComputerCoursePaid.this, "Can't Locate the File! Try again later.", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Inflates the layout with the content view as parent only for its layout params (attachToRoot
     * false), and the dialog then owns the view. The dialog is non-cancelable, so only buttonOk or
     * buttonCancel close it, and both just dismiss it.
     */
    private void showPremiumMemberDialog() {
        final ViewGroup parent = findViewById(android.R.id.content);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.premium_member_notification, parent, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        Button btnPositive = dialogView.findViewById(R.id.buttonOk);
        Button btnNegative = dialogView.findViewById(R.id.buttonCancel);

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Initializes the Mobile Ads SDK, then requests five native ads. Each arriving ad is
     * collected, and once the loader reports it is no longer loading, the mixed list is built and
     * given to the adapter. adClass holds the loader because the listener is created before the
     * adLoader variable is assigned.
     */
    private void createNativeAd() {
        objects = new ArrayList<>();
        AdClass adClass = new AdClass();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                Log.d("TAG","Google SDK Initialized");

                AdLoader.Builder builder = new AdLoader.Builder(SingleComputerCoursePaid.this, getString(R.string.native_ad));

                AdLoader adLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {

                        Log.d("TAG","Native Ad Loaded");
                        // An ad that arrives after the activity is destroyed is released at once
                        // and never stored.
                        if (isDestroyed()){
                            nativeAd.destroy();
                            Log.d("TAG","Native Ad Destroyed");
                            return;
                        }

                        nativeAdList.add(nativeAd);

                        // Ads are inserted only after the loader has finished every request.
                        // Earlier callbacks only collect ads into nativeAdList.
                        if (!adClass.getAdLoader().isLoading()){
                            //inserting native ad into recycler view
                            objects.add(nativeAdList.get(0));
                            // replacementArray mirrors objects row for row, with an empty
                            // retriveContentsFromFirebase at each ad slot. After the swap below,
                            // contentsArrayList.get(position) still finds the clicked content row.
                            ArrayList<retriveContentsFromFirebase> replacementArray = new ArrayList<>();
                            if(contentsArrayList.size() > 0){
                                objects.add(contentsArrayList.get(0));
                                // space is contentsArrayList.size()/5 when that exceeds 5,
                                // otherwise 5. For example, 12 rows give 12/5 = 2, so space is 5
                                // and ads follow rows 5 and 10: ad0, r0..r5, ad1, r6..r10, ad2,
                                // r11. With 60 rows, space is 12 and ads follow rows 12, 24, 36
                                // and 48.
                                final int space = ( (contentsArrayList.size()/5) > 5 ) ? contentsArrayList.size()/5 : 5;
                                int adIndex = 1;

                                replacementArray.add(new retriveContentsFromFirebase());
                                replacementArray.add(contentsArrayList.get(0));
                                for(int rowIndex = 1; rowIndex < contentsArrayList.size(); rowIndex++ ){
                                    objects.add(contentsArrayList.get(rowIndex));
                                    replacementArray.add(contentsArrayList.get(rowIndex));
                                    if((rowIndex % space) == 0 ){
                                        // Ad index 0 sits at the top, so adIndex runs from 1 to
                                        // 4. That uses at most five native ads in all, the number
                                        // requested from loadAds, and no more than have loaded.
                                        if(adIndex < 5 && adIndex < nativeAdList.size()){
                                            objects.add(nativeAdList.get(adIndex++));
                                            replacementArray.add(new retriveContentsFromFirebase());
                                        }
                                    }
                                }
                            }
                            // From here the adapter shows the mixed list of ads and content, not
                            // contentsArrayList alone. Ads that arrive before onDataChange has
                            // created the adapter are not shown.
                            if (recyclerCourseContentAdapter != null)
                                recyclerCourseContentAdapter.setObject(objects);
                            // Rewritten in place with clear and addAll rather than replaced, so
                            // click positions taken from the mixed list index matching entries.
                            // When there are no rows, the list is left as it is.
                            if(contentsArrayList.size() > 0){
                                contentsArrayList.clear();
                                contentsArrayList.addAll(replacementArray);
                            }
                        }
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("TAG","Native Ad Failed To Load");
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

                // Requests up to five ads in one call. The loader is stored straight after, so
                // later ad callbacks can ask it whether loading is still in progress.
                adLoader.loadAds(new AdRequest.Builder().build(), 5);
                adClass.setAdLoader(adLoader);
            }
        });
    }

    /**
     * Without a subscription, a loaded interstitial is shown before leaving. show only starts the
     * ad, and the activity still finishes right after.
     */
    @Override
    public void onBackPressed() {
        if (mInterstitialAd != null && SubscriptionActivated=="No") {
            mInterstitialAd.show(this);
        }
        super.onBackPressed();
        finish();
    }

    //Downloading Video From URL to Cache

    public class DownloadFileTask {

        /**
         * Wraps one GetTask that streams url into getCacheDir() + fileName + ext. startTask runs
         * it, and endTask cancels it. fileName must begin with "/", which downloadFile adds.
         */
        private Context context;
        private String url;
        private String ext;
        private String fileName;
        public static final String TAG = "DownloadFileTask";
        private GetTask contentTask;

        public DownloadFileTask(Context context, String url, String fileName, String extension) {
            this.context = context;
            this.url = url;
            this.fileName = fileName;
            this.ext = extension;
        }

        public void startTask() {
            doRequest();
        }

        private void doRequest() {
            contentTask = new GetTask();
            contentTask.execute();
        }

        /**
         * Calls onProgressUpdate(0) directly on the caller's thread to reset the bar, then
         * cancel(true) interrupts the worker. The loop's isCancelled check then throws, and the
         * catch deletes the partial file. A cancelled AsyncTask gets onCancelled rather than
         * onPostExecute, so no failure toast follows a stop.
         */
        public void endTask() {
            contentTask.onProgressUpdate(0);
            contentTask.cancel(true);
        }

        /**
         * Downloads on a background thread. doInBackground returns null on success and "failed" on
         * any exception, and onPostExecute turns "failed" into a toast.
         */
        private class GetTask extends AsyncTask<String, Integer, String> {

            @Override
            protected String doInBackground(String... strings) {

                try {
                    URL url_input = new URL(url);

                    URLConnection urlConnection = url_input.openConnection();
                    urlConnection.connect();

                    // this will be useful so that you can show a typical 0-100% progress bar
                    int fileLength = urlConnection.getContentLength();

                    // download the file
                    long total = 0;

                    // The bytes come from a second request made by openStream, not from
                    // urlConnection, which only supplied the length. The stream is buffered in
                    // 8192 bytes and read in 1024-byte chunks.
                    InputStream inputStream = new BufferedInputStream(url_input.openStream(), 8192);
                    OutputStream outputStream = new FileOutputStream(getApplicationContext().getCacheDir() + fileName + ext);

                    byte[] data = new byte[1024];

                    int count;
                    while ((count = inputStream.read(data)) != -1) {
                        // Checked on each chunk, so a stop takes effect within one read.
                        if (isCancelled()) throw new Exception("Download stopped");
                        total += count;

                        // To publish the progress
                        if (fileLength > 0) {
                            // total is a long, so total * 100 cannot overflow; an int product
                            // would overflow past about 21 MB. For example, 5,000,000 of
                            // 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25 percent.
                            publishProgress((int) (total * 100 / fileLength));
                        }

                        outputStream.write(data, 0, count);
                    }

                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();

                } catch (Exception e) {
                    // A failed transfer removes its part file, so it never counts as downloaded,
                    // and tells onPostExecute that it failed.
                    new File(getApplicationContext().getCacheDir() + fileName + ext).delete();
                    Log.e("Error: ", "" + e);
                    return "failed";
                }

                return null;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);

                // Updating the progressbar's progress
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setProgress(values[0]);

            }

            @Override
            protected void onPostExecute(String s) {

                // Its work here is finished
                // So we can hide the progressbar

                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if (s != null) {
                    Toast.makeText(SingleComputerCoursePaid.this, "Download Failed! Try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
