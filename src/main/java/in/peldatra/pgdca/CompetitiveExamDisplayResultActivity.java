/*
 * Builds the exam result page after reading the signed-in user's record from Firebase Realtime
 * Database. The user's name, if present, is written first. Then correct answers are counted
 * overall and per question category from the question list passed in the intent. The counts are
 * rendered as an HTML table in a MathView. onCreate starts loading a banner, an interstitial and a
 * native ad. Once loaded, the interstitial is shown before going to the solutions screen or
 * closing, unless SubscriptionActivated is "Yes". resultData and resultText are shared:
 * CalculateCategorywiseMarks must fill resultData before PrintResultTable appends it to
 * resultText.
 */
package in.peldatra.pgdca;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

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
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.peldatra.pgdca.Model.QuestionAndAnswers;
import in.peldatra.pgdca.Model.ResultModel;
import in.peldatra.pgdca.Model.User;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.Arrays;

public class CompetitiveExamDisplayResultActivity extends AppCompatActivity {

    /**
     * Read inside the database callback rather than directly in onCreate, so the intent values are
     * only available after that read returns.
     */
    private Bundle extras;

    /**
     * onCreate calls getUid on this without a null check, so a signed-in user is a precondition
     * for opening this screen.
     */
    private FirebaseUser user;

    MathView mathViewDisplayResultText;
    /**
     * One ResultModel per category, with the "Total Marks" row always first because the category
     * list starts with it.
     */
    ArrayList<ResultModel> resultData;
    /**
     * HTML built up by appending: name line, heading, then the table from PrintResultTable.
     */
    private String resultText;
    /**
     * Kept hidden until a native ad arrives in LoadNativeAd.
     */
    TemplateView nativeAdTemplateView;

    /**
     * Null until the interstitial loads, after a load failure, and once an ad has been shown; both
     * show paths check it before use.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    /**
     * Its click listener is attached only inside the database callback, so taps before the user
     * record is read do nothing.
     */
    Button btnViewSolutions;

    private ArrayList<QuestionAndAnswers> questionAndAnswers;

    /**
     * Forwarded unchanged to the solutions screen; SubscriptionActivated also decides whether the
     * interstitial is shown.
     */
    private String maxQuestions,SubscriptionActivated,courseSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen and hardware-accelerated window flags are set before setContentView so they
        // apply to the inflated layout.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_competitive_exam_display_result);
        // Locks the result screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);



// Admob Code Started Here


        mAdView = findViewById(R.id.adView);


        // Request for the banner ad; loading runs in the background and does not block the rest of
        // onCreate.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.

        mAdView.loadAd(adRequest);
        // A separate request is built for the interstitial load.
        AdRequest adRequest1 = new AdRequest.Builder().build();

