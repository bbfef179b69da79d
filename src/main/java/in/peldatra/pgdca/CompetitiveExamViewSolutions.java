/*
 * Shows a read-only review of a finished quiz. The question list, with each user answer and
 * correct answer, arrives in the launching Intent. ReadDataFromDatabase builds one numbered panel
 * button per question, coloured by whether the user's answer matched, and AssignQuizCategories
 * regroups the list by category. Every way of moving (next, previous, panel buttons, category
 * spinners) changes currentQuestion and then calls printQuestion. printQuestion renders the
 * question and the user's choice, and records in view tags whether an explanation or video exists.
 * showCorrectAnswerInGreen reads those tags, so it relies on printQuestion having run first;
 * non-subscribers reach it only by watching a rewarded ad. Banner, native, rewarded and
 * interstitial ads are all started from onCreate, and the interstitial is shown on exit.
 */
package in.peldatra.pgdca;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import in.peldatra.pgdca.Model.QuestionAndAnswers;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Review screen whose state is the questionAndAnswers list plus the currentQuestion index into it;
 * every view update for a question is funnelled through printQuestion.
 */
public class CompetitiveExamViewSolutions extends AppCompatActivity {

    LinearLayout leftPannel;
    GridLayout glLeftPannel;
    /**
     * Parallel arrays of five, filled by OptionButtonsFunction: index i holds the row and radio
     * button of option i+1, matching the 1-based answer strings stored in QuestionAndAnswers.
     */
    LinearLayout[] llOptions;
    RadioButton[] rdOptionBtn;
    MathView mathViewquestionPart1;
    MathView mathViewquestionPart2;
    MathView mathViewoption5;
    MathView mathViewoption4;
    MathView mathViewoption3;
    MathView mathViewoption2;
    MathView mathViewoption1;
    /**
     * Starts hidden; it is shown only by showCorrectAnswerInGreen, and printQuestion hides it
     * again for each new question.
     */
    MathView mathviewExplanation;

    ImageView questionImagePart;
    LinearLayout questionPlatform;
    Button btnShowAnswer;
    Button btnRelatedVideo;
    Button btnPrevQuestion;
    Button btnNextQuestion;
    ProgressBar pbCompetitiveExam;

    /**
     * database_root is read from a string resource and forwarded to the subscription screen as
     * "courseRoot".
     */
    String quizId, questionId, totQuestions,database_root;

    Button btnCloseLeftPannel;
    /**
     * One button per question in the left panel, created in ReadDataFromDatabase; its index is the
     * question index used by the panel click handler and by the recolouring methods.
     */
    private Button[] revBtn;
    ImageView viewLeftPannel,viewLeftPannel1;
    private ArrayList<Integer> qNo = new ArrayList<>();
    private DatabaseReference myref;

    /**
     * Replaced by the list from the Intent extras, then reordered in place by
     * AssignQuizCategories.
     */
    private ArrayList<QuestionAndAnswers> questionAndAnswers;
    /**
     * Index of the displayed question; NextQuestion and PrevQuestion wrap it around both ends of
     * the list.
     */
    int currentQuestion;
    FirebaseUser user;

    /**
     * Both spinners share one adapter of category names; printQuestion keeps both on the current
     * question's category.
     */
    Spinner Quizcategories,Quizcategories1;

    /**
     * Null until the interstitial load callback succeeds; it is cleared again once the ad has been
     * shown.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Null until loaded and after each show; loadRewardedAd refills it after the ad is dismissed.
     */
    private RewardedAd mRewardedAd;

    TemplateView nativeAdTemplateView;
    private AdView mAdView;

    /**
     * Values from the Intent extras; SubscriptionActivated "Yes" removes the ad gate on answers
     * and skips the exit interstitial.
     */
    String maxQuestions,courseSubscription,SubscriptionActivated,quizName;
    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the solutions out of screenshots, screen recordings and the
        // recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_competitive_exam_view_solutions);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The banner is requested as soon as the layout is inflated.
        mAdView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Hidden until LoadNativeAd receives an ad; if no ad arrives, the template stays gone.
        nativeAdTemplateView = findViewById(R.id.id_ad_template_view);
        nativeAdTemplateView.setVisibility(View.GONE);

        LoadNativeAd();


