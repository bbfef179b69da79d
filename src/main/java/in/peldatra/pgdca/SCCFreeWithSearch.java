/*
 * Shows one course's contents from Firebase Realtime Database as a searchable list, and opens,
 * streams, downloads, plays or deletes each item according to its cType. onCreate reads the course
 * name, id and root from the intent, loads the ads and calls GetContentsFromFirebase, which
 * rebuilds contentsArrayList and a fresh adapter on every data change and wires the search box to
 * filter. Row taps go to the listener built in setOnContentClickListener. Text taps call
 * checkFileDownloadStatus, which both sets the row's icons and returns an extension, "" or
 * "notDownloadableFile", while image taps branch on the ImageView's tag. Downloaded files sit in
 * the app cache directory as "<courseName> - <item name><extension>", and the download, status,
 * play and delete paths each build that same name.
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
 * One screen per course, opened with "courseName", "courseId" and "courseRoot" extras; the list,
 * the adapter and the click listener are fields because the database callback, the search filter
 * and the row handlers all share them.
 */
public class SCCFreeWithSearch extends AppCompatActivity {

    /**
     * These three defaults stay in place only when the intent has no extras bundle at all.
     */
    private String courseName = "Course Name";
    private String courseId = "course1";
    private String courseRoot = "";
    TextView tvCourseName;
    private FirebaseUser user;
    private ProgressBar pb;
    RecyclerView recyclerViewCourseContents;
    private DatabaseReference myref;
    private ArrayList<retriveContentsFromFirebase> contentsArrayList;
    private RecyclerCourseContentAdapter recyclerCourseContentAdapter;
    private RecyclerCourseContentAdapter.RecyclerViewContentClickListener listener;
    private Context context;
    private Bundle extras;
    private RewardedAd rewardedAd;
    private int tempFlowers;
    private ProgressDialog mProgressDialog;
    private String database_root;
    private EditText etSearch;
    /**
     * Set to "Yes" or "No" in onCreate; within this class the value is only written to the log
     * when a download starts.
     */
    private String SubscriptionActivatedId, SubscriptionActivated;
    private AdView mAdView;
    /**
     * Stays null until the load callback delivers an ad, and is set back to null if loading fails,
     * so onBackPressed shows an ad only if one arrived in time.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Sets up the views, the course identity and the ads, then starts the database listener; the
     * list stays behind the progress bar until the first snapshot arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s_c_c_free_with_search);

        //hide action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            finishAffinity();
        }

        etSearch = findViewById(R.id.CCSearch);

        extras = getIntent().getExtras();

        tvCourseName = findViewById(R.id.tvCourseName1);

        if (extras != null) {
            // getString returns null for a missing key, and null + "" is the text "null", so an
            // absent extra becomes the literal "null" rather than a null reference; courseId then
            // names a database child called "null".
            courseName = extras.getString("courseName") + "";
            courseId = extras.getString("courseId") + "";
            courseRoot = extras.getString("courseRoot") + "";
        }
        tvCourseName.setText(courseName);

        //Check for subscription details
        IsSubscriptionAvailable checkSubscription = new IsSubscriptionAvailable();
        // Only the outcome of this check is kept, as the text flag described on the field.
        if (checkSubscription.Check(getApplicationContext(), courseId, "premium")) {
            SubscriptionActivated = "Yes";
        } else {
            SubscriptionActivated = "No";
        }

        // This string resource names the top database node; the path read later is this root, then
        // courseRoot, then the trimmed courseId.
        database_root = getString(R.string.dbMainScreen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Non Banner Ads
        AdRequest adNonBannerRequest = new AdRequest.Builder().build();
        // Loading is asynchronous and does not block onCreate; the callbacks below only store or
        // clear the ad reference.
        InterstitialAd.load(this, getString(R.string.interstitial_ad), adNonBannerRequest,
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

        //Banner Ad
        mAdView = findViewById(R.id.adView);
        AdRequest bannerAdRequest = new AdRequest.Builder().build();
        mAdView.loadAd(bannerAdRequest);

        // One dialog object serves every download: downloadFile configures and shows it, GetTask
        // updates its progress and dismisses it, and the Stop button also dismisses it.
        mProgressDialog = new ProgressDialog(this);

        pb = findViewById(R.id.pbSingleCourse);
        pb.setVisibility(View.VISIBLE);
        recyclerViewCourseContents = findViewById(R.id.recyclerViewCourseContents);
        // Layout Managers:
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerViewCourseContents.setLayoutManager(layoutManager);


        myref = FirebaseDatabase.getInstance().getReference();
        contentsArrayList = new ArrayList<>();
        // The list was just created, so this only empties it and swaps in another new list; no
        // adapter exists yet to notify.
        ClearContentList();
        GetContentsFromFirebase();
    }

    private void GetContentsFromFirebase() {
        // addValueEventListener fires once with the current data and again on every later change
        // under this node, so onDataChange must rebuild the whole list each time rather than
        // append. The search watcher is also registered in this method.
        myref.child(database_root)
                .child(courseRoot)
                .child(courseId.trim())
                .orderByChild("displayOrder")
                .addValueEventListener(new ValueEventListener() {
                    // Each snapshot replaces the list, the click listener and the adapter;
                    // children arrive sorted by their displayOrder value.
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        ClearContentList();
                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                            // Only rows whose "Active" value is a number above zero are listed. A
                            // missing or non-numeric Active leaves the row out.
                            if ((ds.child("Active").getValue() + "").matches("\\d+") && Integer.parseInt(ds.child("Active").getValue() + "")>0) {
                                // Every field is read with + "", so a child missing from the
                                // database is stored as the text "null" instead of a null
                                // reference. For example, an item with no maxQuestions child gets
                                // "null", which later passes trim() without failing.
                                retriveContentsFromFirebase postRetrieved=new retriveContentsFromFirebase();

                                String name = ds.child("name").getValue() + "";
                                postRetrieved.setName(name);

                                String active = ds.child("Active").getValue() + "";
                                postRetrieved.setActive(active);

                                String cType = ds.child("cType").getValue() + "";
                                postRetrieved.setcType(cType);

                                String flowers = ds.child("flowers").getValue() + "";
                                postRetrieved.setFlowers(flowers);

                                String Link = ds.child("Link").getValue() + "";
                                postRetrieved.setLink(Link);

                                String duration = ds.child("duration").getValue() + "";
                                postRetrieved.setDuration(duration);

                                String totQuestions = ds.child("totQuestions").getValue() + "";
                                postRetrieved.setTotQuestions(totQuestions);

                                String maxQuestions = ds.child("maxQuestions").getValue() + "";
                                postRetrieved.setMaxQuestions(maxQuestions);

                                contentsArrayList.add(postRetrieved);
                            }
                        }
                        // The listener has to be built before the adapter, because the adapter
                        // receives it in its constructor; reversing these lines would hand the
                        // adapter the previous listener, or null on the first snapshot.
                        setOnContentClickListener();
                        // A brand-new adapter is created over the full list, so after a database
                        // change the list shows all items even if the search box still holds text.
                        recyclerCourseContentAdapter = new RecyclerCourseContentAdapter(getApplicationContext(), contentsArrayList, listener);
                        recyclerViewCourseContents.setAdapter(recyclerCourseContentAdapter);
                        recyclerCourseContentAdapter.notifyDataSetChanged();
                        // The spinner is hidden only here, so if the read never succeeds it keeps
                        // spinning.
                        pb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseerror) {
                    }

                    // Stores the listener in the field so that filter can hand the same listener
                    // to the adapters it creates.
                    private void setOnContentClickListener() {
                        listener = new RecyclerCourseContentAdapter.RecyclerViewContentClickListener() {
                            // A text tap first refreshes the row's icons. Only when the item is
                            // not a video or newpdf does it go on to start the content; for
                            // example, cType "quiz" gives "notDownloadableFile" and calls
                            // startCourse, while a "video" just reveals the play/download or
                            // play/delete icons.
                            @Override
                            public void onClickTextView(TextView tv, View view, int position, ArrayList<retriveContentsFromFirebase> contentsArrayList) {
                                String result = checkFileDownloadStatus(view, position, contentsArrayList);
                                if (result.equals("notDownloadableFile")) {
                                    // call the function to Start the course
                                    startCourse(position, contentsArrayList);
                                }
                            }

                            // Branches on the tapped icon's tag string; the four checks are
                            // separate ifs, not else-ifs, but a tag can match at most one of them.
                            @Override
                            public void onCLickImageView(ImageView iv, View view, int position, ArrayList<retriveContentsFromFirebase> contentsArrayList) {
                                if (iv.getTag().equals("ivPlayOnline")) {
                                    //hide imageviews
                                    view.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                                    view.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                                    view.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                                    view.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);

                                    // "freevideo" and "video" both stream through
                                    // VideoPlayerActivity with the same extra, and "newpdf" opens
                                    // the online viewer with playType "online". Any other type
                                    // shows a toast, and the icons stay hidden in every case.
                                    if (contentsArrayList.get(position).getcType().equals("freevideo")) {
                                        String videolink = "";
                                        Intent intent = new Intent(SCCFreeWithSearch.this, VideoPlayerActivity.class);
                                        videolink += contentsArrayList.get(position).getLink().trim();
                                        intent.putExtra("videolink", videolink);
                                        startActivity(intent);
                                    } else if (contentsArrayList.get(position).getcType().equals("video")) {
                                        String videolink = "";
                                        Intent intent = new Intent(SCCFreeWithSearch.this, VideoPlayerActivity.class);
                                        videolink += contentsArrayList.get(position).getLink().trim();
                                        intent.putExtra("videolink", videolink);
                                        startActivity(intent);
                                    } else if (contentsArrayList.get(position).getcType().equals("newpdf")) {
                                        String pdfLink = "";
                                        Intent intent = new Intent(SCCFreeWithSearch.this, OnlinePdfViewerActivity.class);
                                        pdfLink += contentsArrayList.get(position).getLink();
                                        intent.putExtra("pdflink", pdfLink);
                                        intent.putExtra("playType", "online");
                                        startActivity(intent);
                                    } else
                                        Toast.makeText(SCCFreeWithSearch.this, "File Type Not Supported! Can't Open File...", Toast.LENGTH_SHORT).show();
                                }
                                // This call runs again to re-check the cache. A file that is
                                // already cached returns "", so nothing is downloaded, and a video
                                // or newpdf not yet cached returns ".mp4" or ".pdf", which becomes
                                // the saved file's extension.
                                if (iv.getTag().equals("ivDownload")) {
                                    String extension = checkFileDownloadStatus(view, position, contentsArrayList);

                                    if (extension.trim().length() > 0) {
                                        Log.i("SUBSCRIPTION", SubscriptionActivated);
                                        String link = "";
                                        link += contentsArrayList.get(position).getLink().trim();
                                        UrlCanBeOpened urlCheck = new UrlCanBeOpened();
                                        // get() waits for UrlCanBeOpened to finish and returns its
                                        // boolean result, so the download below starts only after
                                        // the link check says true.
                                        urlCheck.execute(link);
                                        try {
                                            // The name built here, courseName + " - " + item name,
                                            // is the same one checkFileDownloadStatus looks for,
                                            // so a finished download makes the row show play and
                                            // delete icons on the next text tap.
                                            if (urlCheck.get()) {
                                                //End task and cancel check
                                                urlCheck.cancel(true);
                                                //call the downloadFile method
                                                downloadFile(link, courseName + " - " + contentsArrayList.get(position).getName().trim(), extension);
                                            } else {
                                                //cancel url checking task
                                                urlCheck.cancel(true);
                                            }
                                        } catch (ExecutionException e) {
                                            e.printStackTrace();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                        //hide imageviews
                                        view.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                                        view.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                                        view.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                                        view.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                                    }
                                }
                                // Plays from the cache: the extension comes from cType again, and
                                // only "video" and "newpdf" map to one; the file name is passed
                                // without the cache directory path.
                                if (iv.getTag().equals("ivPlayDownloaded")) {

                                    //hide imageviews
                                    view.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                                    view.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                                    view.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                                    view.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);

                                    //call method to play downloaded video
                                    String extension = "";
                                    //file extension for mp4 video
                                    if (contentsArrayList.get(position).getcType().equals("video"))
                                        extension = ".mp4";
                                    //file extension for pdf files
                                    if (contentsArrayList.get(position).getcType().equals("newpdf"))
                                        extension = ".pdf";
                                    if (extension.trim().length() > 0)
                                        playDownloadedFile(courseName + " - " + contentsArrayList.get(position).getName().trim(), extension);
                                    else
                                        Toast.makeText(SCCFreeWithSearch.this, "File Type Not Supported! Can't Open File...", Toast.LENGTH_SHORT).show();
                                }
                                if (iv.getTag().equals("ivDeleteDownloaded")) {
                                    // For any cType other than "video" or "newpdf" the extension
                                    // stays "". deleteDownloadedFile then looks for the bare name
                                    // with no extension and, if no such file exists, reports that
                                    // it cannot locate the file.
                                    String extension = "";
                                    //file extension for mp4 video
                                    if (contentsArrayList.get(position).getcType().equals("video"))
                                        extension = ".mp4";
                                    //file extension for pdf files
                                    if (contentsArrayList.get(position).getcType().equals("newpdf"))
                                        extension = ".pdf";

                                    //hide imageviews
                                    view.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                                    view.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                                    view.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                                    view.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);

                                    //call method to delete downloaded file
                                    deleteDownloadedFile(courseName + " - " + contentsArrayList.get(position).getName().trim(), extension);
                                }
                            }
                        };
                    }
                });

        // Filters again after every edit, including deletions. Clearing the box gives "", which
        // matches every name and restores the full list.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });

    }

    /**
     * Toggles each of the two icons on its own, so each one flips between visible and gone
     * regardless of the other.
     */
    private void showPlayAndDownloadButton(View view) {
        if (view.findViewById(R.id.ivPlayOnline).getVisibility() == View.VISIBLE) {
            view.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
        } else
            view.findViewById(R.id.ivPlayOnline).setVisibility(View.VISIBLE);

        if (view.findViewById(R.id.ivDownload).getVisibility() == View.VISIBLE) {
            view.findViewById(R.id.ivDownload).setVisibility(View.GONE);
        } else view.findViewById(R.id.ivDownload).setVisibility(View.VISIBLE);

    }

