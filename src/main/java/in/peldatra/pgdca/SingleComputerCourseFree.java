/*
 * Shows the contents of one course as a list read from Firebase Realtime Database, and opens,
 * downloads, plays or deletes each item according to its cType. onCreate reads the course
 * identifiers from the intent extras, loads an interstitial and a banner ad, and attaches a value
 * listener. That listener's onDataChange rebuilds contentsArrayList and a new adapter each time
 * the course node changes. Row clicks go through a click listener built inside that callback: text
 * taps either toggle the file icons via checkFileDownloadStatus or hand off to startCourse, and
 * icon taps choose online viewing, downloading, local playback or deletion. Downloads run in the
 * inner DownloadFileTask, which writes into the app cache directory under the same "courseName -
 * item name" path that checkFileDownloadStatus and deleteDownloadedFile look up, while
 * mProgressDialog reports progress.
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

public class SingleComputerCourseFree extends AppCompatActivity {

    RecyclerView recyclerViewCourseContents;
    private AdView mAdView;
    private Bundle extras;
    private RewardedAd rewardedAd;
    private String SubscriptionActivated;
    private String SubscriptionActivatedId;
    private FirebaseUser user;
    private ProgressDialog mProgressDialog;
    /**
     * These defaults apply only when the launching intent carries no extras; with extras, each of
     * the three is overwritten, even when its key is missing.
     */
    private String courseName = "Course Name", courseId = "course1",courseRoot="";
    private Context context;
    /**
     * Filled by onDataChange and indexed by adapter position in every click path, so positions
     * refer to this list's order, which follows displayOrder.
     */
    private ArrayList<retriveContentsFromFirebase> contentsArrayList;
    private DatabaseReference myref;
    TextView tvCourseName;
    private RecyclerCourseContentAdapter recyclerCourseContentAdapter;

    /**
     * Rebuilt inside each onDataChange just before the adapter is constructed, since the adapter
     * receives whatever this field holds at that moment.
     */
    private RecyclerCourseContentAdapter.RecyclerViewContentClickListener listener;
    private ProgressBar pb;
    private int tempFlowers;
    private String database_root;

    /**
     * Holds the preloaded interstitial; onBackPressed shows it only when it is non-null.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_computer_course);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();

        user = FirebaseAuth.getInstance().getCurrentUser();
        // finishAffinity() returns normally, so the rest of onCreate still runs with a null user.
        if (user == null) {
            finishAffinity();
        }

        extras = getIntent().getExtras();

        tvCourseName = findViewById(R.id.tvCourseName1);

        if (extras != null) {

            // Concatenating with "" turns a missing key into the text "null". For example, an
            // intent without "courseRoot" makes the database path use a child literally named
            // null.
            courseName = "" + extras.getString("courseName");
            courseId = "" + extras.getString("courseId");
            courseRoot = "" + extras.getString("courseRoot");
        }
        tvCourseName.setText("" + courseName);

        // The result is kept as the text "Yes" or "No"; in this class it is only written to the
        // log when a download starts.
        IsSubscriptionAvailable checkSubscription = new IsSubscriptionAvailable();
        if (checkSubscription.Check(getApplicationContext(), courseId, "premium")) {
            SubscriptionActivated = "Yes";
        } else {
            SubscriptionActivated = "No";
        }
        // The string resource names the top-level database node; the query below descends from it
        // to courseRoot and then courseId.
        database_root = getString(R.string.dbMainScreen);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // preload ad
        AdRequest interstitialAdReuest = new AdRequest.Builder().build();

        // Loading is asynchronous, so mInterstitialAd stays null until onAdLoaded runs, and a back
        // press before that skips the ad.
        InterstitialAd.load(this,getString(R.string.interstitial_ad), interstitialAdReuest,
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
                        Log.i("AdLoading", loadAdError.getMessage());
                        // Resetting to null on failure makes onBackPressed skip showing an ad.
                        mInterstitialAd = null;
                    }
                });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner requests its ad independently of the interstitial; neither request holds up
        // loading the course list.
        mAdView.loadAd(adRequest);

        mProgressDialog = new ProgressDialog(this);

        pb = findViewById(R.id.pbSingleCourse);
        // The bar stays visible until the first onDataChange finishes; if the query is cancelled,
        // it is never hidden.
        pb.setVisibility(View.VISIBLE);
        recyclerViewCourseContents = findViewById(R.id.recyclerViewCourseContents);
        LinearLayoutManager courseLodeLayoutManager = new LinearLayoutManager(SingleComputerCourseFree.this);
        recyclerViewCourseContents.setLayoutManager(courseLodeLayoutManager);
        myref = FirebaseDatabase.getInstance().getReference();
        contentsArrayList = new ArrayList<>();
        // The list was just created empty, so this call only replaces it with another empty list;
        // no adapter exists yet to notify.
        ClearContentList();
        GetContentsFromFirebase();

    }

    private void GetContentsFromFirebase() {
        // addValueEventListener keeps the listener attached, so onDataChange runs once with the
        // current data and again after every change under courseRoot/courseId. courseId is trimmed
        // first so stray spaces from the extras do not change the path. Ordering by displayOrder
        // makes getChildren return entries in that order, which becomes the list order.
        myref.child(database_root).child(courseRoot).child(courseId.trim()).orderByChild("displayOrder").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clearing first keeps a repeat delivery from appending duplicates of entries that
                // are already listed.
                ClearContentList();
                for (DataSnapshot singlesnapshot : snapshot.getChildren()) {
                    // Only entries whose Active value is a number above zero are listed. Zero, a
                    // negative, missing or non-numeric value hides the entry.
                    if (("" + singlesnapshot.child("Active").getValue()).matches("\\d+") && Integer.parseInt("" + singlesnapshot.child("Active").getValue()) > 0) {
                        retriveContentsFromFirebase content = new retriveContentsFromFirebase();
                        // Each value is concatenated with "", so an absent child is stored as the
                        // text "null" rather than a null reference, and later trim and equals
                        // calls on it do not fail.
                        content.setName("" + singlesnapshot.child("name").getValue());
                        content.setActive("" + singlesnapshot.child("Active").getValue());
                        content.setcType("" + singlesnapshot.child("cType").getValue());
                        content.setFlowers("" + singlesnapshot.child("flowers").getValue());
                        content.setLink("" + singlesnapshot.child("Link").getValue());
                        content.setDuration("" + singlesnapshot.child("duration").getValue());
                        content.setTotQuestions("" + singlesnapshot.child("totQuestions").getValue());
                        content.setMaxQuestions("" + singlesnapshot.child("maxQuestions").getValue());
                        contentsArrayList.add(content);
                    }
                }
                // The click listener must be assigned before the adapter is built, because the
                // adapter is handed the current value of the listener field.
                setOnContentClickListener();
                // A new adapter is created on every delivery because ClearContentList swaps in a
                // new list object, and an older adapter would still point at the previous list.
                recyclerCourseContentAdapter = new RecyclerCourseContentAdapter(getApplicationContext(), contentsArrayList, listener);
                recyclerViewCourseContents.setAdapter(recyclerCourseContentAdapter);
                recyclerCourseContentAdapter.notifyDataSetChanged();
                pb.setVisibility(View.GONE);
            }

            // Errors are ignored, leaving the list as it was and the progress bar showing.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }

            private void setOnContentClickListener() {
                listener = new RecyclerCourseContentAdapter.RecyclerViewContentClickListener() {

                    @Override
                    public void onClickTextView(TextView view, View itemView, int pos, ArrayList<retriveContentsFromFirebase> contentsList) {

                        // checkFileDownloadStatus both updates the row's icons and classifies the
                        // item. It returns "" for a video or newpdf already in the cache, its
                        // extension for one not yet downloaded, and "notDownloadableFile" for all
                        // other types. Only that last case opens the item, so tapping the title of
                        // a video or PDF just reveals the matching icons.
                        if (checkFileDownloadStatus(itemView, pos).equals("notDownloadableFile")) {
                            startCourse(pos);
                        }
                    }

                    @Override
                    public void onCLickImageView(ImageView view, View itemView, int pos, ArrayList<retriveContentsFromFirebase> contentsList) {

                        // The four icons are told apart by their view tag, and each branch hides
                        // all four icons so the row returns to its collapsed state after the
                        // action.
                        if (view.getTag().equals("ivPlayOnline")) {

                            itemView.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                            itemView.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                            itemView.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                            itemView.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);

                            // freevideo and video open the same player with the trimmed link;
                            // newpdf goes to the online PDF viewer with playType online, and any
                            // other type only shows a toast.
                            if (contentsArrayList.get(pos).getcType().equals("freevideo")) {
                                Intent onlineVodIntent = new Intent(SingleComputerCourseFree.this, VideoPlayerActivity.class);
                                onlineVodIntent.putExtra("videolink", "" + contentsArrayList.get(pos).getLink().trim());
                                startActivity(onlineVodIntent);
                            } else {
                                if (contentsArrayList.get(pos).getcType().equals("video")) {
                                    Intent onlineVodIntent = new Intent(SingleComputerCourseFree.this, VideoPlayerActivity.class);
                                    onlineVodIntent.putExtra("videolink", "" + contentsArrayList.get(pos).getLink().trim());
                                    startActivity(onlineVodIntent);
                                } else if (contentsArrayList.get(pos).getcType().equals("newpdf")) {
                                    Intent onlinePdfIntent = new Intent(SingleComputerCourseFree.this, OnlinePdfViewerActivity.class);
                                    onlinePdfIntent.putExtra("pdflink", "" + contentsArrayList.get(pos).getLink());
                                    onlinePdfIntent.putExtra("playType", "online");
                                    startActivity(onlinePdfIntent);
                                } else {
                                    Toast.makeText(SingleComputerCourseFree.this, "File Type Not Supported! Can't Open File...", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        if (view.getTag().equals("ivDownload")) {
                            // The returned extension is empty when the file is already cached, so
                            // pressing download on a downloaded item does nothing.
                            String ext = checkFileDownloadStatus(itemView, pos);

                            if (ext.trim().length() > 0) {

                                Log.i("SUBSCRIPTION", SubscriptionActivated);
                                String link = "" + contentsArrayList.get(pos).getLink().trim();

                                UrlCanBeOpened urlCanBeOpened = new UrlCanBeOpened();
                                // get() blocks until the check finishes and returns its boolean,
                                // and only a true result starts the download. The task is
                                // cancelled in both cases, and an interrupted or failed check is
                                // logged with no download.
                                urlCanBeOpened.execute(link);
                                try {
                                    if (urlCanBeOpened.get()) {
                                        urlCanBeOpened.cancel(true);
                                        // The file name is "courseName - item name", matching the
                                        // name checkFileDownloadStatus later looks for, so the row
                                        // shows play and delete icons after a finished download.
                                        downloadFile(link, courseName + " - " + contentsArrayList.get(pos).getName().trim(), ext);
                                    } else {
                                        urlCanBeOpened.cancel(true);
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
                        if (view.getTag().equals("ivPlayDownloaded")) {

                            itemView.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                            itemView.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                            itemView.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                            itemView.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);

                            // Only video and newpdf map to an extension here; other types leave it
                            // empty and get the unsupported toast.
                            String ext = "";
                            if (contentsArrayList.get(pos).getcType().equals("video")) {
                                ext = ".mp4";
                            }
                            if (contentsArrayList.get(pos).getcType().equals("newpdf")) {
                                ext = ".pdf";
                            }
                            if (ext.trim().length() > 0) {
                                playDownloadedFile(courseName + " - " + contentsArrayList.get(pos).getName().trim(), ext);
                            } else {
                                Toast.makeText(SingleComputerCourseFree.this, "File Type Not Supported! Can't Open File...", Toast.LENGTH_SHORT).show();
                            }

                        }
                        if (view.getTag().equals("ivDeleteDownloaded")) {
                            String ext = "";
                            if (contentsArrayList.get(pos).getcType().equals("video")) {
                                ext = ".mp4";
                            }
                            if (contentsArrayList.get(pos).getcType().equals("newpdf")) {
                                ext = ".pdf";
                            }

                            itemView.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                            itemView.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                            itemView.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                            itemView.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);

                            // The same "courseName - item name" token is used, with the extension
                            // chosen above; the file is removed only after the user confirms in
                            // the dialog.
                            deleteDownloadedFile(courseName + " - " + contentsArrayList.get(pos).getName().trim(), ext);
                        }
                    }
                };
            }
        });
    }

    /**
     * Toggles the online play and download icons independently, each from visible to gone or back,
     * and leaves the downloaded-file icons untouched.
     */
    private void showPlayAndDownloadButton(View linearLayout) {
        if (linearLayout.findViewById(R.id.ivPlayOnline).getVisibility() == View.VISIBLE) {
            linearLayout.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
        } else {
            linearLayout.findViewById(R.id.ivPlayOnline).setVisibility(View.VISIBLE);
        }
        if (linearLayout.findViewById(R.id.ivDownload).getVisibility() == View.VISIBLE) {
            linearLayout.findViewById(R.id.ivDownload).setVisibility(View.GONE);
        } else {
            linearLayout.findViewById(R.id.ivDownload).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties the current list and notifies any adapter showing it so stale rows disappear, then
     * replaces the field with a new empty list. Because of that swap, an adapter built earlier
     * keeps the old, now empty, list.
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

    private void startCourse(int pos) {

        // Section breaks are headings in the list and open nothing.
        if (contentsArrayList.get(pos).getcType().trim().equals("sectionbreak")) {
            return;
        }


            // The type is trimmed before each comparison, so " quiz" and "quiz" match alike. video
            // and newpdf go to their download pages with the link, item name, course name and file
            // extension. ytb and chr open the link through an ACTION_VIEW intent, which lets the
            // system pick an app. quiz and quizold open different quiz screens with the same four
            // extras, and any other type opens the link in the in-app web view.
            if (contentsArrayList.get(pos).getcType().trim().equals("video")) {
                Intent onlineVodIntent = new Intent(SingleComputerCourseFree.this, VideoDownloadPageActivity.class);
                onlineVodIntent.putExtra("videolink", "" + contentsArrayList.get(pos).getLink().trim());
                onlineVodIntent.putExtra("name", contentsArrayList.get(pos).getName().trim());
                onlineVodIntent.putExtra("courseName", courseName);
                onlineVodIntent.putExtra("extension", ".mp4");
                startActivity(onlineVodIntent);
            } else {
                if (contentsArrayList.get(pos).getcType().trim().equals("newpdf")) {
                    Intent onlinePdfIntent = new Intent(SingleComputerCourseFree.this, PdfDownloadPageActivity.class);
                    onlinePdfIntent.putExtra("pdflink", "" + contentsArrayList.get(pos).getLink().trim());
                    onlinePdfIntent.putExtra("name", contentsArrayList.get(pos).getName().trim());
                    onlinePdfIntent.putExtra("courseName", courseName);
                    onlinePdfIntent.putExtra("extension", ".pdf");
                    startActivity(onlinePdfIntent);
                } else {
                    if (contentsArrayList.get(pos).getcType().trim().equals("ytb")) {
                        Intent videoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(contentsArrayList.get(pos).getLink().trim()));
                        startActivity(videoIntent);
                    } else {
                        if (contentsArrayList.get(pos).getcType().trim().equals("chr")) {
                            Intent commIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(contentsArrayList.get(pos).getLink().trim()));
                            startActivity(commIntent);
                        } else {
                            if (contentsArrayList.get(pos).getcType().trim().equals("quiz")) {
                                Intent quizIntent = new Intent(SingleComputerCourseFree.this, NonTimerQuizActivity.class);
                                quizIntent.putExtra("quizId", "" + contentsArrayList.get(pos).getLink().trim());
                                quizIntent.putExtra("quizName", "" + contentsArrayList.get(pos).getName().trim());
                                quizIntent.putExtra("maxQuestions", "" + contentsArrayList.get(pos).getMaxQuestions().trim());
                                quizIntent.putExtra("totQuestions", "" + contentsArrayList.get(pos).getTotQuestions().trim());
                                startActivity(quizIntent);
                            } else {
                                if (contentsArrayList.get(pos).getcType().trim().equals("quizold")) {
                                    Intent quizIntent = new Intent(SingleComputerCourseFree.this, NewQuizActivity.class);
                                    quizIntent.putExtra("quizId", "" + contentsArrayList.get(pos).getLink().trim());
                                    quizIntent.putExtra("quizName", "" + contentsArrayList.get(pos).getName().trim());
                                    quizIntent.putExtra("maxQuestions", "" + contentsArrayList.get(pos).getMaxQuestions().trim());
                                    quizIntent.putExtra("totQuestions", "" + contentsArrayList.get(pos).getTotQuestions().trim());
                                    startActivity(quizIntent);
                                } else {
                                    Intent internalLinkIntent = new Intent(SingleComputerCourseFree.this, WebViewActivity.class);
                                    internalLinkIntent.putExtra("Link", contentsArrayList.get(pos).getLink().trim());
                                    startActivity(internalLinkIntent);
                                }
                            }
                        }
                    }
                }
            }


    }

    private void downloadFile(String url, String filenametoken, String ext) {
        // The dialog starts indeterminate and switches to a percentage bar on the first progress
        // update, which happens only when the server reports a content length. Making it
        // non-cancelable leaves the Stop button as the only way to close it before the task ends.
        mProgressDialog.setMessage("Downloading File... Please wait!");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);

        // The token gets a leading slash because the task appends it directly to the cache
        // directory path. With courseName "Excel", an item "Lesson 1" and ".mp4", the file becomes
        // cacheDir/Excel - Lesson 1.mp4.
        DownloadFileTask downloadFileTask = new DownloadFileTask(getApplicationContext(), url, "/" + filenametoken.trim(), ext);
        downloadFileTask.startTask();

        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Stop Downloading",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stopping cancels the task and then removes whatever part of the file was
                        // written, so the row does not treat a partial file as downloaded. The
                        // dialog is dismissed here because a cancelled AsyncTask calls onCancelled
                        // instead of onPostExecute.
                        downloadFileTask.endTask();
                        File dlfile = new File("" + getApplicationContext().getCacheDir() + "/" + filenametoken + ext);
                        if (dlfile.exists()) {
                            dlfile.delete();
                        }
                        mProgressDialog.dismiss();
                    }
                });
        mProgressDialog.show();
    }

    /**
     * Wraps one AsyncTask download of url into the app cache. startTask begins it and endTask
     * stops it, so startTask must run first or endTask has no task to cancel.
     */
    public class DownloadFileTask {
        public static final String TAG = "DownloadFileTask";

        private Context context;
        private GetTask contentTask;
        private String fileName, ext;
        private String url;


        public DownloadFileTask(Context context, String url, String filetoken, String ext) {
            this.context = context;
            this.url = url;
            this.fileName = filetoken;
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
         * Calls onProgressUpdate directly, which makes the bar determinate at 0 on the calling
         * thread. Then cancel(true) sets the cancelled flag and interrupts the worker, so the copy
         * loop stops at its next check.
         */
        public void endTask() {
            contentTask.onProgressUpdate(0);
            contentTask.cancel(true);
        }

        private class GetTask extends AsyncTask<String, Integer, String> {
            @Override
            protected String doInBackground(String... aurl) {
                int count;
                try {
                    URL url1 = new URL(url);
                    URLConnection connection = url1.openConnection();
                    connection.connect();

                    // getContentLength returns -1 when the server sends no length, and the loop
                    // below uses that to skip percentages.
                    int fileLength = connection.getContentLength();

                    // Reads through an 8192-byte buffered stream in 1024-byte chunks. fileName
                    // already begins with a slash, so the output lands directly inside the cache
                    // directory.
                    InputStream input = new BufferedInputStream(url1.openStream(), 8192);
                    OutputStream output = new FileOutputStream(getApplicationContext().getCacheDir() + fileName + ext);

                    byte[] buffer = new byte[1024];
                    long total = 0;
                    while ((count = input.read(buffer)) != -1) {
                        // Checking the flag inside the loop lets a cancel stop the copy between
                        // chunks; the thrown exception goes to the catch below, which deletes the
                        // part file.
                        if (isCancelled()) throw new Exception("Download stopped");
                        total += count;
                        if (fileLength > 0) { // only if total length is known
                            // total is a long, so total * 100 cannot overflow for large files. For
                            // example, 512000 bytes of 1024000 gives 51200000 / 1024000 = 50
                            // percent.
                            publishProgress((int) ((total * 100) / fileLength));
                        }
                        output.write(buffer, 0, count);
                    }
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
                // null signals success to onPostExecute; any other result means failure.
                return null;
            }

            @Override
            protected void onProgressUpdate(Integer... progress) {
                super.onProgressUpdate(progress);
                // The first update switches the bar from indeterminate to a 0 to 100 percentage.
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setProgress(progress[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                // The check avoids dismissing a dialog that is no longer on screen.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if (result != null) {
                    Toast.makeText(SingleComputerCourseFree.this, "Download Failed! Try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Besides returning a classification, this sets the row's icons. A cached file shows
     * play-downloaded and delete, an uncached video or PDF shows play-online and download, and
     * other types leave the icons as they are.
     */
    public String checkFileDownloadStatus(View itemView, int pos) {
        String ext = "";
        if (contentsArrayList.get(pos).getcType().equals("video")) {
            ext = ".mp4";
        }
        if (contentsArrayList.get(pos).getcType().equals("newpdf")) {
            ext = ".pdf";
        }
        if (ext.trim().length() > 0) {
            // Builds the same cache path the download writes to, cacheDir/courseName - item
            // name.ext, so the existence of that file is what marks an item as downloaded.
            File file = new File("" + getApplicationContext().getCacheDir() + "/" + courseName + " - " +
                    contentsArrayList.get(pos).getName().trim() + ext);
            if (file.exists()) {
                itemView.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                itemView.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                itemView.findViewById(R.id.ivPlayDownloaded).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.VISIBLE);
                return "";
            } else {
                itemView.findViewById(R.id.ivPlayOnline).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.ivDownload).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                itemView.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                return ext;
            }
        }
        return "notDownloadableFile";
    }

    /**
     * Sends only the file name with its extension, not the cache directory, and the player or
     * viewer receives playType downloaded; any extension other than .mp4 or .pdf does nothing.
     */
    public void playDownloadedFile(String filetoplay, String ext) {
        if (ext.equals(".mp4")) {
            Intent videoIntent = new Intent(SingleComputerCourseFree.this, VideoPlayerActivity.class);
            videoIntent.putExtra("playType", "downloaded");
            videoIntent.putExtra("filePath", "" + filetoplay + ext);
            startActivity(videoIntent);
        }
        if (ext.equals(".pdf")) {
            Intent serverpdfintent = new Intent(SingleComputerCourseFree.this, NewPdfViewerActivity.class);
            serverpdfintent.putExtra("playType", "downloaded");
            serverpdfintent.putExtra("filePath", "" + filetoplay + ext);
            startActivity(serverpdfintent);
        }
    }

    /**
     * Asks for confirmation in a dialog that back and outside taps cannot dismiss. Yes deletes the
     * cache file and reports whether it existed, and No closes the dialog and keeps the file. The
     * row's icons are not refreshed here, so they reappear only after the next tap on the item
     * title.
     */
    public void deleteDownloadedFile(String filetodelete, String ext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SingleComputerCourseFree.this);
        builder.setMessage("Are you sure!\n You want to delete the downloaded file ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        File file = new File("" + getApplicationContext().getCacheDir() + "/" + filetodelete.trim() + ext);
                        if (file.exists()) {
                            file.delete();
                            Toast.makeText(SingleComputerCourseFree.this, "File Deleted Successfully!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SingleComputerCourseFree.this, "Can't Locate the File! Try again later.", Toast.LENGTH_SHORT).show();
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
     * Inflates the premium notice into a non-cancelable dialog; both of its buttons only dismiss
     * it.
     */
    private void showPremiumMemberDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.premium_member_notification, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();

        Button buttonok = dialogView.findViewById(R.id.buttonOk);
        buttonok.setOnClickListener(new View.OnClickListener() {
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
        // The preloaded interstitial is shown only if one finished loading; super.onBackPressed
        // and finish then close this screen regardless.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(SingleComputerCourseFree.this);
        }
        super.onBackPressed();
        finish();
    }
}
