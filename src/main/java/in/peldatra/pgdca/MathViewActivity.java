/*
 * Displays text passed in the "Link" extra inside a MathView, which exposes WebView settings, in a
 * secure, fullscreen, portrait window with zoom buttons. A banner and a native ad are requested
 * while the screen opens. An interstitial is loaded ahead of time and kept in a field until the
 * user confirms leaving. On leaving, the ad is shown unless the "SubscriptionActivated" extra is
 * "Yes", and the activity finishes when the ad closes or fails. If no ad was loaded, the activity
 * finishes right away.
 */
package in.peldatra.pgdca;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import io.github.kexanie.library.MathView;

public class MathViewActivity extends AppCompatActivity {

    private Bundle extras;

    /**
     * Stays null until the load callback delivers an ad, and is set to null again once the ad has
     * been shown.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Never null after onCreate, so onBackPressed can call equals on it without a check.
     */
    private String SubscriptionActivated;
    /**
     * Hidden until a native ad arrives, so an empty template is never shown.
     */
    TemplateView nativeAdTemplateView;
    int zoom;
    private AdView mAdView;

    MathView mathViewDisplay ;
    ImageView ivZoomIn,ivZoomOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of the displayed content.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_math_view);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ivZoomIn = findViewById(R.id.ivZoomIn);
        ivZoomOut = findViewById(R.id.ivZoomOut);

        mathViewDisplay = findViewById(R.id.mathViewDisplay);
        // Pinch and on-screen zoom work alongside the text zoom buttons below.
        mathViewDisplay.getSettings().setBuiltInZoomControls(true);
        mathViewDisplay.getSettings().setDisplayZoomControls(true);

        zoom = mathViewDisplay.getSettings().getTextZoom();


        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        nativeAdTemplateView = findViewById(R.id.id_ad_template_view);
        nativeAdTemplateView.setVisibility(View.GONE);

        LoadNativeAd();

        AdRequest videoRequest = new AdRequest.Builder().build();

        // Loaded now so it is ready by the time the user leaves; if it has not loaded by then, the
        // exit skips the ad.
        InterstitialAd.load(this, getString(R.string.interstitial_ad), videoRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        MathViewActivity.this.mInterstitialAd = interstitialAd;
                        Log.i("AdLoading", "onAdLoaded");

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("AdLoading", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });

        extras = getIntent().getExtras();

        // Without usable content, a fixed heading is shown instead of a blank view.
        if(extras!=null && extras.containsKey("Link") && extras.getString("Link") != null) {
            mathViewDisplay.setText(extras.getString("Link"));
        }else{
            mathViewDisplay.setText("<h1>No content found!</h1>");
        }

        // Only the exact value "Yes" turns off the interstitial; a missing extra becomes "" and
        // ads stay on.
        if(extras!=null && extras.containsKey("SubscriptionActivated") && extras.getString("SubscriptionActivated") != null) {
            SubscriptionActivated = extras.getString("SubscriptionActivated") ;
        }else{
            SubscriptionActivated = "";
        }

        ivZoomIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentZoom = mathViewDisplay.getSettings().getTextZoom();
                // Text zoom grows 10% per tap and the result is truncated to an int, so 100
                // becomes 110, then 121. Below 10 a tap no longer increases the size, since 9 *
                // 1.1 truncates to 9.
                double newZoom = currentZoom * 1.1;
                mathViewDisplay.getSettings().setTextZoom((int)newZoom);

            }
        });

        ivZoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentZoom = mathViewDisplay.getSettings().getTextZoom();
                // Shrinks 10% per tap with truncation. Zoom in and zoom out are not exact
                // opposites: 110 * 0.9 gives 99, not 100.
                double newZoom = currentZoom * 0.9;
                mathViewDisplay.getSettings().setTextZoom((int)newZoom);
            }
        });
    }

    /**
     * Initializes Mobile Ads and requests one native ad. When it loads, the template is made
     * visible with a transparent background. No failure listener is set, so on failure the
     * template stays hidden.
     */
    public void LoadNativeAd(){
        MobileAds.initialize(this);
        AdLoader adLoader = new AdLoader.Builder(MathViewActivity.this, getString(R.string.native_ad))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {

                        nativeAdTemplateView.setVisibility(View.VISIBLE);

                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(Color.TRANSPARENT)).build();
                        nativeAdTemplateView.setStyles(styles);
                        nativeAdTemplateView.setNativeAd(nativeAd);

                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }


    @Override
    public void onBackPressed() {

        // Back does not call super, so the activity closes only through the Yes button in this
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(MathViewActivity.this);
        builder.setMessage("Are you sure\nYou want to close this ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Subscribed users, and users whose ad has not loaded, leave without an
                        // ad.
                        if(mInterstitialAd != null && !SubscriptionActivated.equals("Yes")) {

                            mInterstitialAd.show(MathViewActivity.this);
                            // Every exit path through the ad calls finish(), whether it is
                            // dismissed or fails to show, so the activity closes once the ad is
                            // gone.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.d("VIDEO_AD", "The ad was dismissed.");
                                    finish();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    Log.d("VIDEO_AD", "The ad failed to show.");
                                    finish();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    mInterstitialAd = null;
                                    Log.d("VIDEO_AD", "The ad was shown.");
                                }
                            });
                        }else{
                            Log.d("VIDEO_AD", "Video AD Null");
                            finish();
                        }
                    }

                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Closes only the dialog and leaves the content on screen.
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

}