        // The load is asynchronous, so mInterstitialAd may still be null when the user taps
        // through, in which case navigation happens without an ad.
        InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest1,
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
                        // Handle the error
                        Log.i("AdLoading", loadAdError.getMessage());
                        // Clearing the reference on failure makes both show paths fall back to
                        // navigating directly.
                        mInterstitialAd = null;
                    }
                });



        nativeAdTemplateView = findViewById(R.id.id_ad_template_view);
        // Hidden so the empty template takes no space until an ad is loaded.
        nativeAdTemplateView.setVisibility(View.GONE);

        LoadNativeAd();

        //Admob Code Finished Here




        mathViewDisplayResultText = findViewById(R.id.mathViewDisplayResultText);
        // Reset here because the database callback appends to both.
        resultData = new ArrayList<>();
        resultText = "";

        user = FirebaseAuth.getInstance().getCurrentUser();

        final FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Single read of myusers/<uid> under the node named by the dbMainScreen string. The
        // extras, the score calculation and the button wiring all happen inside this callback, so
        // nothing is rendered until it returns.
        database.getReference().child(getString(R.string.dbMainScreen)).child("myusers").child("" + user.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The name line is added only when the record has a fullname child.
                if (dataSnapshot.hasChild("fullname")) {
                    resultText += "<br/><br/><br/>Name : " + (dataSnapshot.getValue(User.class)).getFullname();
                }

                // The heading is appended whether or not a name was found.
                resultText += "<br/><h1>Exam Summary</h1><br/>";

                extras = getIntent().getExtras();
                if (extras != null) {
                    // Unchecked cast; the extra is null if the launching intent did not include
                    // it, which skips the table below.
                    questionAndAnswers = (ArrayList<QuestionAndAnswers>) getIntent().getSerializableExtra("questionAndAnswers");
                    maxQuestions = extras.getString("maxQuestions");
                    // With extras present, a missing subscription key defaults to "No", whereas no
                    // extras at all gives an empty string.
                    if (extras.containsKey("SubscriptionActivated")) {
                        SubscriptionActivated = extras.getString("SubscriptionActivated");
                    }else{
                        SubscriptionActivated = "No";
                    }
                    if (extras.containsKey("courseSubscription")) {
                        courseSubscription = extras.getString("courseSubscription");
                    } else {
                        courseSubscription = "No";
                    }
                } else {
                    // An empty list still yields one "Total Marks" row with 0 total, 0 achieved
                    // and a 0% remark.
                    questionAndAnswers = new ArrayList<>();
                    maxQuestions = "";
                    courseSubscription = "";
                    SubscriptionActivated = "";
                }

                // Both steps need a list, and must run in this order because PrintResultTable
                // reads resultData.
                if (questionAndAnswers != null) {
                    CalculateCategorywiseMarks();
                    PrintResultTable();
                }
                btnViewSolutions = findViewById(R.id.btnViewSolutions);
                btnViewSolutions.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GotoViewSolutions();
                    }
                });
            }

            // On a failed read this does nothing, so no result is rendered and the solutions
            // button keeps no listener.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * First builds a comma-joined list of distinct categories that always starts with "Total
     * Marks", then counts questions and correct answers for each. Example: categories Math, GK,
     * Math give "Total Marks,Math,GK", producing three ResultModel entries.
     */
    private void CalculateCategorywiseMarks() {
        String categories = "Total Marks";
        for (QuestionAndAnswers q : questionAndAnswers) {
            // Questions whose trimmed category is the literal text "null" get no category row of
            // their own but are still counted in the total row.
            if (!q.getCategory().trim().equals("null") && !Arrays.asList(categories.split(",")).contains(q.getCategory().trim())) {
                if (categories.trim().length() == 0) {
                    categories += q.getCategory().trim();
                } else {
                    categories += ",".concat(q.getCategory().trim());
                }
            }
        }
        // Splitting on commas turns the joined string back into the row names, in first-seen order
        // after "Total Marks".
        String categoryList[] = categories.split(",");

        for (String category : categoryList) {
            ResultModel resultModel = new ResultModel();
            resultModel.setCategory(category);
            // Each question counts as one mark; there is no weighting.
            int totalMarks = 0, achievedMarks = 0;
            for (QuestionAndAnswers q : questionAndAnswers) {
                // The total row counts every question, whatever its category.
                if (category.equals("Total Marks")) {
                    totalMarks++;
                    // An answer is correct only when the trimmed user answer exactly equals
                    // getCorrect, with case significant. Example: 3 questions with 2 matches give
                    // totalMarks 3 and achievedMarks 2.
                    if (q.getUserAnswer().trim().equals(q.getCorrect())) {
                        achievedMarks++;
                    }
                } else {
                    // Category matching ignores case, so "Math" and "MATH" questions count toward
                    // the same row.
                    if (q.getCategory().trim().toUpperCase().equals(category.toUpperCase())) {
                        totalMarks++;
                        if (q.getUserAnswer().trim().equals(q.getCorrect())) {
                            achievedMarks++;
                        }
                    }
                }
            }
            resultModel.setAchievedMarks(achievedMarks);
            resultModel.setTotalMarks(totalMarks);
            resultData.add(resultModel);
        }
    }

    /**
     * Category rows are appended to resultText straight away, while the total row is held in
     * restOfString and appended last. So the total shows at the bottom of the table even though it
     * is first in resultData.
     */
    private void PrintResultTable() {
        resultText += "<table style=\"border:1px solid brown; color:black;\">\n" +
                "\t<tr><th>Subject</th><th>Total Marks</th><th>Achieved Marks</th><th>Remark</th></tr>\n";
        String restOfString="";
        for (ResultModel r : resultData) {
            // Remark is an integer percentage that truncates. Example: 2 of 3 gives 200 / 3 = 66%.
            if (r.getCategory().trim().toUpperCase().equals("TOTAL MARKS")) {
                restOfString += "\t<tr><td>" + r.getCategory()
                        + "</td><td>" + r.getTotalMarks()
                        + "</td><td>" + r.getAchievedMarks()
                        + "</td><td>" + (r.getTotalMarks() == 0 ? 0 : (r.getAchievedMarks() * 100) / r.getTotalMarks())
                        + "% </td></tr>\n";
            } else {
                // No zero check is needed here: each category row came from a question with that
                // category, so its totalMarks is at least 1.
                resultText += "\t<tr><td>" + r.getCategory()
                        + "</td><td>" + r.getTotalMarks()
                        + "</td><td>" + r.getAchievedMarks()
                        + "</td><td>" + (r.getAchievedMarks() * 100) / r.getTotalMarks()
                        + "% </td></tr>\n";
            }
        }
        resultText +=restOfString;
        // Closes the table and adds inline CSS for the cells and header.
        resultText += "</table>\n" +
                "<style>\n" +
                "\ttd{\n" +
                "\t\tborder:1px solid grey;\n" +
                "\t\tpadding:5px;\n" +
                "\t\ttext-align:center;\n" +
                "\t}\n" +
                "\tth{\n" +
                "\t\tbackground-color:grey;\n" +
                "\t\tcolor:white;\n" +
                "\t\tpadding:5px;\n" +
                "\t}\n" +
                "</style>";
        // Renders the full accumulated HTML, name and heading included, in one call.
        mathViewDisplayResultText.setText(resultText);
    }


