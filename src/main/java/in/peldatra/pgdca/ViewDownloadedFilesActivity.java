/*
 * Scans the cache directory once, when the screen is created, for names ending in .mp4 or .pdf and
 * shows them as plain text rows. A tapped file's extension picks the video player or the PDF
 * viewer. Its name goes along as filePath, with playType set to downloaded.
 */
package in.peldatra.pgdca;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

/**
 * Lists the lessons the course screens downloaded into the cache directory
 * ("<courseName> - <name>.mp4|.pdf") and opens one on a tap, as the course screens' playDownloadedFile does.
 */
public class ViewDownloadedFilesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_downloaded_files);

        final ArrayList<String> fileNames = new ArrayList<>();
        // listFiles does not descend into sub-folders, so files kept in folders under the cache
        // are not listed.
        for (File file : getCacheDir().listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // The match is case-sensitive, so a name ending in .PDF or .MP4 is left out.
                return name.endsWith(".mp4") || name.endsWith(".pdf");
            }
        })) {
            fileNames.add(file.getName());
        }

        ListView lvDownloadedFiles = findViewById(R.id.lvDownloadedFiles);
        // When nothing matches, the tvNoDownloads view is shown in place of the list.
        lvDownloadedFiles.setEmptyView(findViewById(R.id.tvNoDownloads));
        // The list is built once, so files downloaded or deleted later appear only when the screen
        // is opened again.
        lvDownloadedFiles.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, fileNames));
        lvDownloadedFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String fileName = fileNames.get(position);
                Intent i = new Intent(ViewDownloadedFilesActivity.this,
                        fileName.endsWith(".mp4") ? VideoPlayerActivity.class : NewPdfViewerActivity.class);
                i.putExtra("playType", "downloaded");
                // The players receive the bare file name, with no directory.
                i.putExtra("filePath", fileName);
                startActivity(i);
            }
        });
    }
}
