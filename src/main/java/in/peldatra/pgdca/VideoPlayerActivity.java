/*
 * Plays a course video in landscape, either streamed from a link or read from a file in the app
 * cache. While it plays, the window is marked secure and a watermark showing the user's phone
 * number moves every 30 seconds. Playback is refused on devices judged to be emulators and when
 * more than one display is attached. onCreate sets things up in this order: user check, watermark
 * text from the database, emulator check, timer and display check, interstitial ad load, then the
 * video source and listeners. The speed buttons get their handlers only after the player is
 * prepared, because they need its MediaPlayer. Leaving goes through onBackPressed, which asks for
 * confirmation, stops the timer and may show the loaded interstitial before finishing.
 */
package in.peldatra.pgdca;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.hardware.display.DisplayManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.peldatra.pgdca.Model.User;

import java.io.File;
import java.util.Random;

public class VideoPlayerActivity extends AppCompatActivity {
    private ProgressBar pb;
    private VideoView video;
    /**
     * Filled from intent extras in onCreate. Concatenating with "" turns a missing value into the
     * text "null", so later equals and trim calls get a string.
     */
    private String playType, filePath, SubscriptionActivated;
    private InterstitialAd mInterstitialAd;
    CountDownTimer countDownTimer;
    private FirebaseUser user;
    DatabaseReference databaseReference;
    TextView mobileNo;
    /**
     * speedControl shows and hides the five speed buttons. img10, img12, img15, img17 and img20
     * set playback speeds 1.0, 1.2, 1.5, 1.7 and 2.0.
     */
    ImageView speedControl, img10, img12, img15, img17, img20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots, screen recordings and
        // non-secure displays. It is set before the layout is inflated.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_video_player);
        //set orientation to landscape
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        //hide the action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        user = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user the whole task stack is finished. onCreate still runs to its end,
        // which is why the user != null checks below are still needed.
        if (user == null) {
            finishAffinity();
        }
        mobileNo = findViewById(R.id.mobileNo);
        speedControl = findViewById(R.id.speedControl);
        img10 = findViewById(R.id.img10);
        img12 = findViewById(R.id.img12);
        img15 = findViewById(R.id.img15);
        img17 = findViewById(R.id.img17);
        img20 = findViewById(R.id.img20);

        speedControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's alpha alternates between 0.5 and 1.0 on each tap. Only img10's
                // visibility is read, so all five speed buttons are shown or hidden together.
                if (speedControl.getAlpha() == 0.5f) {
                    speedControl.setAlpha(1.0f);
                } else {
                    speedControl.setAlpha(0.5f);
                }
                if (img10.getVisibility() == View.GONE) {
                    img10.setVisibility(View.VISIBLE);
                    img12.setVisibility(View.VISIBLE);
                    img15.setVisibility(View.VISIBLE);
                    img17.setVisibility(View.VISIBLE);
                    img20.setVisibility(View.VISIBLE);
                } else {
                    img10.setVisibility(View.GONE);
                    img12.setVisibility(View.GONE);
                    img15.setVisibility(View.GONE);
                    img17.setVisibility(View.GONE);
                    img20.setVisibility(View.GONE);
                }
            }
        });
        // A signed-in, non-anonymous user is looked up once under <dbMainScreen>/myusers/<uid>. A
        // stored phone number becomes the watermark text, otherwise "Unregistered User". A
        // cancelled read leaves the text unchanged.
        if (user != null && !user.isAnonymous()) {
            databaseReference = FirebaseDatabase.getInstance().getReference().child(getString(R.string.dbMainScreen));
            databaseReference.child("myusers").child("" + user.getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            if (snapshot.hasChild("phone")) {
                                mobileNo.setText("" + snapshot.getValue(User.class).getPhone());
                            } else {
                                mobileNo.setText("Unregistered User");
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                        }
                    });
        } else {
            mobileNo.setText("Unregistered User");
        }

        // On an emulator only the dialog is shown, and its button finishes the activity. None of
        // the timer, display, ad or video setup runs.
        if (isEmulator()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Please use real device!")
                    .setCancelable(false).setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            finish();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else {

            DisplayMetrics displaymetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // The screen size in pixels bounds the random watermark offsets chosen on each tick.
            int finalHeight = displaymetrics.heightPixels;
            int finalWidth = displaymetrics.widthPixels;

            // Runs for two hours (7,200,000 ms) and ticks every 30,000 ms. nextInt(width - 10)
            // returns 0 to width - 11, so adding 10 gives 10 to width - 1. Example: a width of
            // 1920 gives an x between 10 and 1919.
            countDownTimer = new CountDownTimer(2 * 60 * 60 * 1000, 30000) {

                @Override
                public void onTick(long miliSeconds) {
                    Random r = new Random();

                    int x = r.nextInt(finalWidth - 10) + 10;
                    int y = r.nextInt(finalHeight - 10) + 10;

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mobileNo.getLayoutParams();
                    // Only the right and bottom margins change; the left and top margins keep
                    // their current values.
                    params.setMargins(params.leftMargin, params.topMargin, x, y); //substitute parameters for left, top, right, bottom
                    mobileNo.setLayoutParams(params);
                }

                public void onFinish() {

                }
            }.start();

            DisplayManager displayManager = (DisplayManager) this.getSystemService(Context.DISPLAY_SERVICE);
            Display[] displays = displayManager.getDisplays();

            // With an extra display attached, such as a cast or mirrored screen, the activity
            // closes without playing.
            if (displays.length > 1) {
                Toast.makeText(this, "Sorry! More then one display found!!!", Toast.LENGTH_LONG).show();
                // The timer is cancelled explicitly because finishing the activity does not stop a
                // CountDownTimer's ticks.
                countDownTimer.cancel();
                finish();
            }

            AdRequest adRequest = new AdRequest.Builder().build();

            // The ad loads asynchronously. mInterstitialAd stays null until onAdLoaded, so backing
            // out before then finishes without an ad.
            InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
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

            //get all intent
            String videoLink = "#";
            Bundle extras = this.getIntent().getExtras();
            if (extras != null) {
                videoLink = extras.getString("videolink");
                playType = "" + extras.getString("playType");
                filePath = "" + extras.getString("filePath");
                SubscriptionActivated = "" + extras.getString("SubscriptionActivated");
            }
            video = findViewById(R.id.videoView);
            pb = findViewById(R.id.progressbar);
            pb.setVisibility(View.VISIBLE);
            // A downloaded video is read from the cache directory and used only if the file
            // exists; any other playType streams videoLink.
            if (playType.trim().equals("downloaded")) {
                File file = new File(getApplicationContext().getCacheDir() + "/" + filePath);
                if (file.exists()) {
                    video.setVideoPath(new File(getApplicationContext().getCacheDir() + "/" + filePath).getAbsolutePath());
                }
            } else {
                video.setVideoURI(Uri.parse(videoLink));
            }
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(video);
            video.setMediaController(mediaController);
            video.requestFocus();
            // Calling start() before the prepared listener is set works because VideoView holds
            // the start request until preparation completes.
            video.start();
            video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // setPlaybackParams exists only from API 23 (M), so on older versions the
                    // speed buttons get no handlers and playback stays at normal speed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        img10.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Alpha 1.0 marks the active speed, so tapping the active button
                                // does nothing. Choosing another speed applies it to the prepared
                                // player and dims the other four buttons to 0.5. The four handlers
                                // below follow the same pattern.
                                if (img10.getAlpha() != 1.0f) {
                                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(1.0f));
                                    img10.setAlpha(1.0f);
                                    img12.setAlpha(0.5f);
                                    img15.setAlpha(0.5f);
                                    img17.setAlpha(0.5f);
                                    img20.setAlpha(0.5f);
                                }
                            }
                        });
                        img12.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (img12.getAlpha() != 1.0f) {
                                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(1.2f));
                                    img10.setAlpha(0.5f);
                                    img12.setAlpha(1.0f);
                                    img15.setAlpha(0.5f);
                                    img17.setAlpha(0.5f);
                                    img20.setAlpha(0.5f);
                                }
                            }
                        });
                        img15.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (img15.getAlpha() != 1.0f) {
                                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(1.5f));
                                    img10.setAlpha(0.5f);
                                    img12.setAlpha(0.5f);
                                    img15.setAlpha(1.0f);
                                    img17.setAlpha(0.5f);
                                    img20.setAlpha(0.5f);
                                }
                            }
                        });
                        img17.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (img17.getAlpha() != 1.0f) {
                                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(1.7f));
                                    img10.setAlpha(0.5f);
                                    img12.setAlpha(0.5f);
                                    img15.setAlpha(0.5f);
                                    img17.setAlpha(1.0f);
                                    img20.setAlpha(0.5f);
                                }
                            }
                        });
                        img20.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (img20.getAlpha() != 1.0f) {
                                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(2.0f));
                                    img10.setAlpha(0.5f);
                                    img12.setAlpha(0.5f);
                                    img15.setAlpha(0.5f);
                                    img17.setAlpha(0.5f);
                                    img20.setAlpha(1.0f);
                                }
                            }
                        });
                    }
                    // Hides the loading spinner once the source is prepared, whether or not speed
                    // handlers were attached.
                    pb.setVisibility(View.GONE);
                }
            });
            video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Toast.makeText(VideoPlayerActivity.this, "Oops An Error Occur While Playing Video...!!!", Toast.LENGTH_LONG).show();
                    // Returning false leaves VideoView to run its own error handling after the
                    // toast.
                    return false;
                }
            });
        }

    }

    /**
     * Returns true when any of several build and telephony heuristics matches. A radio version of
     * at least 10 characters returns false early, unless the build info fails the consistency test
     * in a.
     */
    public boolean isEmulator() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String networkOperator = tm.getNetworkOperatorName();
        // An empty operator name gives an empty string, which equals its upper-case form. A digit
        // or symbol also equals its upper-case form. So networkFirstCharacterIsCapital is false
        // only when the first character changes when upper-cased.
        String networkCharAt = networkOperator.isEmpty() ? "" : networkOperator.substring(0, 1);
        boolean networkFirstCharacterIsCapital = networkCharAt.equals(networkCharAt.toUpperCase());

        // isCheckA is true when the operator name starts with a lower-case letter, unless the
        // manufacturer or model matches one of the listed exceptions.
        boolean isCheckA = !networkFirstCharacterIsCapital && !Build.MANUFACTURER.contains("Xiaomi") &&
                !Build.MODEL.toUpperCase().contains("REDMI") &&
                !Build.MODEL.toUpperCase().contains("RMX2030") &&
                !Build.MODEL.toUpperCase().contains("VIVO");

        int indexA = Build.MANUFACTURER.trim().length();
        int indexB = Build.PRODUCT.trim().length();
        // a is true when the model equals the product and the fingerprint does not begin with
        // "<manufacturer><separator><product>". Example: manufacturer "abc" (length 3) and product
        // "xyz" (length 3) require fingerprint characters 0 to 2 to be "abc" and characters 4 to 6
        // to be "xyz"; character 3 is skipped as the separator.
        boolean a = Build.MODEL.trim().equals(Build.PRODUCT) && (!Build.MANUFACTURER.trim().equals(Build.FINGERPRINT.substring(0, indexA))
                || !Build.PRODUCT.trim().equals(Build.FINGERPRINT.substring(indexA + 1, indexA + indexB + 1)));

        // a long radio version means a real baseband, unless the build info is inconsistent
        if ((""+Build.getRadioVersion()).trim().length() >= 10 && !a) {
            return false;
        }

        // The remaining tests match fixed marker strings in the fingerprint, model, manufacturer,
        // brand, device and product fields.
        return a || isCheckA ||
                Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("android_x86")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the player directly; a confirmation dialog decides. Choosing No only
        // closes the dialog, and playback keeps running.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Want Stop Video Playing ?")
                .setCancelable(false).setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        // The ad is skipped only when SubscriptionActivated is exactly "Yes". A
                        // missing extra reads as "null" and still gets the ad. Playback stops
                        // first so the video does not run behind the ad.
                        if (mInterstitialAd != null && !SubscriptionActivated.equals("Yes")) {
                            video.stopPlayback();
                            mInterstitialAd.show(VideoPlayerActivity.this);
                            // The callback is set right after show(). Every branch calls finish,
                            // so the activity closes whether the ad is dismissed, fails to show or
                            // is shown.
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
                                    finish();
                                    Log.d("VIDEO_AD", "The ad was shown.");
                                }
                            });
                        } else {
                            finish();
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
}
