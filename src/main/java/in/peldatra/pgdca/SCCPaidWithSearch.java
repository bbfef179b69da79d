/*
 * Shows the contents of one course from Firebase Realtime Database in a searchable list, and lets
 * the user open, stream, download, play or delete each item. onCreate reads the course from the
 * intent extras, records whether a premium subscription exists, loads ads and starts a value
 * listener. That listener rebuilds contentsArrayList and the adapter on every database change. One
 * shared click listener routes a row tap either to startCourse or, for video and PDF items, to
 * streaming, downloading into the cache directory, playing the cached copy or deleting it. Cached
 * files are named "courseName - itemName" plus ".mp4" or ".pdf", and typing in the search box
 * rebuilds the adapter from a name filter over the full list.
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

public class SCCPaidWithSearch extends AppCompatActivity {

    private Bundle extras;
    TextView tvCourseName;
    /**
     * The defaults for courseName and courseId stay in use only when the intent carries no extras
     * at all.
     */
    private String courseName = "Course Name";
    private String courseId = "course1";
    /**
     * courseRoot is the middle segment of the database path dbMainScreen / courseRoot / courseId
     * that GetContentsFromFirebase listens to.
     */
    private String courseRoot = "";
    private InterstitialAd mInterstitialAd;
    private RewardedAd rewardedAd;
    private int tempFlowers;
    private AdView mAdView;
    private FirebaseUser user;
    private String database_root;
    private ProgressBar pb;
    private DatabaseReference myref;
    RecyclerView recyclerViewCourseContents;
    /**
     * Holds the full, unfiltered item list from the latest snapshot; filter reads it but never
     * changes it.
     */
    private ArrayList<retriveContentsFromFirebase> contentsArrayList;
    private RecyclerCourseContentAdapter recyclerCourseContentAdapter;
    private Context context;
    private ProgressDialog mProgressDialog;
    /**
     * Holds the text "Yes" or "No", set once in onCreate from the subscription check; each premium
     * gate in the click handlers reads it.
     */
    private String SubscriptionActivated;
    private String SubscriptionActivatedId;
    /**
     * A single listener instance is handed to each adapter built in onDataChange and in filter, so
     * filtered rows react to taps the same way as the full list.
     */
    private RecyclerCourseContentAdapter.RecyclerViewContentClickListener listener;
    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s_c_c_paid_with_search);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar!=null){
            actionBar.hide();
        }

        user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            finishAffinity();
        }

        extras = getIntent().getExtras();
        tvCourseName = findViewById(R.id.tvCourseName1);
        if (extras != null) {
            // Concatenating with "" turns a missing extra into the text "null" rather than a null
            // reference, so later trim and equals calls do not throw; for example, a missing
            // courseName extra shows "null" as the title.
            courseName = "" + extras.getString("courseName");
            courseId = "" + extras.getString("courseId");
            courseRoot = ""+ extras.getString("courseRoot");
        }

        tvCourseName.setText(courseName);
        etSearch = findViewById(R.id.CCSearch);

        database_root = getString(R.string.dbMainScreen);

        IsSubscriptionAvailable isSubscriptionAvailable = new IsSubscriptionAvailable();
        // The result of Check for this course id and the "premium" key is kept as a "Yes"/"No"
        // string that every later gate compares against.
        boolean x = isSubscriptionAvailable.Check(getApplicationContext(), courseId, "premium");
        if (!x) {
            SubscriptionActivated = ("No");
        } else {
            SubscriptionActivated = ("Yes");
        }

        //Disable the AutoRotation to Potrait Mode Only
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //-----------------   Admob Ads Async Call  -----------------

        //Initialize Ad Request
        AdRequest adRequest = new AdRequest.Builder().build();

        //Load Interstitial Ads
        InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Kept so onBackPressed can show it; it stays null when loading fails, and then no
                // ad is shown on exit.
                mInterstitialAd = interstitialAd;
                Log.i("AdLoading", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("AdLoading", loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });

        //-------   Admob Banner View at Bottom -----------
        mAdView = findViewById(R.id.adView);
        AdRequest adRequestBanner = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestBanner);
        //--------  Banner Ends --------------

        //-----------------   Global View  -----------------
        mProgressDialog = new ProgressDialog(this);

        pb = findViewById(R.id.pbSingleCourse);
        // The spinner stays visible until the first onDataChange hides it.
        pb.setVisibility(View.VISIBLE);

        recyclerViewCourseContents = findViewById(R.id.recyclerViewCourseContents);
        RecyclerView.LayoutManager recyclerViewlayoutManager = new LinearLayoutManager(SCCPaidWithSearch.this);
        recyclerViewCourseContents.setLayoutManager(recyclerViewlayoutManager);
        myref = FirebaseDatabase.getInstance().getReference();

        contentsArrayList = new ArrayList<>();

        // contentsArrayList was created on the line above and no adapter exists yet, so this call
        // only resets the list.
        ClearContentList();

        GetContentsFromFirebase();

    }

    private void GetContentsFromFirebase() {
        // orderByChild sorts the course's children by displayOrder, and getChildren iterates in
        // that order, so the list follows displayOrder. addValueEventListener keeps listening, so
        // onDataChange runs again on each change under this course node.
        myref.child(database_root).child(courseRoot).child(courseId.trim()).orderByChild("displayOrder").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Empties the list the current adapter is bound to and starts a fresh one; without
                // this, items from an earlier snapshot would appear again next to the new ones.
                ClearContentList();
                for (DataSnapshot ds : snapshot.getChildren()) {

                    // Only items whose "Active" value is a number above zero are shown. A missing
                    // or non-numeric value leaves the item out.
                    if (("" + ds.child("Active").getValue()).matches("\\d+") && Integer.parseInt("" + ds.child("Active").getValue()) > 0) {
                        retriveContentsFromFirebase rc = new retriveContentsFromFirebase();

                        // Each field is read by string concatenation, so a missing child becomes
                        // the text "null"; for example, an item without maxQuestions passes "null"
                        // to the quiz screen.
                        rc.setName("" + ds.child("name").getValue());
                        rc.setActive("" + ds.child("Active").getValue());
                        rc.setcType("" + ds.child("cType").getValue());
                        rc.setFlowers("" + ds.child("flowers").getValue());
                        rc.setLink("" + ds.child("Link").getValue());
                        rc.setDuration("" + ds.child("duration").getValue());
                        rc.setTotQuestions("" + ds.child("totQuestions").getValue());
                        rc.setMaxQuestions("" + ds.child("maxQuestions").getValue());
                        contentsArrayList.add(rc);
                    }
                }
                // The listener is assigned before the adapter is built because the adapter
                // receives the listener reference in its constructor.
                setOnContentClickListener();
                // A new adapter is built for each snapshot and the search text is not reapplied,
                // so a data change shows the full list until the user types again.
                recyclerCourseContentAdapter = new RecyclerCourseContentAdapter(getApplicationContext(), contentsArrayList,listener);
                recyclerViewCourseContents.setAdapter(recyclerCourseContentAdapter);
                recyclerCourseContentAdapter.notifyDataSetChanged();

                // The spinner is hidden only here; onCancelled leaves it visible.
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }

            private void setOnContentClickListener() {
                listener= new RecyclerCourseContentAdapter.RecyclerViewContentClickListener() {
                    @Override
                    public void onClickTextView(TextView textView, View view, int position, ArrayList<retriveContentsFromFirebase> list) {
                        // checkFileDownloadStatus also switches the row's icons. It returns ""
                        // when a cached copy exists, the extension when it does not, and
                        // "notDownloadableFile" for other content types. Only that last case opens
                        // the item directly, so a tap on a video or PDF row only reveals its
                        // icons.
                        String extension = checkFileDownloadStatus(view,position,list);
                        if(extension.equals("notDownloadableFile"))
                        {
                            startCourse(position,list);
                        }
                    }

                    @Override
                    public void onCLickImageView(ImageView imageView, View view, int position, ArrayList<retriveContentsFromFirebase> list) {

                        // The tag of the tapped icon picks which of the four actions below runs;
                        // the tags are compared as strings.
                        if(imageView.getTag().equals("ivPlayOnline"))
                        {
                            // A user without a subscription is sent to the subscription screen
                            // with the course details and a purchase message instead of the
                            // content.
                            if (SubscriptionActivated == ("No")) {
                                Intent intent = new Intent(SCCPaidWithSearch.this, getCourseSubscriptionActivity.class);
                                intent.putExtra("courseId", courseId);
                                intent.putExtra("courseName", courseName);
                                intent.putExtra("courseRoot", database_root);
                                intent.putExtra("message", "Please purchase the subscription of the course : " + courseName);
                                startActivity(intent);
                            } else {
                                // Every action hides all four icons, so the row returns to its
                                // collapsed state until the text is tapped again.
                                view.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                                view.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                                view.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                                view.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                                // Streaming sends a video link to the player and a newpdf link to
                                // the online PDF viewer with playType "online"; any other type
                                // gets a toast.
                                if (list.get(position).getcType().equals("video")) {
                                    if (!SubscriptionActivated.equals("Yes")) {
                                        showPremiumMemberDialog();
                                    } else {
                                        Intent intent = new Intent(SCCPaidWithSearch.this, VideoPlayerActivity.class);
                                        intent.putExtra("videolink", "" + list.get(position).getLink().trim());
                                        startActivity(intent);
                                    }
                                } else if (list.get(position).getcType().equals("newpdf")) {
                                    Intent intent = new Intent(SCCPaidWithSearch.this, OnlinePdfViewerActivity.class);
                                    intent.putExtra("pdflink", "" + list.get(position).getLink());
                                    intent.putExtra("playType", "online");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(SCCPaidWithSearch.this, "File Type Not Supported! Can't Open File...", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        if(imageView.getTag().equals("ivDownload"))
                        {
                            if (SubscriptionActivated == ("No")) {
                                Intent intent = new Intent(SCCPaidWithSearch.this, getCourseSubscriptionActivity.class);
                                intent.putExtra("courseId", courseId);
                                intent.putExtra("courseName", courseName);
                                intent.putExtra("courseRoot", database_root);
                                intent.putExtra("message", "Please purchase the subscription of the course : " + courseName);
                                startActivity(intent);
                            } else {
                                // The status is recomputed here because the file may have been
                                // downloaded since the row was expanded. A blank result means a
                                // cached copy already exists, so no download starts.
                                String extension = checkFileDownloadStatus(view,position,list);
                                if (extension.trim().length()>0) {
                                    Log.i("SUBSCRIPTION",SubscriptionActivated);
                                    if (!SubscriptionActivated.equals("Yes")) {
                                        Intent intent = new Intent(SCCPaidWithSearch.this, getCourseSubscriptionActivity.class);
                                        intent.putExtra("courseId", courseId);
                                        intent.putExtra("courseName", courseName);
                                        intent.putExtra("courseRoot", courseRoot);
                                        intent.putExtra("message", "Please purchase the subscription of the course : " + courseName);
                                        startActivity(intent);
                                    } else {

                                        String link = ""+list.get(position).getLink().trim();
                                        UrlCanBeOpened urlCanBeOpened =new UrlCanBeOpened();
                                        // The link is checked before downloading, and get() waits
                                        // for the check's boolean result, so the branch below runs
                                        // only after the check has finished.
                                        urlCanBeOpened.execute(link);

                                        try{
                                            if(urlCanBeOpened.get())
                                            {
                                                urlCanBeOpened.cancel(true);
                                                // The cache file name is "Course - Item" plus the
                                                // extension. For example, courseName "Java", item
                                                // "Loops" and type video give "Java - Loops.mp4",
                                                // the same name checkFileDownloadStatus looks for.
                                                downloadFile(link, courseName + " - " + list.get(position).getName().trim(), extension);
                                            }else
                                            {
                                                urlCanBeOpened.cancel(true);
                                            }
                                        } catch (ExecutionException e) {
                                            e.printStackTrace();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                        view.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                                        view.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                                        view.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                                        view.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                                    }
                                }
                            }
                        }

                        if(imageView.getTag().equals("ivPlayDownloaded")) {
                            if (SubscriptionActivated == ("No")) {
                                Intent intent = new Intent(SCCPaidWithSearch.this, getCourseSubscriptionActivity.class);
                                intent.putExtra("courseId", courseId);
                                intent.putExtra("courseName", courseName);
                                intent.putExtra("courseRoot", database_root);
                                intent.putExtra("message", "Please purchase the subscription of the course : " + courseName);
                                startActivity(intent);
                            } else {
                                view.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                                view.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                                view.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                                view.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                                // The extension is derived from cType as in
                                // checkFileDownloadStatus; any other type leaves it empty and
                                // shows the toast.
                                String extension = "";
                                if(list.get(position).getcType().equals("video")) extension= ".mp4";
                                if(list.get(position).getcType().equals("newpdf")) extension= ".pdf";
                                if (extension.trim().length()>0) {
                                    playDownloadedFile(courseName + " - " + list.get(position).getName().trim(), extension);
                                } else {
                                    Toast.makeText(SCCPaidWithSearch.this, "File Type Not Supported! Can't Open File...", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        if(imageView.getTag().equals("ivDeleteDownloaded")){
                            // For types other than video and newpdf the extension stays empty, so
                            // the delete looks for the bare name.
                            String extension = "";
                            if(list.get(position).getcType().equals("video")) extension= ".mp4";
                            if(list.get(position).getcType().equals("newpdf")) extension= ".pdf";
                            view.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                            view.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                            view.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                            view.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                            // deleteDownloadedFile only asks for confirmation here; the file is
                            // removed when the user answers Yes.
                            deleteDownloadedFile(courseName + " - " + list.get(position).getName().trim(),extension);
                        }
                    }
                };
            }
        });

        //       Text Change Listener to Search the recyclerviews
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit re-filters the full list; empty text matches every item.
                filter(editable.toString());
            }
        });
    }

    /**
     * Flips the online-play icon and the download icon independently between VISIBLE and GONE.
     */
    private void showPlayAndDownloadButton(View view) {

        if(view.findViewById(R.id.ivPlayOnline).getVisibility()==View.VISIBLE)
        {
            view.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
        }else
        {
            view.findViewById(R.id.ivPlayOnline).setVisibility(View.VISIBLE);
        }

        if(view.findViewById(R.id.ivDownload).getVisibility()==View.VISIBLE)
        {
            view.findViewById(R.id.ivDownload).setVisibility(View.GONE);
        }else
        {
            view.findViewById(R.id.ivDownload).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clearing the old list in place and notifying its adapter empties the RecyclerView. The field
     * is then replaced, so the next snapshot does not write into the list the old adapter still
     * holds.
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

    private void downloadFile(String strURL,String fileTokenName,String extension) {

                // The dialog starts indeterminate until the first progress update and cannot be
                // cancelled, so only the Stop button or the end of the download closes it.
                mProgressDialog.setMessage("Downloading File... Please wait!");
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);

                // The "/" prefix is needed because GetTask appends fileName directly to the cache
                // directory path.
                DownloadFileTask task =  new DownloadFileTask(getApplicationContext(),strURL,"/"+fileTokenName.trim(),extension);
                task.startTask();

                mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Stop Downloading", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Stopping cancels the task and then removes the partial file. AsyncTask
                        // does not call onPostExecute after a cancel, so the dialog is dismissed
                        // here.
                        task.endTask();

                        // This matches the path GetTask writes to: cache directory, "/", name,
                        // extension.
                        File file=new File(getApplicationContext().getCacheDir()+"/"+fileTokenName+extension);
                        if (file.exists()){
                            file.delete();
                        }
                        mProgressDialog.dismiss();
                    }
                });

                mProgressDialog.show();
    }

    //    ----------------------  Class to Download Files  -----------------------
    public class DownloadFileTask
    {
        public static final String TAG = "DownloadFileTask";
        private Context context;
        private String url ;
        private String fileName ;
        private String ext ;
        private GetTask contentTask;

        /**
         * Only stores the target; nothing runs until startTask.
         */
        public DownloadFileTask(Context context, String url,String fileName, String ext) {
            this.context = context;
            this.url = url;
            this.fileName = fileName;
            this.ext = ext;
        }

        public void startTask() {

            doRequest() ;
        }

        private void doRequest() {
            // A fresh GetTask is created on each request because an AsyncTask instance can execute
            // only once.
            contentTask = new GetTask() ;
            contentTask.execute();
        }

        public void endTask() {
            // Calling onProgressUpdate(0) directly drops the bar to zero. cancel(true) then sets
            // the cancelled flag and interrupts the worker, and the read loop sees the flag at its
            // next chunk. startTask must run first, since contentTask is null until doRequest.
            this.contentTask.onProgressUpdate(0);
            this.contentTask.cancel(true) ;
        }

        //    ----------- AsyncTask for Downloading Files in Background ------------
        private class GetTask extends AsyncTask<String, Integer, String> {
            /**
             * Reads url, fileName and ext from the enclosing DownloadFileTask rather than from
             * params.
             */
            @Override protected String doInBackground(String... params) {
                try {
                    URL Url = new URL(url);
                    URLConnection ucon = Url.openConnection();
                    ucon.connect();
                    // The length comes from the response header and is -1 when the server does not
                    // send it.
                    int lenghtOfFile = ucon.getContentLength();
                    int count;
                    long total=0;
                    // The stream is buffered in 8 KB and copied into the file in 1 KB chunks.
                    InputStream input = new BufferedInputStream(Url.openStream(), 8192);
                    OutputStream output = new FileOutputStream((context.getCacheDir())+fileName+ext);

                    byte data[] = new byte[1024];
                    while ((count = input.read(data)) != -1) {
                        // Cancellation is checked once per chunk, so a stop takes effect after at
                        // most one more read.
                        if (isCancelled()) throw new Exception("Download stopped");
                        total +=count;
                        if (lenghtOfFile>0)
                            publishProgress((int) (total*100/lenghtOfFile));
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                }catch (Exception e){
                    // A failed transfer removes its part file, so it never counts as downloaded,
                    // and tells onPostExecute that it failed.
                    new File((context.getCacheDir())+fileName+ext).delete();
                    Log.e("Error: ", "" + e);
                    return "failed";
                }
                // A null result tells onPostExecute that the download succeeded.
                return null;
            }
            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                // The first update switches the dialog from indeterminate to a determinate
                // percentage bar.
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setProgress(values[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                // The check is needed because the Stop button may already have dismissed the
                // dialog.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if (s != null) {
                    Toast.makeText(SCCPaidWithSearch.this, "Download Failed! Try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void startCourse(int position, ArrayList<retriveContentsFromFirebase> list) {

        // Dispatches on the trimmed content type, and each branch opens a screen with the item's
        // link. Video and paidquiz require a subscription, ytb and chr go to an external viewer,
        // and any unmatched type opens the link in WebViewActivity.
        if (list.get(position).getcType().trim().equals("video")) {
            if (!SubscriptionActivated.equals("Yes")) {
                showPremiumMemberDialog();
            } else {
                Intent intent = new Intent(SCCPaidWithSearch.this, VideoDownloadPageActivity.class);
                intent.putExtra("videolink", "" + list.get(position).getLink().trim());
                intent.putExtra("name", list.get(position).getName().trim());
                intent.putExtra("courseName", courseName);
                intent.putExtra("extension", ".mp4");
                startActivity(intent);
            }
        } else if (list.get(position).getcType().trim().equals("newpdf")) {

            Intent intent = new Intent(SCCPaidWithSearch.this, PdfDownloadPageActivity.class);
            intent.putExtra("pdflink", "" + list.get(position).getLink().trim());
            intent.putExtra("name", list.get(position).getName().trim());
            intent.putExtra("courseName", courseName);
            intent.putExtra("extension", ".pdf");
            startActivity(intent);

        } else if (list.get(position).getcType().trim().equals("ytb")) {
            // ytb and chr hand the link to whichever app handles ACTION_VIEW for that URI.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getLink().trim()));
            startActivity(intent);
        } else if (list.get(position).getcType().trim().equals("chr")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getLink().trim()));
            startActivity(intent);
        } else if (list.get(position).getcType().trim().equals("quiz")) {
            Intent intent = new Intent(SCCPaidWithSearch.this, NonTimerQuizActivity.class);
            // The quiz types pass the item's own stored question counts as strings.
            intent.putExtra("quizId", list.get(position).getLink().trim());
            intent.putExtra("quizName", list.get(position).getName().trim());
            intent.putExtra("maxQuestions", list.get(position).getMaxQuestions().trim());
            intent.putExtra("totQuestions", list.get(position).getTotQuestions().trim());
            startActivity(intent);
        } else if (list.get(position).getcType().trim().equals("quizold")) {
            Intent intent = new Intent(SCCPaidWithSearch.this, NewQuizActivity.class);
            intent.putExtra("quizId", list.get(position).getLink().trim());
            intent.putExtra("quizName", list.get(position).getName().trim());
            intent.putExtra("maxQuestions", list.get(position).getMaxQuestions().trim());
            intent.putExtra("totQuestions", list.get(position).getTotQuestions().trim());
            startActivity(intent);
        } else if (list.get(position).getcType().trim().equals("paidquiz")) {
            if (!SubscriptionActivated.equals("Yes")) {
                showPremiumMemberDialog();
            } else {
                Intent intent = new Intent(SCCPaidWithSearch.this, NewQuizActivity.class);
                intent.putExtra("quizId", list.get(position).getLink().trim());
                intent.putExtra("quizName", list.get(position).getName().trim());
                // paidquiz passes fixed counts of 5 and 5 instead of the item's stored counts.
                intent.putExtra("maxQuestions", "5");
                intent.putExtra("totQuestions", "5");
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(SCCPaidWithSearch.this, WebViewActivity.class);
            intent.putExtra("Link", list.get(position).getLink().trim());
            startActivity(intent);
        }
    }

    public String checkFileDownloadStatus(View view, int position, ArrayList<retriveContentsFromFirebase> list) {

        String extension="";
        // Only the exact, untrimmed types video and newpdf map to an extension here.
        if(list.get(position).getcType().equals("video")) extension= ".mp4";
        if(list.get(position).getcType().equals("newpdf")) extension= ".pdf";

        if (extension.trim().length()>0) {
            // For example, courseName "Java", item " Loops " and type newpdf give the cache file
            // "Java - Loops.pdf"; the item name is trimmed before it is joined.
            File file=new File(getApplicationContext().getCacheDir()+"/"+courseName + " - " + list.get(position).getName().trim()+extension);
            if (file.exists()){
                view.findViewById(R.id.ivPlayOnline).setVisibility(View.GONE);
                view.findViewById(R.id.ivDownload).setVisibility(View.GONE);
                view.findViewById(R.id.ivPlayDownloaded).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.VISIBLE);
                // The empty return tells callers that the file is already cached.
                return "";
            }else {
                view.findViewById(R.id.ivPlayOnline).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ivDownload).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ivPlayDownloaded).setVisibility(View.GONE);
                view.findViewById(R.id.ivDeleteDownloaded).setVisibility(View.GONE);
                return extension;
            }
        }else {

            return "notDownloadableFile";
        }
    }

    public void playDownloadedFile(String filetoplay,String extension) {

        if(extension.equals(".mp4")) {
            Intent myIntent = new Intent(SCCPaidWithSearch.this, VideoPlayerActivity.class);
            myIntent.putExtra("playType", "downloaded");
            // filePath carries only the file name with its extension, not the cache directory.
            myIntent.putExtra("filePath", filetoplay + extension);
            startActivity(myIntent);
        }

        if(extension.equals(".pdf")) {
            Intent myIntent = new Intent(SCCPaidWithSearch.this, NewPdfViewerActivity.class);
            myIntent.putExtra("playType", "downloaded");
            myIntent.putExtra("filePath", filetoplay + extension);
            startActivity(myIntent);
        }

    }

    public void deleteDownloadedFile(String filetodelete,String extension)
    {
        // The confirmation dialog cannot be cancelled, so only Yes or No closes it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure!\n You want to delete the downloaded file ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The path is built the same way as when downloading, with the name
                        // trimmed.
                        File file=new File(getApplicationContext().getCacheDir()+"/"+filetodelete.trim()+extension);
                        if (file.exists()){
                            file.delete();
                            Toast.makeText(SCCPaidWithSearch.this, "File Deleted Successfully!", Toast.LENGTH_SHORT).show();
                        }else
                        {
                            Toast.makeText(SCCPaidWithSearch.this, "Can't Locate the File! Try again later.", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();

    }

    private void showPremiumMemberDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        // The content root is passed only for layout parameters and the view is not attached to it
        // (false); the dialog holds the view.
        View dialogView = LayoutInflater.from(SCCPaidWithSearch.this).inflate(R.layout.premium_member_notification, viewGroup, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(SCCPaidWithSearch.this);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        // The dialog cannot be cancelled, and both buttons only dismiss it.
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

    // Method to search recycleView
    void filter(String text){
        // Each call filters the full contentsArrayList, so both narrowing and widening the search
        // work. The match is a case-insensitive substring test via toUpperCase; for example,
        // "loop" matches "Java Loops".
        ArrayList<retriveContentsFromFirebase> temp = new ArrayList<>();
        for(retriveContentsFromFirebase c : contentsArrayList){
            //    using comparing equate method to search
            if(c.getName().toUpperCase().contains(text.toUpperCase())){
                temp.add(c);
            }
        }
        //    update recyeclerview with the searched result
        recyclerCourseContentAdapter = new RecyclerCourseContentAdapter(getApplicationContext(),temp,listener);
        recyclerViewCourseContents.setAdapter(recyclerCourseContentAdapter);
        recyclerCourseContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown only if it loaded; the activity is then closed either way.
        if(mInterstitialAd!=null)
        {
            mInterstitialAd.show(SCCPaidWithSearch.this);
        }
        super.onBackPressed();
        finish();
    }
}