//Admob Native Ad Code Starts Here

    public void LoadNativeAd() {

        // Initialises the Mobile Ads SDK before building the native ad loader.
        MobileAds.initialize(this);

        // Uses the native ad unit id from the native_ad string resource.
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.native_ad))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Show the ad.

                        nativeAdTemplateView.setVisibility(View.VISIBLE);

                        // An empty ColorDrawable gives the template a transparent main background.
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable()).build();

                        nativeAdTemplateView.setStyles(styles);
                        // The template is made visible just above, only once an ad has arrived.
                        nativeAdTemplateView.setNativeAd(nativeAd);


                    }
                })
                .build();

        // Loading is asynchronous; if no ad arrives the template stays hidden.
        adLoader.loadAd(new AdRequest.Builder().build());

    }
    //Admob Native Ad Code Ends Here

    private void GotoViewSolutions() {
        // Subscribers with SubscriptionActivated equal to "Yes" skip the ad. Otherwise navigation
        // waits until the ad is dismissed or fails to show, so OpenViewSolutions runs once on
        // each path.
        if (mInterstitialAd != null && !(SubscriptionActivated.equals("Yes"))) {
            // Showing the ad does not navigate by itself; the callback registered next makes the
            // move to the solutions screen.
            mInterstitialAd.show(this);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("VIDEO_AD", "The ad was dismissed.");
                    OpenViewSolutions();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("VIDEO_AD", "The ad failed to show.");
                    OpenViewSolutions();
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
        } else {
            // Reached when no ad is loaded or when SubscriptionActivated is "Yes"; navigation is
            // immediate.
            Log.d("VIDEO_AD", "The ad was Not Loaded");
            OpenViewSolutions();
        }
    }

    /**
     * Passes the question list and the flags on, then finishes this screen so back from the
     * solutions screen does not return to the results.
     */
    private void OpenViewSolutions() {
        Intent nextIntent = new Intent(CompetitiveExamDisplayResultActivity.this, CompetitiveExamViewSolutions.class);
        nextIntent.putExtra("questionAndAnswers", questionAndAnswers);
        nextIntent.putExtra("maxQuestions", maxQuestions);
        nextIntent.putExtra("SubscriptionActivated", SubscriptionActivated);
        nextIntent.putExtra("courseSubscription", courseSubscription);
        finish();
        startActivity(nextIntent);
    }

    /**
     * Asks for confirmation instead of closing immediately; the dialog cannot be dismissed by
     * tapping outside or pressing back.
     */
    @Override
    public void onBackPressed() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(CompetitiveExamDisplayResultActivity.this);
        builder.setMessage("Are you sure\nYou want to close this ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Same ad gating as GotoViewSolutions: non-subscribers with a loaded ad
                        // see it first, and the screen closes only once it is dismissed or fails
                        // to show.
                        if (mInterstitialAd != null && !(SubscriptionActivated.equals("Yes"))) {
                            mInterstitialAd.show(CompetitiveExamDisplayResultActivity.this);
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.d("VIDEO_AD", "The ad was dismissed.");
                                    // Calls the superclass handler directly, since this class's
                                    // own onBackPressed would open the dialog again.
                                    CompetitiveExamDisplayResultActivity.super.onBackPressed();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    Log.d("VIDEO_AD", "The ad failed to show.");
                                    CompetitiveExamDisplayResultActivity.super.onBackPressed();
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
                        } else {
                            Log.d("VIDEO_AD", "Video AD Null");
                            CompetitiveExamDisplayResultActivity.super.onBackPressed();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Closes the dialog and leaves the result screen open.
                        dialog.cancel();
                    }
                });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Opens the dashboard without finishing this screen, so back from the dashboard returns here.
     */
    private void GotoNewDashBoard() {
        Intent NewPageIntent = new Intent(this, NewDashBoardActivity.class);
        startActivity(NewPageIntent);
    }


}
