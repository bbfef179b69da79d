/*
 * Shows a PDF that was saved earlier in the app's cache directory, using PDFView in a secure,
 * fullscreen window without an action bar. The file is rendered only when the "playType" extra is
 * "downloaded" and "filePath" names a file that exists under the cache directory. A page counter
 * is updated on every page change. A banner ad is requested on start, and an interstitial is
 * loaded in the background and shown on back, after the default back handling.
 */
package in.peldatra.pgdca;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import in.peldatra.pgdca.databinding.ActivityNewPdfViewerBinding;

import java.io.File;

public class NewPdfViewerActivity extends AppCompatActivity {


    private PDFView pdfView;

    private TextView tvPageNo;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private Bundle extras;
    private String pdfUrl;
    private String filePath;

    /**
     * Zero-based index of the page currently shown, updated by the page-change listener.
     */
    Integer pageNumber = 0;
    private String playType;

    private ActivityNewPdfViewerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding =
                DataBindingUtil.setContentView(   this,  R.layout.activity_new_pdf_viewer);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);


        pdfView = findViewById(R.id.pdfView);
        tvPageNo = findViewById(R.id.tvPageNo);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar !=null){
            actionBar.hide();
        }

        // Initialization is started without waiting for it; the ad requests below are made right
        // away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        AdRequest adRequestInter = new AdRequest.Builder().build();

        // Kept only if loading succeeds; onBackPressed checks it for null.
        InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequestInter,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        NewPdfViewerActivity.this.mInterstitialAd = interstitialAd;
                        Log.i("AdLoading", "onAdLoaded");

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("AdLoading", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });

        Intent intent = getIntent();

        extras = intent.getExtras();

        if(extras!=null) {

            pdfUrl = extras.getString("pdflink");
            // The "" + prefix turns a missing value into the text "null" instead of a null
            // reference, so the trim and equals calls below cannot throw.
            playType = "" + extras.getString("playType");
            filePath = ""  + extras.getString("filePath");
            if(playType.trim().equals("downloaded")){
                // filePath is a path relative to the cache directory, for example
                // "notes/unit1.pdf".
                File srcFile = new File(this.getApplicationContext().getCacheDir() + "/" + filePath);
                // A "downloaded" request whose file is missing shows nothing and gives no message.
                if(srcFile.exists()) {
                    binding.pdfView.setVisibility(View.VISIBLE);
                    // Pages scroll vertically, double tap zooms, viewing starts at the first page,
                    // annotations are drawn, and no password or scroll handle is used.
                    binding.pdfView.fromFile(srcFile)
                            .enableSwipe(true)
                            .swipeHorizontal(false)
                            .enableDoubletap(true)
                            .defaultPage(0)
                            .enableAnnotationRendering(true)
                            .password(null)
                            .scrollHandle(null)
                            .onLoad(new OnLoadCompleteListener() {
                                @Override
                                public void loadComplete(int nbPages) {
                                }
                            })
                            .onPageChange(new OnPageChangeListener() { //called on page change
                                @Override
                                public void onPageChanged(int page, int pageCount) {
                                    pageNumber = page;
                                    // page is zero-based, so the first page of a 12-page file
                                    // shows as "1 / 12".
                                    tvPageNo.setText(String.format("%s / %s", page + 1, pageCount));
                                }
                            })
                            .load();
                }
            }else {
                // Reached for any playType other than "downloaded", including a missing one.
                Toast.makeText(this,"Unable to View the file...",Toast.LENGTH_SHORT).show();
            }
        }


    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first; the interstitial, if loaded, is then shown over
        // whatever screen comes next.
        super.onBackPressed();
        if(mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }
    }
}
