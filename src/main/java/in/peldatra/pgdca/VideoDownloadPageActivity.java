/*
 * Shows one course video and lets the user stream it, download it into the app cache, play the
 * cached copy, or delete it. onCreate reads the course name, video name, link and extension from
 * the launching intent, builds the display name from them and wires four buttons. Whether the
 * video is downloaded is never stored: onFileDownloaded looks for the cached file and shows either
 * the stream/download pair or the play/delete pair. It runs at start, after a delete and after
 * each download attempt. downloadFile shows a blocking progress dialog and hands the transfer to
 * DownloadFileTask, whose background task writes the file and then, on the main thread, dismisses
 * the dialog and refreshes the buttons.
 */
package in.peldatra.pgdca;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class VideoDownloadPageActivity extends AppCompatActivity {
    /**
     * Set in onCreate from the intent extras and read by every button handler and by the download
     * task's completion step.
     */
    protected String fileName, fileLink, extension;
    private Bundle extras;
    private TextView tvFileName, tvPlayOnline, tvDownloadAndPlay, tvPlayDownloadedFile, tvDeleteDownloadedFile;
    private ProgressBar pb;
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_download_page);

        tvFileName = findViewById(R.id.tvFileName);
        tvPlayOnline = findViewById(R.id.tvPlayOnline);
        tvDownloadAndPlay = findViewById(R.id.tvDownloadPlay);
        tvPlayDownloadedFile = findViewById(R.id.tvPlayDownloadedFile);
        tvDeleteDownloadedFile = findViewById(R.id.tvDeleteDownloadedFile);

        // Created once and reused for every download; downloadFile configures and shows it, and
        // the task's onPostExecute dismisses it.
        mProgressDialog = new ProgressDialog(this);

        //get all intent
        extras = getIntent().getExtras();

        //hide the action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //set orientation to portrait
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (extras != null) {
            // Example: courseName "Unit 1" and name "Intro" give "Unit 1 - Intro". Concatenating
            // with "" turns a missing link or extension into the text "null" rather than a null
            // reference.
            fileName = extras.getString("courseName") + " - " + extras.getString("name");
            fileLink = "" + extras.getString("videolink");
            extension = "" + extras.getString("extension");
            tvFileName.setText(fileName);
            // Picks the starting button pair from whether a cached copy already exists from an
            // earlier download.
            onFileDownloaded(fileLink, fileName, extension);
        }

        tvPlayOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stream button is hidden before the player opens. The player gets only the
                // link and no playType, so it streams instead of reading the cache.
                tvPlayOnline.setVisibility(View.GONE);
                Intent intent = new Intent(VideoDownloadPageActivity.this, VideoPlayerActivity.class);
                intent.putExtra("videolink", fileLink);
                startActivity(intent);
            }
        });
        tvDownloadAndPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadFile(fileLink, fileName, extension);
            }
        });
        tvPlayDownloadedFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VideoDownloadPageActivity.this, VideoPlayerActivity.class);
                intent.putExtra("videolink", fileLink);
                // playType "downloaded" makes the player read filePath from the cache directory
                // instead of opening the link.
                intent.putExtra("playType", "downloaded");
                intent.putExtra("filePath", fileName + extension);
                startActivity(intent);
            }
        });
        tvDeleteDownloadedFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(VideoDownloadPageActivity.this);
                alertDialogBuilder.setMessage("Are you sure!\n You want to delete the downloaded file ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Builds the same cache path that onFileDownloaded checks.
                                        // After the delete, that method switches the buttons back
                                        // to stream/download. The result of delete() is not
                                        // checked, so the refresh alone decides what the user
                                        // sees.
                                        File file = new File(getApplicationContext().getCacheDir() + "/" + fileName.trim() + extension);
                                        if (file.exists()) {
                                            file.delete();
                                            onFileDownloaded(fileLink, fileName, extension);
                                        } else {
                                            Toast.makeText(VideoDownloadPageActivity.this, "Can't Locate the File! Try again later.", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * The dialog settings are applied after show(). Indeterminate mode animates the bar without a
     * percentage, because the task publishes no progress. It cannot be cancelled, so the user
     * waits until onPostExecute dismisses it. The name is trimmed and prefixed with "/" because
     * the task appends it directly to the cache directory path.
     */
    private void downloadFile(String link, String fName, String fExtension) {
        mProgressDialog.show();
        mProgressDialog.setMessage("downloading");
        mProgressDialog.setMax(100);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        DownloadFileTask downloadFileTask = new DownloadFileTask(getApplicationContext(),
                link, "/" + fName.trim(), fExtension);
        downloadFileTask.startTask();
    }

    /**
     * Switches between the two button pairs depending on whether the cached file is present. Only
     * existence is checked, so a failed download removes its part file before this runs.
     */
    public void onFileDownloaded(String link, String fName, String fExtension) {
        // Example: name "Unit 1 - Intro " and extension ".mp4" resolve to <cacheDir>/Unit 1 -
        // Intro.mp4, because the trailing space is trimmed.
        File file = new File(getApplicationContext().getCacheDir() + "/" + fName.trim() + fExtension);
        if (file.exists()) {
            tvPlayDownloadedFile.setVisibility(View.VISIBLE);
            tvDeleteDownloadedFile.setVisibility(View.VISIBLE);
            tvPlayOnline.setVisibility(View.GONE);
            tvDownloadAndPlay.setVisibility(View.GONE);
        } else {
            tvPlayOnline.setVisibility(View.VISIBLE);
            tvDownloadAndPlay.setVisibility(View.VISIBLE);
            tvPlayDownloadedFile.setVisibility(View.GONE);
            tvDeleteDownloadedFile.setVisibility(View.GONE);
        }

    }

    /**
     * Wraps one download. It holds the URL, the slash-prefixed name and the extension, and starts
     * a GetTask that runs the transfer off the main thread. As an inner class, it and its task
     * reach the activity's dialog and onFileDownloaded.
     */
    public class DownloadFileTask {

        public static final String TAG = "DownloadFileTask";

        private Context context;
        private String url, fileName, ext;

        private GetTask contentTask;

        public DownloadFileTask(Context context, String url, String fName, String fExt) {
            this.context = context;
            this.url = url;
            fileName = fName;
            ext = fExt;
        }

        public void startTask() {
            doRequest();
        }

        /**
         * A fresh GetTask is created on each request because an AsyncTask instance can be executed
         * only once.
         */
        private void doRequest() {
            contentTask = new GetTask();
            contentTask.execute();
        }

        private class GetTask extends AsyncTask<String, Integer, String> {

            @Override
            protected String doInBackground(String... text) {
                try {
                    // The qualified reference reads the task's url field, which the local URL
                    // variable shadows.
                    URL url = new URL(DownloadFileTask.this.url);
                    URLConnection connection = url.openConnection();
                    connection.connect();

                    // download the file
                    InputStream input = new BufferedInputStream(url.openStream(),
                            8192);
                    // The path is cacheDir + "/name" + ext, the same file that onFileDownloaded
                    // checks. FileOutputStream replaces any existing file of that name.
                    OutputStream output = new FileOutputStream(getApplicationContext().getCacheDir() + fileName + DownloadFileTask.this.ext);

                    // Copies in 1 KB chunks until read returns -1 at end of stream; the buffered
                    // input fetches ahead in 8 KB blocks.
                    byte data[] = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();

                } catch (Exception e) {
                    // A failed transfer removes its part file, so the button refresh does not offer
                    // it as downloaded, and tells onPostExecute that it failed.
                    new File(getApplicationContext().getCacheDir() + fileName + DownloadFileTask.this.ext).delete();
                    Log.e("Error: ", "" + e);
                    return "failed";
                }
                // null tells onPostExecute that the download succeeded; any non-null result counts
                // as a failure.
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                // Runs on the main thread after doInBackground. Checking isShowing avoids
                // dismissing a dialog that is already gone.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if (result != null) {
                    Toast.makeText(VideoDownloadPageActivity.this, "Download Failed! Try again later.", Toast.LENGTH_SHORT).show();
                }
                // Here fileName resolves to the task's own slash-prefixed field, while fileLink
                // and extension are the activity's. java.io.File collapses the doubled slash, so
                // this checks the same cache file that was just written or deleted.
                onFileDownloaded(fileLink, fileName, extension);
            }
        }

    }
}
