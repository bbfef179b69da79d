/*
 * Downloads a remote PDF on a background thread. Back on the main thread it either opens the file
 * in the viewer or shows a toast, and it closes itself in both cases. The path is fixed, so each
 * fetch overwrites the previous file.
 */
package in.peldatra.pgdca;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Fetches the PDF of the "pdflink" extra into cache/online/ and hands it to NewPdfViewerActivity,
 * which shows it as it shows a downloaded file. The sub-folder keeps it out of the downloads list.
 */
public class OnlinePdfViewerActivity extends AppCompatActivity {
    /**
     * The file is written under getCacheDir(). The viewer receives the same relative form that
     * ViewDownloadedFilesActivity passes for cached files.
     */
    private static final String FILE_PATH = "online/file.pdf";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_pdf_viewer);
        new FetchTask().execute(getIntent().getStringExtra("pdflink"));
    }

    private class FetchTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... links) {
            File file = new File(getCacheDir(), FILE_PATH);
            // Creates the online folder on first use and ignores the result. If the folder cannot
            // be made, the FileOutputStream below throws and the task returns false.
            file.getParentFile().mkdirs();
            // try-with-resources closes both streams whether the copy finishes or fails.
            try (InputStream input = new URL(links[0]).openStream();
                 OutputStream output = new FileOutputStream(file)) {
                // Copies in 8 KB chunks and writes only the count bytes that each read returned,
                // so the last, shorter chunk is not padded.
                byte[] data = new byte[8192];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                return true;
            } catch (Exception e) {
                // Any error returns false, including a null or malformed link or a network
                // failure; a partly written file can be left behind.
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean fetched) {
            if (fetched) {
                Intent intent = new Intent(OnlinePdfViewerActivity.this, NewPdfViewerActivity.class);
                intent.putExtra("playType", "downloaded");
                intent.putExtra("filePath", FILE_PATH);
                startActivity(intent);
            } else {
                Toast.makeText(OnlinePdfViewerActivity.this, "Unable to View the file...", Toast.LENGTH_SHORT).show();
            }
            // Both branches finish this activity, so it never stays visible; when the viewer
            // starts, it sits above the previous screen.
            finish();
        }
    }
}