        // Preloaded so the Show Answer dialog can play a rewarded ad immediately; if it is not
        // ready yet, the dialog only shows a toast.
        loadRewardedAd();

        AdRequest adRequest1 = new AdRequest.Builder().build();
        // The interstitial is only shown from onBackPressed; if loading fails or has not finished
        // by then, leaving the screen skips the ad.
        InterstitialAd.load(CompetitiveExamViewSolutions.this, getString(R.string.interstitial_ad), adRequest1,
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
                        mInterstitialAd = null;
                    }
                });


        myref = FirebaseDatabase.getInstance().getReference();
        database_root=getString(R.string.database_root);
        user = FirebaseAuth.getInstance().getCurrentUser();

        Quizcategories = findViewById(R.id.Quizcategories);
        Quizcategories1 = findViewById(R.id.Quizcategories1);

        pbCompetitiveExam = findViewById(R.id.pbCompetitiveExam);
        pbCompetitiveExam.setVisibility(View.GONE);

        // A user pick jumps to that category's first question. printQuestion also changes the
        // selection in code, but gotoQuestion ignores a category that already matches the current
        // question, so those events do not move the view.
        Quizcategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("Category", Quizcategories.getSelectedItem().toString());
                gotoQuestion(Quizcategories.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Same behaviour as the first spinner, driven by its own selection.
        Quizcategories1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("Category", Quizcategories1.getSelectedItem().toString());
                gotoQuestion(Quizcategories1.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        // Placeholder list; it is replaced from the extras further down before anything reads it.
        questionAndAnswers = new ArrayList<QuestionAndAnswers>();

        mathViewquestionPart1 = findViewById(R.id.questionPart1);
        mathViewquestionPart2 = findViewById(R.id.questionPart2);
        questionImagePart = findViewById(R.id.questionImagePart);


        mathViewoption1 = findViewById(R.id.mathviewOption1);
        mathViewoption2 = findViewById(R.id.mathviewOption2);
        mathViewoption3 = findViewById(R.id.mathviewOption3);
        mathViewoption4 = findViewById(R.id.mathviewOption4);
        mathViewoption5 = findViewById(R.id.mathviewOption5);

        btnShowAnswer = findViewById(R.id.btnShowAnswer);

        btnPrevQuestion = findViewById(R.id.btnPrevQuestion);
        btnNextQuestion = findViewById(R.id.btnNextQuestion);

        questionPlatform = findViewById(R.id.questionPlatform);

        btnRelatedVideo =  findViewById(R.id.btnRelatedVideo);
        // Hidden by default, because the video link belongs to the revealed answer.
        btnRelatedVideo.setVisibility(View.GONE);
        mathviewExplanation =  findViewById(R.id.mathviewExplanation);
        mathviewExplanation.setVisibility(View.GONE);
        btnRelatedVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CompetitiveExamViewSolutions.this, VideoPlayerActivity.class);
                // Reads currentQuestion at click time. The button only becomes visible when
                // printQuestion tagged the current question's video as available.
                intent.putExtra("videolink", "" + questionAndAnswers.get(currentQuestion).getRelatedVideo().trim());
                startActivity(intent);
            }
        });



        btnShowAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SubscriptionActivated is always set from the extras below before the user can
                // tap, so it is non-null here. Subscribers see the answer directly; others get the
                // purchase-or-watch dialog.
                if (SubscriptionActivated.equals("Yes"))
                    showCorrectAnswerInGreen();
                else
                    ShowAnswer();
            }
        });

        btnNextQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NextQuestion();
            }
        });

        btnPrevQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrevQuestion();
            }
        });
        glLeftPannel = findViewById(R.id.glLeftPannel);

        leftPannel = findViewById(R.id.leftPannel);
        // The panel starts visible. Hiding and showing later slide it with translationX rather
        // than changing its visibility.
        leftPannel.setVisibility(View.VISIBLE);
        btnCloseLeftPannel = findViewById(R.id.btnCloseLeftPannel);
        btnCloseLeftPannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HideLeftPannel();
            }
        });
        viewLeftPannel = findViewById(R.id.viewLeftPannel);
        viewLeftPannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowLeftPannel();
            }
        });
        viewLeftPannel1 = findViewById(R.id.viewLeftPannel1);
        viewLeftPannel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowLeftPannel();
            }
        });
        // Must run before ReadDataFromDatabase, because printQuestion indexes llOptions and
        // rdOptionBtn.
        OptionButtonsFunction();

        extras = getIntent().getExtras();
        if (extras != null) {
            // Unchecked cast of the serialized list passed by the calling screen; its order is the
            // order the panel buttons are numbered in.
            questionAndAnswers = (ArrayList<QuestionAndAnswers>) getIntent().getSerializableExtra("questionAndAnswers");
            maxQuestions=extras.getString("maxQuestions");
            // A missing flag defaults to "No", which keeps the ad gate and the exit interstitial
            // active.
            if(extras.containsKey("SubscriptionActivated"))
            {
                SubscriptionActivated=extras.getString("SubscriptionActivated");
            }
            else
            {
                SubscriptionActivated="No";
            }

            if(extras.containsKey("courseSubscription"))
            {
                courseSubscription=extras.getString("courseSubscription");
            }
            else
            {
                courseSubscription="No";
            }



        } else {
            // Without extras there is nothing to review; the defaults only keep later string
            // comparisons from seeing null.
            questionAndAnswers = new ArrayList<QuestionAndAnswers>();
            maxQuestions="";
            courseSubscription="No";
            SubscriptionActivated="No";
        }

        // Builds the panel and shows the first question from the list received in the Intent; no
        // Firebase read happens in this method.
        ReadDataFromDatabase();

    }

    /**
     * Toggles the panel with a one-second slide. Hiding animates left by the panel's width and
     * then sets it GONE; showing makes it visible first and slides it in from that same offset.
     * setFillAfter keeps the final position once the animation ends.
     */
    private void ViewLeftPannel() {
        if (leftPannel.getVisibility() == View.VISIBLE) {

            Animation translate_anim = new TranslateAnimation(0, -leftPannel.getWidth(), 0, 0);
            translate_anim.setDuration(1000);
            translate_anim.setFillAfter(true);
            leftPannel.startAnimation(translate_anim);
            leftPannel.setVisibility(View.GONE);
            glLeftPannel.setVisibility(View.GONE);
        } else {

            Animation translate_anim = new TranslateAnimation(-leftPannel.getWidth(),0, 0, 0);
            translate_anim.setDuration(1000);
            translate_anim.setFillAfter(true);
            leftPannel.setVisibility(View.VISIBLE);
            glLeftPannel.setVisibility(View.VISIBLE);
            leftPannel.startAnimation(translate_anim);
        }


    }
    /**
     * Initialises the Mobile Ads SDK, then requests one native ad. The callback reveals the
     * template and applies a default ColorDrawable, which is transparent, as the main background.
     */
    public void LoadNativeAd()
    {
        MobileAds.initialize(this);

        AdLoader.Builder builder=new AdLoader.Builder(CompetitiveExamViewSolutions.this,getString(R.string.native_ad));

        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Show the ad.

                        nativeAdTemplateView.setVisibility(View.VISIBLE);


                        NativeTemplateStyle styles = new NativeTemplateStyle
                                .Builder()
                                .withMainBackgroundColor(new ColorDrawable())
                                .build();
                        nativeAdTemplateView.setStyles(styles);
                        nativeAdTemplateView.setNativeAd(nativeAd);
                    }
                }).build().loadAd(new AdRequest.Builder().build());

    }

    /**
     * Wires the five option rows. Tapping a checked row unchecks it. Tapping any other row first
     * calls ClearResponse, which unchecks every option and resets every row background, so only
     * one option stays checked. This also removes any right/wrong colouring drawn by printQuestion
     * or showCorrectAnswerInGreen.
     */
    private void OptionButtonsFunction() {
        llOptions = new LinearLayout[5];
        rdOptionBtn = new RadioButton[5];

        llOptions[0] = findViewById(R.id.llOption1);
        llOptions[1] = findViewById(R.id.llOption2);
        llOptions[2] = findViewById(R.id.llOption3);
        llOptions[3] = findViewById(R.id.llOption4);
        llOptions[4] = findViewById(R.id.llOption5);

        rdOptionBtn[0] = findViewById(R.id.option1);
        rdOptionBtn[1] = findViewById(R.id.option2);
        rdOptionBtn[2] = findViewById(R.id.option3);
        rdOptionBtn[3] = findViewById(R.id.option4);
        rdOptionBtn[4] = findViewById(R.id.option5);

        for (int i = 0; i < 5; i++) {
            // The anonymous listener can only capture an effectively final copy of the loop index.
            final int finalI = i;
            llOptions[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                        if(rdOptionBtn[finalI].isChecked())
                        {
                            rdOptionBtn[finalI].setChecked(false);
                        }
                        else
                        {
                            ClearResponse();
                            rdOptionBtn[finalI].setChecked(true);
                        }

                    Toast.makeText(CompetitiveExamViewSolutions.this, "Clicked Option " + (finalI + 1), Toast.LENGTH_SHORT).show();

                }
            });
        }


    }


    private void ReadDataFromDatabase() {

        // Runs only when the list holds at least maxQuestions entries; for example, "10" needs a
        // size of 10 or more. Otherwise no buttons are built and no question is shown.
        if (questionAndAnswers.size() > Integer.parseInt(maxQuestions)-1) {

            // Converts dp to pixels and rounds to nearest. At density 2.0, 50dp gives (int)(100 +
            // 0.5) = 100px; at 1.5 it gives (int)(75.5) = 75px.
            final float scale = getResources().getDisplayMetrics().density;
            int dpWidthInPx  = (int) (50 * scale + 0.5f);
            int dpHeightInPx = (int) (50 * scale + 0.5f);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams (dpWidthInPx, dpHeightInPx);
            // The same 5dp value serves as the margin on all sides and as the bottom padding of
            // each button.
            int mar = (int) (5 * scale + 0.5f);
            layoutParams.setMargins(mar,mar,mar,mar);
            // Exactly maxQuestions buttons are built; list entries beyond that count get no panel
            // button.
            revBtn=new Button[Integer.parseInt(maxQuestions)];

            for (int i = 0; i < Integer.parseInt(maxQuestions); i++) {
                revBtn[i] = new Button(this);

                // Answers are compared after trimming, so " 2" matches "2". An unanswered
                // question, stored as "0", does not match and gets the not-answered background.
                if(questionAndAnswers.get(i).getUserAnswer().trim().equals(questionAndAnswers.get(i).getCorrect().trim())) {
                    revBtn[i].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_answered));
                    revBtn[i].setTextColor(Color.parseColor("WHITE"));
                }
                else
                {
                    revBtn[i].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_not_answered));
                    revBtn[i].setTextColor(Color.parseColor("WHITE"));
                }
                revBtn[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                revBtn[i].setText("" + (i + 1));
                revBtn[i].setPadding(0, 0, 0,mar);

                revBtn[i].setLayoutParams(layoutParams);
                // The index is stored as a String tag and parsed back in the click listener to set
                // currentQuestion.
                revBtn[i].setTag(""+i);
                glLeftPannel.addView(revBtn[i]);
                revBtn[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("Clicked Rev Btn",""+view.getTag());
                        // After jumping to the question, the panel slides away so the question is
                        // visible.
                        currentQuestion=Integer.parseInt(""+view.getTag());
                        printQuestion();
                        HideLeftPannel();
                    }
                });

            }
            Log.d("QuestionsAndAnswers", "" + questionAndAnswers.size());

            // AssignQuizCategories itself resets currentQuestion to 0 and prints; the
            // printQuestion call below renders that same first question again.
            currentQuestion = 0;
            AssignQuizCategories();
            printQuestion();
        }


    }


    public void printQuestion() {

        // Spins the question container one full turn over 500ms each time a question is drawn.
        questionPlatform.animate().rotationBy(360).setDuration(500);

        // qType "text" puts the question into the second MathView with a bold prefix:
        // currentQuestion 4 gives "Q5)". qType "image" treats the question string as an image URL.
        // Any other qType leaves the question views as they were.
        if (questionAndAnswers.get(currentQuestion).getqType().equals("text")) {

            mathViewquestionPart2.setText("<b>Q" + (currentQuestion + 1) + ")</b><br>" + questionAndAnswers.get(currentQuestion).getQuestion() + "<br>");
            mathViewquestionPart2.setVisibility(View.VISIBLE);
            mathViewquestionPart1.setVisibility(View.GONE);
            questionImagePart.setVisibility(View.GONE);
        }

        if (questionAndAnswers.get(currentQuestion).getqType().equals("image")) {
            pbCompetitiveExam.setVisibility(View.VISIBLE);

            // The progress bar is shown while Glide loads. Both callbacks hide it and return
            // false, so Glide still applies the loaded drawable or handles the failure itself.
            Glide.with(getApplicationContext()).load("" + questionAndAnswers.get(currentQuestion).getQuestion())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            pbCompetitiveExam.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            pbCompetitiveExam.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(questionImagePart);
            mathViewquestionPart2.setVisibility(View.GONE);
            mathViewquestionPart1.setVisibility(View.GONE);
            questionImagePart.setVisibility(View.VISIBLE);
        }

        // The literal string "null" marks an unused option, so questions with fewer than five
        // options hide the extra rows. The same check repeats for options 2 to 5.
        if (questionAndAnswers.get(currentQuestion).getOption1().equals("null")) {
            llOptions[0].setVisibility(View.GONE);
        } else {
            mathViewoption1.setText("" + questionAndAnswers.get(currentQuestion).getOption1());
            llOptions[0].setVisibility(View.VISIBLE);
        }


        if (questionAndAnswers.get(currentQuestion).getOption2().equals("null")) {
            llOptions[1].setVisibility(View.GONE);
        } else {
            mathViewoption2.setText("" + questionAndAnswers.get(currentQuestion).getOption2());
            llOptions[1].setVisibility(View.VISIBLE);
        }


        if (questionAndAnswers.get(currentQuestion).getOption3().equals("null")) {
            llOptions[2].setVisibility(View.GONE);
        } else {
            mathViewoption3.setText("" + questionAndAnswers.get(currentQuestion).getOption3());
            llOptions[2].setVisibility(View.VISIBLE);
        }


        if (questionAndAnswers.get(currentQuestion).getOption4().equals("null")) {
            llOptions[3].setVisibility(View.GONE);
        } else {
            mathViewoption4.setText("" + questionAndAnswers.get(currentQuestion).getOption4());
            llOptions[3].setVisibility(View.VISIBLE);
        }

        if (questionAndAnswers.get(currentQuestion).getOption5().equals("null")) {
            llOptions[4].setVisibility(View.GONE);
        } else {
            mathViewoption5.setText("" + questionAndAnswers.get(currentQuestion).getOption5());
            llOptions[4].setVisibility(View.VISIBLE);
        }

        // Clears the previous question's selection and colours before restoring this question's
        // answer.
        ClearResponse();
        // userAnswer is a 1-based option number, with "0" meaning unanswered. For example, "3"
        // checks rdOptionBtn[2], and colours llOptions[2] with the answered drawable if correct is
        // also "3", or with the not-answered drawable otherwise.
        if(!questionAndAnswers.get(currentQuestion).getUserAnswer().trim().equals("0")) {
            rdOptionBtn[Integer.parseInt(questionAndAnswers.get(currentQuestion).getUserAnswer().trim()) - 1].setChecked(true);
            if(questionAndAnswers.get(currentQuestion).getUserAnswer().trim().equals(questionAndAnswers.get(currentQuestion).getCorrect().trim())) {
                llOptions[Integer.parseInt(questionAndAnswers.get(currentQuestion).getUserAnswer().trim()) - 1].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_answered));
            }
            else
            {
                llOptions[Integer.parseInt(questionAndAnswers.get(currentQuestion).getUserAnswer().trim()) - 1].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_not_answered));
            }
        }

        // The video button and explanation stay hidden until the answer is shown; the tags remember availability
        btnRelatedVideo.setVisibility(View.GONE);
        // The tag is read by showCorrectAnswerInGreen; "Yes" means the question carries a related
        // video.
        if(!questionAndAnswers.get(currentQuestion).getRelatedVideo().trim().equals("null"))
        {
            btnRelatedVideo.setTag("Yes");

        }
        else
        {
            btnRelatedVideo.setTag("No");
        }
        mathviewExplanation.setVisibility(View.GONE);
        // The explanation text is loaded now but kept hidden; "No" plus empty text stops a
        // previous explanation from showing.
        if(!questionAndAnswers.get(currentQuestion).getExplanation().trim().equals("null"))
        {
            mathviewExplanation.setText(questionAndAnswers.get(currentQuestion).getExplanation());
            mathviewExplanation.setTag("Yes");
        }
        else
        {
            mathviewExplanation.setText("");
            mathviewExplanation.setTag("No");
        }

        // getSpinnerIndex falls back to position 0 when no spinner entry matches the category.
        if(!questionAndAnswers.get(currentQuestion).getCategory().equals("null")) {
            Quizcategories.setSelection(getSpinnerIndex(Quizcategories, questionAndAnswers.get(currentQuestion).getCategory()));
            Quizcategories1.setSelection(getSpinnerIndex(Quizcategories1, questionAndAnswers.get(currentQuestion).getCategory()));
        }


    }

    /**
     * Resets all five options: none checked and every row on the not-visited background.
     */
    private void ClearResponse() {

        for (int i = 0; i < 5; i++) {
            rdOptionBtn[i].setChecked(false);
        }

        llOptions[0].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_not_visited));
        llOptions[1].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_not_visited));
        llOptions[2].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_not_visited));
        llOptions[3].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_not_visited));
        llOptions[4].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_not_visited));
    }

    /**
     * 9 is a sentinel for "no option checked". Status "5" marks an answered question marked for
     * review and "4" one only marked for review.
     */
    private void MarkForReview() {
        int checkedIndex = 9;
        // If more than one button were checked, the last checked index would win; the sentinel
        // stays 9 only when none is checked.
        for (int i = 0; i < 5; i++) {
            if (rdOptionBtn[i].isChecked()) {
                questionAndAnswers.get(currentQuestion).setUserAnswer("" + (i + 1));
                checkedIndex = i;
            }
        }
        if (checkedIndex != 9) {
            revBtn[currentQuestion].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_answer_review));
            revBtn[currentQuestion].setTextColor(Color.parseColor("WHITE"));
            questionAndAnswers.get(currentQuestion).setAnswerStatus("5");
        } else {
            revBtn[currentQuestion].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_review));
            revBtn[currentQuestion].setTextColor(Color.parseColor("WHITE"));
            questionAndAnswers.get(currentQuestion).setAnswerStatus("4");
        }

        // Marking for review always moves on, whether or not an option was chosen.
        NextQuestion();


    }

    /**
     * Only recolours the current panel button; the stored answer and status are left unchanged.
     */
    private void NotAnswered() {
        revBtn[currentQuestion].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_not_answered));
        revBtn[currentQuestion].setTextColor(Color.parseColor("WHITE"));
    }

    /**
     * Wraps past the end: with 10 questions, index 9 becomes 10 and then 0.
     */
    private void NextQuestion() {
        currentQuestion = currentQuestion + 1;
        if (currentQuestion > questionAndAnswers.size() - 1) {
            currentQuestion = 0;
        }
        printQuestion();

    }

    /**
     * Wraps past the start: index 0 becomes -1 and then size - 1.
     */
    private void PrevQuestion() {
        currentQuestion = currentQuestion - 1;
        if (currentQuestion < 0) {
            currentQuestion = questionAndAnswers.size() - 1;
        }
        printQuestion();

    }

    /**
     * Slides the panel off-screen by its own width over 500ms. The view stays VISIBLE and keeps
     * its layout space.
     */
    private void HideLeftPannel() {
        leftPannel.animate().
                translationX(-leftPannel.getWidth()).
                setDuration(500);


    }

    /**
     * Returns the panel to its laid-out position by resetting translationX to 0.
     */
    private void ShowLeftPannel() {
        leftPannel.animate().
                translationX(0).
                setDuration(500);


    }

    private void SubmitTest() {
    }

    /**
     * Stores the checked option as the 1-based answer and status "3", then advances. With nothing
     * checked, it only shows a toast and stays on the question.
     */
    private void SaveAndNext() {
        int checkedIndex = 9;
        for (int i = 0; i < 5; i++) {
            if (rdOptionBtn[i].isChecked()) {
                questionAndAnswers.get(currentQuestion).setUserAnswer("" + (i + 1));
                checkedIndex = i;
            }
        }
        if (checkedIndex != 9) {
            revBtn[currentQuestion].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_answered));
            revBtn[currentQuestion].setTextColor(Color.parseColor("WHITE"));
            questionAndAnswers.get(currentQuestion).setAnswerStatus("3");
            NextQuestion();
        } else {
            Toast.makeText(this, "Please Select an Option.", Toast.LENGTH_SHORT).show();
        }

    }



    /**
     * Builds a comma-joined list of distinct, trimmed category names in first-seen order. For
     * example, the categories A, B, A, "null" give "A,B".
     */
    private void AssignQuizCategories() {
        String categories="";
        for(QuestionAndAnswers qq : questionAndAnswers)
        {
            // Categories are deduplicated against the names already in the joined string, and
            // "null" categories are never added.
            if(!Arrays.asList(categories.split(",")).contains(qq.getCategory().trim()) && !qq.getCategory().trim().equals("null")) {
                if(categories.trim().length()==0) {
                    categories = categories + qq.getCategory().trim();
                }
                else
                {
                    categories = categories + "," + qq.getCategory().trim();
                }
            }
        }
        // When no category was found, "".split(",") yields one empty string, so each spinner gets
        // a single blank entry.
        String[] categoryNames=categories.split(",");

        // A single adapter backs both spinners, so their item positions always correspond.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(CompetitiveExamViewSolutions.this, android.R.layout.simple_spinner_dropdown_item, categoryNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Quizcategories.setAdapter(adapter);
        Quizcategories1.setAdapter(adapter);



        // Regroup the questions by category, in the order the categories appear
        ArrayList<QuestionAndAnswers> groupedQuestions=new ArrayList<QuestionAndAnswers>();
        // Matching is exact after trimming. For example, the questions [A1, B1, A2, uncategorised]
        // become [A1, A2, B1, uncategorised].
        for(String s:categoryNames)
        {
            for(QuestionAndAnswers q: questionAndAnswers)
            {
                if(q.getCategory().trim().equals(s.trim()))
                {
                    groupedQuestions.add(q);
                }
            }
        }
        // Questions without a category follow the grouped ones.
        for(QuestionAndAnswers q: questionAndAnswers)
        {
            if(!groupedQuestions.contains(q))
            {
                groupedQuestions.add(q);
            }
        }

        // The list is replaced only when at least one category was found. Otherwise the original
        // order is kept.
        if(categories.trim().length()>0) {
            // Replaces the contents of the existing list object rather than assigning a new one,
            // so every holder of this list sees the new order.
            questionAndAnswers.clear();
            questionAndAnswers.addAll(groupedQuestions);
        }
        // Restarts at the first question of the regrouped order.
        currentQuestion=0;
        printQuestion();


    }

    /**
     * Case-insensitive linear search over the spinner's items. It returns 0, the first entry, when
     * nothing matches.
     */
    private int getSpinnerIndex(Spinner spn,String txt)
    {
        for (int i=0;i<spn.getCount();i++){

            if (spn.getItemAtPosition(i).toString().equalsIgnoreCase(txt)){
                return i;
            }
        }

        return 0;
    }

    /**
     * First checks case-insensitively whether the current question already has this category; if
     * so, it does nothing. Otherwise it jumps to the first question whose trimmed category matches
     * exactly, and if none matches, nothing changes.
     */
    private void gotoQuestion(String category) {
        if(!questionAndAnswers.get(currentQuestion).getCategory().toUpperCase().trim().equals(category.toUpperCase().trim())) {
            for (int i = 0; i < questionAndAnswers.size(); i++) {
                if (questionAndAnswers.get(i).getCategory().trim().equals(category.trim())) {
                    currentQuestion = i;
                    Log.d("RevBtnCLick","Goto Question");
                    printQuestion();
                    break;
                }

            }
        }
    }

    /**
     * Opens the dashboard on top of this activity without finishing it.
     */
    private void GotoNewDashBoard() {


        Intent newDash = new Intent(CompetitiveExamViewSolutions.this, NewDashBoardActivity.class);
        startActivity(newDash);


    }

    /**
     * Asks before leaving. On "Yes", a non-subscriber with a loaded interstitial sees the ad and
     * the screen closes once the ad is dismissed or fails to show; in every other case it closes
     * at once.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CompetitiveExamViewSolutions.this);
        builder.setMessage("Are you sure\nYou want to close this ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        if (mInterstitialAd != null && !SubscriptionActivated.equals("Yes")) {
                            mInterstitialAd.show(CompetitiveExamViewSolutions.this);
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("VIDEO_AD", "The ad was dismissed.");
                                    // Calls the base implementation directly; calling this class's
                                    // onBackPressed would show the confirmation dialog again.
                                    CompetitiveExamViewSolutions.super.onBackPressed();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.d("VIDEO_AD", "The ad failed to show.");
                                    CompetitiveExamViewSolutions.super.onBackPressed();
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
                            CompetitiveExamViewSolutions.super.onBackPressed();
                        }


                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancelling just closes the dialog and stays on the question.
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Shows a non-cancelable dialog with three choices: watch a rewarded ad to reveal the answer,
     * cancel, or open the subscription screen.
     */
    private void ShowAnswer() {
        ViewGroup viewGroup = findViewById(android.R.id.content);

        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(this).inflate(R.layout.purchase_hint_layout, viewGroup, false);


        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);

        //finally creating the alert dialog and displaying it
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();

        TextView txtMsg=dialogView.findViewById(R.id.msg);
        txtMsg.setText("Want to see the answer! Please purchase course subscription or watch the advertisement.");

        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //SHOW VIDEO
                if (mRewardedAd != null) {
                    // The full-screen callback is attached before showing, so the reference is
                    // cleared when the ad appears and a new ad loads after it is dismissed.
                    rewardedAdSetFullScreenContentCallback();
                    mRewardedAd.show(CompetitiveExamViewSolutions.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // Runs only when the user earns the reward; closing the ad early
                            // reveals nothing.
                            showCorrectAnswerInGreen();
                        }
                    });
                } else {
                    Toast.makeText(CompetitiveExamViewSolutions.this, "Ad Not Ready! Please Try again Later...", Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed in both branches, whether or not an ad was ready.
                alertDialog.dismiss();

            }
        });

        Button buttonCancel = dialogView.findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //cancel the dialog
                alertDialog.dismiss();
            }
        });

        Button buttonPurchase = dialogView.findViewById(R.id.buttonPurchase);
        buttonPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the subscription screen with empty course id and name. This listener does
                // not dismiss the dialog, so it is still showing when the user returns.
                Intent GotoCourseSubscription = new Intent(CompetitiveExamViewSolutions.this, getCourseSubscriptionActivity.class);
                GotoCourseSubscription.putExtra("courseId", "");
                GotoCourseSubscription.putExtra("courseSubscription", courseSubscription);
                GotoCourseSubscription.putExtra("courseName", "");
                GotoCourseSubscription.putExtra("courseRoot", database_root);
                GotoCourseSubscription.putExtra("message","Please purchase the subscription of the course.");
                startActivity(GotoCourseSubscription);
            }
        });


    }



    /**
     * Asynchronous load. On success the ad is stored in mRewardedAd; on failure the field is set
     * to null.
     */
    private void loadRewardedAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(CompetitiveExamViewSolutions.this,getString(R.string.flower_ad), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error.
                Log.i("REWARDED",loadAdError.getMessage());
                mRewardedAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
                Log.i("REWARDED","REWARDED AD LOADED...");

            }
        });
    }
    /**
     * After a failed show the reference is kept, so the next tap tries the same ad again. A new ad
     * is requested only after a dismissal.
     */
    private void rewardedAdSetFullScreenContentCallback()
    {
        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.i("REWARDED","Ad was shown.");
                mRewardedAd = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.i("REWARDED","Ad failed to show."+adError);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                Log.i("REWARDED","Ad Dismissed.");
                // Don't forget to set the ad reference to null so you
                // don't show the ad a second time.
                mRewardedAd = null;
                loadRewardedAd();

            }
        });
    }
    private void showCorrectAnswerInGreen() {
        // correct is 1-based, so "2" colours llOptions[1] with the answered drawable. A wrong user
        // choice drawn by printQuestion keeps its own colour, so both rows stay highlighted.
        llOptions[Integer.parseInt(questionAndAnswers.get(currentQuestion).getCorrect().trim()) - 1].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_answered));

        // These tags were set by printQuestion for the current question, so the explanation and
        // video appear only if that question has them.
        if(mathviewExplanation.getTag().toString().trim().equals("Yes"))
        {
            mathviewExplanation.setVisibility(View.VISIBLE);
        }
        if(btnRelatedVideo.getTag().toString().trim().equals("Yes"))
        {
            btnRelatedVideo.setVisibility(View.VISIBLE);
        }
    }


}
