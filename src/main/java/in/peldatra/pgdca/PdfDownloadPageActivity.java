package in.peldatra.pgdca;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The PDF twin of VideoDownloadPageActivity: the same page, download and delete, with the PDF link
 * ("pdflink") and the PDF viewers in place of the video player.
 */
public class PdfDownloadPageActivity extends VideoDownloadPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The video page reads its link from "videolink".
        getIntent().putExtra("videolink", getIntent().getStringExtra("pdflink"));
        // The link must be copied before this call, since the video page takes it from its extras
        // here.
        super.onCreate(savedInstanceState);

        TextView tvPlayOnline = findViewById(R.id.tvPlayOnline);
        tvPlayOnline.setText("View Online");
        // Replaces the online-play action with OnlinePdfViewerActivity.
        tvPlayOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PdfDownloadPageActivity.this, OnlinePdfViewerActivity.class);
                intent.putExtra("pdflink", fileLink);
                intent.putExtra("playType", "online");
                startActivity(intent);
            }
        });
        TextView tvPlayDownloadedFile = findViewById(R.id.tvPlayDownloadedFile);
        tvPlayDownloadedFile.setText("Open Downloaded PDF");
        tvPlayDownloadedFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PdfDownloadPageActivity.this, NewPdfViewerActivity.class);
                // "downloaded" makes the viewer open filePath under the cache dir, the same
                // handoff OnlinePdfViewerActivity and the downloads list use.
                intent.putExtra("playType", "downloaded");
                // The name the download wrote.
                intent.putExtra("filePath", fileName + extension);
                startActivity(intent);
            }
        });
        ((TextView) findViewById(R.id.tvDeleteDownloadedFile)).setText("Delete Downloaded PDF");
    }
}
