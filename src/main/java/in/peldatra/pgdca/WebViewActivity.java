package in.peldatra.pgdca;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the web page given by the "Link" extra inside the app.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        WebView webView = findViewById(R.id.webView);
        // Links on the page open here too, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // Concatenating with "" means a missing extra loads the text "null" instead of passing
        // null to loadUrl.
        webView.loadUrl("" + getIntent().getStringExtra("Link"));
    }
}
