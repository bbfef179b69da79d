/*
 * An activity that lists one course's content items from the Firebase Realtime Database and lets
 * the user open, stream, download, play or delete them. The items come from
 * database_root/courseRoot/courseId, ordered by displayOrder, and only those with a positive
 * numeric Active are kept; a search box narrows the list by name. Tapping an item's text either
 * opens it by type through startCourse or, for video and newpdf items, shows the row's
 * play/download icons. Downloads go to the app cache directory as "<courseName> - <item
 * name><ext>", and checkFileDownloadStatus, downloadFile, playDownloadedFile and
 * deleteDownloadedFile all build that same name. A banner ad loads on start, and an interstitial
 * ad is shown on back press if it has loaded.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * The screen state is kept in fields: the fetched list, the current adapter, the shared click
 * listener and the single progress dialog. They are reused across data changes, search edits and
 * downloads.
 */
public class SCCWithSearch extends AppCompatActivity {

    /**
     * A single dialog serves every download: downloadFile configures and shows it, and the GetTask
     * callbacks update and dismiss it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Stays null until onAdLoaded runs and is reset to null on a load failure, so onBackPressed
     * shows the ad only once it is ready.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Read from a string resource in onCreate before the fetch starts, since it is the first path
     * segment of the query. It is also sent as the "courseRoot" extra to the subscription screen.
     */
    private String database_root;
    private Bundle extras;
    /**
     * Holds the full, unfiltered result of the latest data change. filter only reads it and builds
     * a separate subset, so searching never removes items from here.
     */
    private ArrayList<retriveContentsFromFirebase> contentsArrayList;
    private RecyclerCourseContentAdapter recyclerCourseContentAdapter;
    private DatabaseReference myref;
    private EditText etSearch;
    /**
     * These defaults apply only when the intent has no extras at all; a missing key inside present
     * extras becomes the text "null".
     */
    private String courseName = "Course Name";
    private String courseId = "course1";
    private String courseRoot = "";
    private AdView mAdView;
    TextView tvCourseName;
    RecyclerView recyclerViewCourseContents;
    /**
     * Built in onDataChange before any adapter is created, and passed to every adapter, including
     * the filtered ones.
     */
    private RecyclerCourseContentAdapter.RecyclerViewContentClickListener listener;
    private FirebaseUser user;
    private Context context;
    /**
     * Set once in onCreate to "Yes" or "No". The download branch compares it with "Yes", so a
     * subscription gained later takes effect only when the activity is created again.
     */
    private String SubscriptionActivated;
    private ProgressBar pb;
    private String SubscriptionActivatedId;
    private int tempFlowers;
    private RewardedAd rewardedAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s_c_c_with_search);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        user = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user, the activity and the tasks below it in the same affinity are
        // finished.
        if (user == null) finishAffinity();

        extras = getIntent().getExtras();
        tvCourseName = findViewById(R.id.tvCourseName1);
        if (extras != null) {
            // Appending "" turns a missing extra into the string "null" instead of null, so the
            // later trim and equals calls on these fields never throw.
            courseName = extras.getString("courseName") + "";
            courseId = extras.getString("courseId") + "";
            courseRoot = extras.getString("courseRoot") + "";
        }
        tvCourseName.setText(courseName);
        // The premium check for this courseId runs once here, and its boolean is stored as text
        // for the download branch.
        if(new IsSubscriptionAvailable().Check(getApplicationContext(),courseId,"premium")){
            SubscriptionActivated = "Yes";
        } else{
            SubscriptionActivated = "No";
        }
        etSearch = findViewById(R.id.CCSearch);
        database_root = getString(R.string.dbMainScreen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        AdRequest adRequest = new AdRequest.Builder().build();

        // The interstitial ad loads asynchronously and is stored only when the callback reports
        // success.
        InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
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
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest1);

        mProgressDialog = new ProgressDialog(this);

        pb = findViewById(R.id.pbSingleCourse);
        // The spinner stays visible until the first onDataChange hides it.
        pb.setVisibility(View.VISIBLE);
        recyclerViewCourseContents = findViewById(R.id.recyclerViewCourseContents);

        //set recycler layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewCourseContents.setLayoutManager(linearLayoutManager);
        myref = FirebaseDatabase.getInstance().getReference();

        contentsArrayList = new ArrayList<retriveContentsFromFirebase>();

        // The list is already empty here. The call only makes sure a fresh list object exists
        // before the listener fills it.
        ClearContentList();
        GetContentsFromFirebase();

    }

    /**
     * Attaches a persistent ValueEventListener, so onDataChange runs on the first load and again
     * whenever data under the path changes, rebuilding the list and the adapter each time. It also
     * attaches the search watcher. Each call adds one more of both.
     */
    private void GetContentsFromFirebase() {
        // The query path is root/courseRoot/trimmed courseId. orderByChild makes getChildren
        // return the items sorted by displayOrder.
        myref.child(database_root)
                .child(courseRoot)
                .child(courseId.trim())
                .orderByChild("displayOrder")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Replaces contentsArrayList with a new empty list, so the items below and
                        // any later filter calls work on this snapshot only.
                        ClearContentList();
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            // Only items whose Active value is a number above zero are shown. A
                            // missing or non-numeric Active leaves the item out.
                            if ((snapshot.child("Active").getValue() + "").matches("\\d+") && Integer.parseInt(snapshot.child("Active").getValue() + "") > 0) {
                                retriveContentsFromFirebase content = new retriveContentsFromFirebase();

                                // Every field is stored as text. An absent child becomes the
                                // string "null"; for example, an item with no Link gets the link
                                // "null".
                                content.setName(snapshot.child("name").getValue() + "");
                                content.setActive(snapshot.child("Active").getValue() + "");
                                content.setcType(snapshot.child("cType").getValue() + "");
                                content.setFlowers(snapshot.child("flowers").getValue() + "");
                                content.setLink(snapshot.child("Link").getValue() + "");
                                content.setDuration(snapshot.child("duration").getValue() + "");
                                content.setTotQuestions(snapshot.child("totQuestions").getValue() + "");
                                content.setMaxQuestions(snapshot.child("maxQuestions").getValue() + "");

                                contentsArrayList.add(content);
                            }
                        }
                        // The listener must exist before the adapter is constructed, because the
                        // adapter receives it here.
                        setOnContentClickListener();
                        // A new adapter over the full list replaces whatever adapter, including a
                        // filtered one, was showing before.
                        recyclerCourseContentAdapter = new RecyclerCourseContentAdapter(getApplicationContext(), contentsArrayList, listener);
                        recyclerViewCourseContents.setAdapter(recyclerCourseContentAdapter);
                        recyclerCourseContentAdapter.notifyDataSetChanged();
                        pb.setVisibility(View.GONE);
                    }


                    // Builds the row click listener. Its callbacks receive the row view, the
                    // position and the list held by that adapter, which may be a filtered subset,
                    // so position indexes that list and not the contentsArrayList field.
                    private void setOnContentClickListener() {
                        listener = new RecyclerCourseContentAdapter.RecyclerViewContentClickListener() {
                            @Override
                            public void onClickTextView(TextView textView, View itemView, int position, ArrayList<retriveContentsFromFirebase> contentsArrayList) {
                                // For video and newpdf items, this call only switches the row's
                                // icons and returns a non-matching value. Every other type returns
                                // "notDownloadableFile" and opens directly.
                                String ext = checkFileDownloadStatus(itemView, position, contentsArrayList);
                                if (ext.equals("notDownloadableFile"))
                                    startCourse(position, contentsArrayList);
                            }

                            @Override
                            public void onCLickImageView(ImageView imageView, View itemView, int position, ArrayList<retriveContentsFromFirebase> contentsArrayList) {

                                // The tapped icon is identified by its tag string, and each branch
                                // below handles one tag.
                                if (imageView.getTag().equals("ivPlayOnline")) {
                                    // All four icons are hidden before the next screen opens,
                                    // which collapses the row back to its plain state.
                                    itemView.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                                    itemView.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                                    itemView.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                                    itemView.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                                    // Only video and newpdf items can be played online; any other
                                    // type shows a toast.
                                    if (contentsArrayList.get(position).getcType().equals("video")) {
                                        Intent i = new Intent(SCCWithSearch.this, VideoPlayerActivity.class);
                                        i.putExtra("videolink", contentsArrayList.get(position).getLink().trim() + "");
                                        startActivity(i);
                                    } else if (contentsArrayList.get(position).getcType().equals("newpdf")) {
                                        Intent i = new Intent(SCCWithSearch.this, OnlinePdfViewerActivity.class);
                                        i.putExtra("pdflink", contentsArrayList.get(position).getLink() + "");
                                        i.putExtra("playType", "online");
                                        startActivity(i);
                                    } else {
                                        Toast.makeText(SCCWithSearch.this, "File Type Not Supported! Can't Open File...", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                if (imageView.getTag().equals("ivDownload")) {
                                    // This call re-checks the cache. It returns "" when the file
                                    // is already saved, so no download starts, and ".mp4" or
                                    // ".pdf" when the file is still missing.
                                    String ext = checkFileDownloadStatus(itemView, position, contentsArrayList);
                                    if (ext.trim().length() > 0) {
                                        Log.i("SUBSCRIPTION",SubscriptionActivated);
                                        // Without premium, the user is sent to the subscription
                                        // screen with the course details and an explanation
                                        // instead of downloading.
                                        if (!SubscriptionActivated.equals("Yes")) {
                                            Intent intent = new Intent(SCCWithSearch.this, getCourseSubscriptionActivity.class);
                                            intent.putExtra("courseId", courseId);
                                            intent.putExtra("courseName", courseName);
                                            intent.putExtra("courseRoot", database_root);
                                            intent.putExtra("message", "To save this or any other video and PDF files of this application and watch without internet, Please purchse a Premium Subscription.");
                                            startActivity(intent);
                                        } else {
                                            String url = contentsArrayList.get(position).getLink().trim() + "";
                                            // The URL check runs as a separate task, and get()
                                            // waits for its boolean result. The download starts
                                            // only when the result is true.
                                            UrlCanBeOpened urlCheck = new UrlCanBeOpened();
                                            urlCheck.execute(url);
                                            try {
                                                if (urlCheck.get()) {
                                                    urlCheck.cancel(true);
                                                    // Files are named "<courseName> - <trimmed item
                                                    // name>". For example, course "Excel" and video item
                                                    // "Intro" are saved as cacheDir/Excel - Intro.mp4,
                                                    // which is the path checkFileDownloadStatus looks
                                                    // for.
                                                    downloadFile(url, courseName + " - " + contentsArrayList.get(position).getName().trim(), ext);
                                                } else {
                                                    urlCheck.cancel(true);
                                                }
                                            } catch (ExecutionException e) {
                                                e.printStackTrace();
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            itemView.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                                            itemView.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                                            itemView.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                                            itemView.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                                        }
                                    }
                                }

                                if (imageView.getTag().equals("ivPlayDownloaded")) {
                                    itemView.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                                    itemView.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                                    itemView.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                                    itemView.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                                    // Uses the same cType-to-extension mapping as
                                    // checkFileDownloadStatus; any other type leaves the extension
                                    // empty and shows a toast.
                                    String extn = "";
                                    if (contentsArrayList.get(position).getcType().equals("video")) extn = ".mp4";
                                    if (contentsArrayList.get(position).getcType().equals("newpdf")) extn = ".pdf";
                                    if (extn.trim().length() > 0)
                                        playDownloadedFile(courseName + " - " + contentsArrayList.get(position).getName().trim(), extn);
                                    else
                                        Toast.makeText(SCCWithSearch.this, "File Type Not Supported! Can't Open File...", Toast.LENGTH_SHORT).show();
                                }

                                if (imageView.getTag().equals("ivDeleteDownloaded")) {
                                    // The name is built the same way as in the download branch, so
                                    // the confirmation dialog targets the same cached file.
                                    String extn = "";
                                    if (contentsArrayList.get(position).getcType().equals("video")) extn = ".mp4";
                                    if (contentsArrayList.get(position).getcType().equals("newpdf")) extn = ".pdf";
                                    itemView.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                                    itemView.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                                    itemView.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                                    itemView.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                                    deleteDownloadedFile(courseName + " - " + contentsArrayList.get(position).getName().trim(), extn);

                                }
                            }
                        };
                    }

                    // A cancelled read is ignored, so the list and the spinner stay as they were.
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });

        // The list is filtered again after every edit of the search text.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text matches every item, because every name contains "", so clearing the
                // box restores the full list.
                filter(s.toString());
            }
        });
    }

    /**
     * Toggles the online-play and download icons independently between VISIBLE and GONE.
     */
    private void showPlayAndDownloadButton(View itemView) {
        if (itemView.findViewById(R.id.ivPlayOnline).getVisibility() == View.VISIBLE)
            itemView.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
        else itemView.findViewById(R.id.ivPlayOnline).setVisibility(View.VISIBLE);
        if (itemView.findViewById(R.id.ivDownload).getVisibility() == View.VISIBLE)
            itemView.findViewById(R.id.ivDownload).setVisibility(View.GONE);
        else itemView.findViewById(R.id.ivDownload).setVisibility(View.VISIBLE);

    }

    /**
     * Clears the old list and notifies the current adapter so it draws nothing, then puts a new
     * list in the field. An adapter still bound to the old list keeps that now-empty object.
     */
    private void ClearContentList() {
        if (contentsArrayList != null) {
            contentsArrayList.clear();
            if (recyclerCourseContentAdapter != null)
                recyclerCourseContentAdapter.notifyDataSetChanged();
        }
        contentsArrayList = new ArrayList<>();
    }

    /**
     * Picks the target screen from the trimmed cType. video and newpdf go to download pages with
     * the name, course and extension. ytb and chr open the link with ACTION_VIEW. quiz and quizold
     * go to two different quiz screens, and every other type goes to WebViewActivity.
     */
    private void startCourse(int position, ArrayList<retriveContentsFromFirebase> contentsArrayList) {
        if (contentsArrayList.get(position).getcType().trim().equals("video")) {
            Intent i = new Intent(SCCWithSearch.this, VideoDownloadPageActivity.class);
            i.putExtra("videolink", contentsArrayList.get(position).getLink().trim() + "");
            i.putExtra("name", contentsArrayList.get(position).getName().trim() + "");
            i.putExtra("courseName", courseName);
            i.putExtra("extension", ".mp4");
            startActivity(i);
        } else if (contentsArrayList.get(position).getcType().trim().equals("newpdf")) {
            Intent intent = new Intent(SCCWithSearch.this, PdfDownloadPageActivity.class);
            intent.putExtra("pdflink", contentsArrayList.get(position).getLink().trim() + "");
            intent.putExtra("name", contentsArrayList.get(position).getName().trim() + "");
            intent.putExtra("courseName", courseName);
            intent.putExtra("extension", ".pdf");
            startActivity(intent);
        } else if (contentsArrayList.get(position).getcType().trim().equals("ytb")) {
            // ACTION_VIEW lets the system choose which installed app handles the link.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(contentsArrayList.get(position).getLink().trim()));
            startActivity(i);
        } else if (contentsArrayList.get(position).getcType().trim().equals("chr")) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(contentsArrayList.get(position).getLink().trim()));
            startActivity(i);
        } else if (contentsArrayList.get(position).getcType().trim().equals("quiz")) {
            Intent i = new Intent(SCCWithSearch.this, NonTimerQuizActivity.class);
            // For quiz items, the Link field holds the quiz id rather than a URL.
            i.putExtra("quizId", contentsArrayList.get(position).getLink().trim());
            i.putExtra("quizName", contentsArrayList.get(position).getName().trim());
            i.putExtra("maxQuestions", contentsArrayList.get(position).getMaxQuestions().trim());
            i.putExtra("totQuestions", contentsArrayList.get(position).getTotQuestions().trim());
            startActivity(i);
        } else if (contentsArrayList.get(position).getcType().trim().equals("quizold")) {
            Intent i = new Intent(SCCWithSearch.this, NewQuizActivity.class);
            i.putExtra("quizId", contentsArrayList.get(position).getLink().trim());
            i.putExtra("quizName", contentsArrayList.get(position).getName().trim());
            i.putExtra("maxQuestions", contentsArrayList.get(position).getMaxQuestions().trim());
            i.putExtra("totQuestions", contentsArrayList.get(position).getTotQuestions().trim());
            startActivity(i);
        } else {
            Intent i = new Intent(SCCWithSearch.this, WebViewActivity.class);
            i.putExtra("Link", contentsArrayList.get(position).getLink().trim() + "");
            startActivity(i);
        }
    }

    /**
     * Configures the shared dialog, starts the download task at once, then adds the Stop button
     * and shows the dialog. The bar stays indeterminate until the first progress update.
     */
    private void downloadFile(String url, String filename, String ext) {
        mProgressDialog.setMessage("Downloading File... Please wait!");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        // The leading "/" is needed because GetTask joins the cache directory, this name and ext
        // with no separator of its own.
        final DownloadFileTask task = new DownloadFileTask(getApplicationContext(), url, "/" + filename.trim(), ext);
        task.startTask();
        // Stop ends the task, removes the partly written file and closes the dialog itself, since
        // a cancelled AsyncTask does not run onPostExecute.
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Stop Downloading", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                task.endTask();
                // This is the same path that GetTask writes to: cache directory, "/", file name,
                // then extension.
                File file = new File(getApplicationContext().getCacheDir() + "/" + filename + ext);
                if (file.exists())
                    file.delete();
                mProgressDialog.dismiss();
            }
        });
        mProgressDialog.show();
    }

    /**
     * Maps cType to an extension, then shows either the cached-file icons or the online/download
     * icons for the row. It returns ".mp4" or ".pdf" when the file is downloadable but not yet
     * saved, "" when it is already in the cache, and "notDownloadableFile" for every other type.
     * For example, an uncached newpdf item returns ".pdf".
     */
    public String checkFileDownloadStatus(View itemView, int position, ArrayList<retriveContentsFromFirebase> contentsArrayList) {
        String ext = "";
        if (contentsArrayList.get(position).getcType().equals("video")) ext = ".mp4";
        if (contentsArrayList.get(position).getcType().equals("newpdf")) ext = ".pdf";
        if (ext.trim().length() > 0) {
            // The file name must match the one downloadFile creates: course name, " - ", trimmed
            // item name, extension.
            File file = new File(getApplicationContext().getCacheDir() + "/" + courseName + " - " + contentsArrayList.get(position).getName().trim() + ext);
            if (file.exists()) {
                itemView.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                itemView.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                itemView.findViewById(R.id.ivPlayDownloaded).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.VISIBLE);
                ext = "";
            } else {
                itemView.findViewById(R.id.ivPlayOnline).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.ivDownload).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                itemView.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
            }
        } else ext = "notDownloadableFile";
        return ext;
    }

    /**
     * The fileBaseName parameter here is the full base name, meaning course plus item name, without
     * the cache directory. filePath is passed as that name plus ext.
     */
    public void playDownloadedFile(String fileBaseName, String ext) {
        // Any extension other than .mp4 or .pdf starts nothing.
        if (ext.equals(".mp4")) {
            Intent i = new Intent(SCCWithSearch.this, VideoPlayerActivity.class);
            i.putExtra("playType", "downloaded");
            i.putExtra("filePath", fileBaseName + ext + "");
            startActivity(i);

        }

        if (ext.equals(".pdf")) {
            Intent i = new Intent(SCCWithSearch.this, NewPdfViewerActivity.class);
            i.putExtra("playType", "downloaded");
            i.putExtra("filePath", fileBaseName + ext + "");
            startActivity(i);
        }
    }

    /**
     * Nothing is deleted until the user confirms. Both inputs are trimmed, and the toast reports
     * whether the file was found in the cache.
     */
    public void deleteDownloadedFile(String fileBaseName, String ext) {
        final String filetodelete = fileBaseName.trim();
        final String extension = ext.trim();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure!\n You want to delete the downloaded file ?").setCancelable(false).setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The file is looked up in the cache directory under the same name that
                        // downloadFile used when saving it.
                        File file = new File(getApplicationContext().getCacheDir() + "/" + filetodelete + extension);
                        if (file.exists()) {
                            file.delete();
                            Toast.makeText(SCCWithSearch.this, "File Deleted Successfully!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SCCWithSearch.this, "Can't Locate the File! Try again later.", Toast.LENGTH_SHORT).show();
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
     * Inflates the premium notice into a dialog that cannot be dismissed by tapping outside or
     * pressing back; both of its buttons only dismiss it.
     */
    private void showPremiumMemberDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.premium_member_notification, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


    }

    /**
     * Wraps one GetTask for a single URL and target file. startTask must be called before endTask,
     * because contentTask is null until doRequest creates it.
     */
    public class DownloadFileTask {

        public static final String TAG = "DownloadFileTask";
        private Context context;
        private String url;
        private String fileName;
        private String ext;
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

        public void endTask() {
            // Pushes the bar back to 0 before cancelling. The copy loop checks isCancelled() after
            // each read and then stops.
            contentTask.onProgressUpdate(0);
            contentTask.cancel(true);
        }

        /**
         * Copies the URL's bytes into the cache file in the background. It returns null on success
         * and "failed" on any exception, including a stop requested by the user.
         */
        private class GetTask extends AsyncTask<String, Integer, String> {
            @Override
            protected String doInBackground(String... params) {
                try {
                    // A first connection is opened only to read the Content-Length; openStream
                    // below opens a second connection that delivers the data.
                    URL url2 = new URL(url);
                    URLConnection connection = url2.openConnection();
                    connection.connect();
                    // this will be useful so that you can show a tipical 0-100% progress bar
                    int lenghtOfFile = connection.getContentLength();
                    // download the file
                    InputStream input = new BufferedInputStream(url2.openStream(), 8192);

                    // fileName already begins with "/", so the output is cacheDir/<name><ext>.
                    OutputStream output = new FileOutputStream(getApplicationContext().getCacheDir() + fileName + ext);
                    // Data is copied in 1024-byte chunks through an input stream buffered at 8192
                    // bytes.
                    byte data[] = new byte[1024];

                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        // Cancellation is checked after each read. The thrown exception goes to
                        // the catch block, which deletes the partial file.
                        if (isCancelled()) throw new Exception("Download stopped");
                        // total is a long, so total * 100 does not overflow. For example, 500,000
                        // of 2,000,000 bytes gives 25. When the length is unknown (-1 or 0), no
                        // progress is published and the bar stays indeterminate.
                        total += count;
                        // publishing the progress....
                        if (lenghtOfFile > 0) // only if total length is known
                            publishProgress((int) (total * 100 / lenghtOfFile));
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();
                } catch (Exception e) {
                    // A failed transfer removes its part file, so it never counts as downloaded,
                    // and tells onPostExecute that it failed.
                    new File(getApplicationContext().getCacheDir() + fileName + ext).delete();
                    Log.e("Error: ", "" + e);
                    return "failed";
                }

                // A null result tells onPostExecute that the download succeeded.
                return null;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                // The first update switches the dialog from indeterminate to a 0–100 bar.
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setProgress(values[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                // Any non-null result means failure and shows a toast after the dialog closes.
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                if (result != null)
                    Toast.makeText(SCCWithSearch.this, "Download Failed! Try again later.", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Matches names by case-insensitive substring against the full list, so "exc" keeps "Excel
     * Basics". Each edit builds a new adapter with the shared listener.
     */
    void filter(String text) {
        ArrayList<retriveContentsFromFirebase> temp = new ArrayList<>();
        for (retriveContentsFromFirebase d : contentsArrayList) {
            if (d.getName().toUpperCase().contains(text.toUpperCase()))
                temp.add(d);
        }
        recyclerCourseContentAdapter = new RecyclerCourseContentAdapter(getApplicationContext(), temp, listener);
        recyclerViewCourseContents.setAdapter(recyclerCourseContentAdapter);
        recyclerCourseContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // The interstitial ad is shown only if it has loaded; the back navigation continues either
        // way.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(SCCWithSearch.this);
        }
        super.onBackPressed();
        finish();

    }


}