    /**
     * The old list is emptied in place and the adapter that holds it is told, so the visible rows
     * clear at once. A new list object then replaces the field, which is why the next adapter must
     * be built from the field and not from an older reference.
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
     * Routes an item by its trimmed cType. A "sectionbreak" does nothing. "video" and "newpdf"
     * open their download pages with the link, name, course name and extension. "ytb" and "chr"
     * hand the link to whatever app handles ACTION_VIEW for it. "quiz" and "quizold" send the link
     * as the quiz id to two different quiz screens, and every other type opens the link in
     * WebViewActivity.
     */
    private void startCourse(int position, ArrayList<retriveContentsFromFirebase> contentsArrayList) {
        if (!contentsArrayList.get(position).getcType().trim().equals("sectionbreak")) {
            if (contentsArrayList.get(position).getcType().trim().equals("video")) {
                Intent intent = new Intent(SCCFreeWithSearch.this, VideoDownloadPageActivity.class);
                intent.putExtra("videolink", contentsArrayList.get(position).getLink().trim());
                intent.putExtra("name", contentsArrayList.get(position).getName().trim());
                intent.putExtra("courseName", courseName);
                intent.putExtra("extension", ".mp4");
                startActivity(intent);
            } else if (contentsArrayList.get(position).getcType().trim().equals("newpdf")) {
                Intent intent = new Intent(SCCFreeWithSearch.this, PdfDownloadPageActivity.class);
                intent.putExtra("pdflink", contentsArrayList.get(position).getLink().trim());
                intent.putExtra("name", contentsArrayList.get(position).getName().trim());
                intent.putExtra("courseName", courseName);
                intent.putExtra("extension", ".pdf");
                startActivity(intent);
            } else if (contentsArrayList.get(position).getcType().trim().equals("ytb")) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(contentsArrayList.get(position).getLink().trim()));
                startActivity(browserIntent);
            } else if (contentsArrayList.get(position).getcType().trim().equals("chr")) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(contentsArrayList.get(position).getLink().trim()));
                startActivity(browserIntent);
            } else if (contentsArrayList.get(position).getcType().trim().equals("quiz")) {
                Intent intent = new Intent(SCCFreeWithSearch.this, NonTimerQuizActivity.class);
                intent.putExtra("quizId", contentsArrayList.get(position).getLink().trim());
                intent.putExtra("quizName", contentsArrayList.get(position).getName().trim());
                intent.putExtra("maxQuestions", contentsArrayList.get(position).getMaxQuestions().trim());
                intent.putExtra("totQuestions", contentsArrayList.get(position).getTotQuestions().trim());
                startActivity(intent);
            } else if (contentsArrayList.get(position).getcType().trim().equals("quizold")) {
                Intent intent = new Intent(SCCFreeWithSearch.this, NewQuizActivity.class);
                intent.putExtra("quizId", contentsArrayList.get(position).getLink().trim());
                intent.putExtra("quizName", contentsArrayList.get(position).getName().trim());
                intent.putExtra("maxQuestions", contentsArrayList.get(position).getMaxQuestions().trim());
                intent.putExtra("totQuestions", contentsArrayList.get(position).getTotQuestions().trim());
                startActivity(intent);
            } else {
                Intent intent = new Intent(SCCFreeWithSearch.this, WebViewActivity.class);
                intent.putExtra("Link", contentsArrayList.get(position).getLink().trim());
                startActivity(intent);
            }
        }

    }

    /**
     * Prepares the shared dialog and starts the transfer at once. The dialog starts indeterminate
     * and switches to a percentage only when GetTask publishes progress. It cannot be cancelled by
     * Back or an outside touch, so Stop Downloading, or the task finishing, is the only way it
     * closes.
     */
    private void downloadFile(String url, String fileTokenName, String extension) {
        mProgressDialog.setMessage("Downloading File... Please wait!");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);

        // The leading "/" is needed because GetTask appends fileName directly to the cache
        // directory path, with no separator of its own.
        final DownloadFileTask task = new DownloadFileTask(SCCFreeWithSearch.this.getApplicationContext(),
                url, "/" + fileTokenName.trim(), extension);
        task.startTask();
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                "Stop Downloading",
                new DialogInterface.OnClickListener() {
                    // Stopping cancels the task and removes the partial file right away, because a
                    // cancelled AsyncTask does not run onPostExecute, so the dialog has to be
                    // dismissed here.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //call endTask method
                        task.endTask();
                        //delete the last downloaded file
                        File fileToDelete = new File(SCCFreeWithSearch.this.getApplicationContext().getCacheDir() + "/" + fileTokenName + extension);
                        if (fileToDelete.exists()) {
                            fileToDelete.delete();
                        }
                        //dismiss the dialog
                        mProgressDialog.dismiss();
                    }
                });
        mProgressDialog.show();
    }

    /**
     * Wraps one background transfer of url into the cache directory as fileName + ext. endTask
     * must come after startTask, since contentTask is assigned only in doRequest.
     */
    public class DownloadFileTask {
        private Context context;
        private String url, ext, fileName;
        private GetTask contentTask;
        public static final String TAG = "DownloadFileTask";

        public DownloadFileTask(Context ctx, String url, String fileName, String extension) {
            context = ctx;
            this.url = url;
            this.fileName = fileName;
            this.ext = extension;
        }

        public void startTask() {
            doRequest();
        }

        private void doRequest() {
            this.contentTask = new GetTask();
            this.contentTask.execute();
        }

        public void endTask() {
            // Calling onProgressUpdate directly runs on the caller's thread and resets the shared
            // dialog's bar to 0 before cancelling.
            contentTask.onProgressUpdate(0);
            contentTask.cancel(true);
        }

        /**
         * The execute parameters are ignored; the URL, file name and extension come from the
         * enclosing DownloadFileTask.
         */
        private class GetTask extends AsyncTask<String, Integer, String> {
            /**
             * Returns null on success and "failed" on any exception, including the one thrown when
             * the task is cancelled mid-transfer.
             */
            @Override
            protected String doInBackground(String... urls) {
                try {
                    // The first connection is used only to read the content length, and openStream
                    // below opens a second connection for the data itself.
                    URL urlForDownload = new URL(url);
                    URLConnection urlConnection = urlForDownload.openConnection();
                    urlConnection.connect();

                    // getContentLength gives -1 when the server sends no length; then no progress
                    // is ever published and the dialog stays indeterminate.
                    int lenghtOfFile = urlConnection.getContentLength();
                    long total = 0;

                    // download the file
                    InputStream input = new BufferedInputStream(urlForDownload.openStream(), 8192);
                    // output stream
                    OutputStream output = new FileOutputStream(SCCFreeWithSearch.this.getApplicationContext().getCacheDir() + fileName + ext);

                    // Data moves in 1 KB chunks, and cancellation is checked once per chunk, so
                    // Stop takes effect after the chunk that is already being read.
                    byte data[] = new byte[1024];

                    int count;
                    while ((count = input.read(data)) != -1) {
                        if (isCancelled()) throw new Exception("Download stopped");
                        total += count;
                        // publishing the progress....
                        if (lenghtOfFile > 0) {
                            // total is a long, so total * 100 is computed without int overflow.
                            // For example, 512000 bytes read out of 1024000 gives 51200000 /
                            // 1024000 = 50 percent.
                            publishProgress((int) (total * 100 / lenghtOfFile));
                        }
                        output.write(data, 0, count);
                    }
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();

                } catch (Exception e) {
                    // A failed transfer removes its part file, so it never counts as downloaded,
                    // and tells onPostExecute that it failed.
                    new File(SCCFreeWithSearch.this.getApplicationContext().getCacheDir() + fileName + ext).delete();
                    Log.e("Error: ", "" + e);
                    return "failed";
                }
                return null;

            }

            /**
             * Runs on the main thread for every published value and makes the bar determinate from
             * the first update on.
             */
            @Override
            protected void onProgressUpdate(Integer... progress) {
                super.onProgressUpdate(progress);

                mProgressDialog.setIndeterminate(false);

                mProgressDialog.setProgress(progress[0]);

            }


            /**
             * Runs only when the task was not cancelled; a null result means the file was fully
             * written.
             */
            @Override
            protected void onPostExecute(String result) {
                // The dialog closes when the task finishes; a failed download also says so.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if (result != null) {
                    Toast.makeText(SCCFreeWithSearch.this, "Download Failed! Try again later.", Toast.LENGTH_SHORT).show();
                }
            }

        }

    }


    /**
     * Decides from cType whether an item can be saved and sets the row's icons to match. It
     * returns "notDownloadableFile" for types other than "video" and "newpdf", "" when the cached
     * file exists (play and delete icons shown), and the extension when it does not (play-online
     * and download icons shown). For example, an uncached "newpdf" returns ".pdf".
     */
    public String checkFileDownloadStatus(View view, int position, ArrayList<retriveContentsFromFirebase> contentsArrayList) {
        String extension = "";
        //file extension for mp4 video
        if (contentsArrayList.get(position).getcType().equals("video"))
            extension = ".mp4";
        //file extension for pdf files
        if (contentsArrayList.get(position).getcType().equals("newpdf"))
            extension = ".pdf";
        //check for downloadable file
        if (extension.trim().length() > 0) {
            // The path is cache directory + "/" + courseName + " - " + trimmed item name +
            // extension, which matches the path GetTask writes for the same item.
            File video = new File(SCCFreeWithSearch.this.getApplicationContext().getCacheDir() + "/" + courseName + " - " + contentsArrayList.get(position).getName().trim() + extension);
            if (video.exists()) {
                //show remove and play button
                view.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                view.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                view.findViewById(R.id.ivPlayDownloaded).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.VISIBLE);
                return "";
            } else {
                //show play and download button
                view.findViewById(R.id.ivPlayOnline).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ivDownload).setVisibility(View.VISIBLE);
                //hide play and delete button
                view.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                view.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);

                return extension;
            }
        } else
            return "notDownloadableFile";
    }

    /**
     * Passes only the file name, not the cache path, with playType "downloaded". Extensions other
     * than ".mp4" and ".pdf" start nothing.
     */
    public void playDownloadedFile(String fileName, String extension) {
        if (extension.equals(".mp4")) {
            Intent intent = new Intent(SCCFreeWithSearch.this, VideoPlayerActivity.class);
            intent.putExtra("playType", "downloaded");
            intent.putExtra("filePath", fileName + extension);
            startActivity(intent);
        }
        if (extension.equals(".pdf")) {
            Intent intent = new Intent(SCCFreeWithSearch.this, NewPdfViewerActivity.class);
            intent.putExtra("playType", "downloaded");
            intent.putExtra("filePath", fileName + extension);
            startActivity(intent);
        }
    }

    /**
     * Asks before deleting; the dialog cannot be dismissed except by Yes or No, and Yes reports
     * whether a file was found at the cache path.
     */
    public void deleteDownloadedFile(String filetodelete, String extension) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure!\n You want to delete the downloaded file ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //delete the downloaded file
                        File fileToDelete = new File(SCCFreeWithSearch.this.getApplicationContext().getCacheDir() + "/" + filetodelete.trim() + extension);
                        if (fileToDelete.exists()) {
                            fileToDelete.delete();
                            Toast.makeText(SCCFreeWithSearch.this, "File Deleted Successfully!", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(SCCFreeWithSearch.this, "Can't Locate the File! Try again later.", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Inflates the notice layout into a dialog that only its own buttons can close; both buttons
     * just dismiss it.
     */
    private void showPremiumMemberDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.premium_member_notification, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();

        //No cancel with Back Button or touch outside
        alertDialog.setCancelable(false);
        alertDialog.show();

        //set button actions
        Button ok = dialogView.findViewById(R.id.buttonOk);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        Button cancel = dialogView.findViewById(R.id.buttonCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /***Search filter************/
    void filter(String text) {
        // Case-insensitive substring match on item names over the current full list, shown through
        // a new adapter that holds only the matches and the shared listener. For example, "net"
        // matches "Internet Basics" because both sides are upper-cased to "NET" and "INTERNET
        // BASICS".
        ArrayList<retriveContentsFromFirebase> temp = new ArrayList();
        for (retriveContentsFromFirebase d : contentsArrayList) {
            if (d.getName().toUpperCase().contains(text.toUpperCase())) {
                temp.add(d);
            }
        }
        recyclerCourseContentAdapter = new RecyclerCourseContentAdapter(getApplicationContext(), temp, listener);
        recyclerViewCourseContents.setAdapter(recyclerCourseContentAdapter);
        recyclerCourseContentAdapter.notifyDataSetChanged();
    }


    /**
     * Shows the interstitial only if one has finished loading, then leaves the screen either way.
     */
    @Override
    public void onBackPressed() {
        //Non Banner Ad show code
        if (mInterstitialAd != null) {
            mInterstitialAd.show(SCCFreeWithSearch.this);
        }

        super.onBackPressed();
        finish();
    }
}
