/*
 * Runs a multiple-choice quiz screen. Intent extras pick a quiz and a question count, a random set
 * of question nodes is read from the Firebase Realtime Database, and the questions are shown one
 * at a time with up to five options, a numbered review grid and two category spinners. Every
 * screen action works on the shared list questionAndAnswers and the index currentQuestion.
 * printQuestion redraws from them, while the answer, review and clear handlers write a user answer
 * and a status code into the current entry and recolour its grid button. The grid, the categories
 * and the first render are built only once the last requested question has arrived. Submitting,
 * the end of an optional countdown, or going back may first show a loaded interstitial ad, then
 * either open the result screen with the whole list or close.
 */
package in.peldatra.pgdca;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.peldatra.pgdca.Model.QuestionAndAnswers;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class CompetitiveExamNonTimerQuizActivity extends AppCompatActivity {

    /**
     * Both spinners share one adapter built from the question categories, and choosing an entry in
     * either jumps to the first question of that category.
     */
    Spinner Quizcategories, Quizcategories1;
    TextView tvTimer;
    /**
     * Sum of the time values of the fetched questions, in seconds. The countdown also decrements
     * it once per tick, so it doubles as the remaining time on screen.
     */
    Integer timerTime;
    /**
     * Created only when quizStatus is "timerQuiz" and null otherwise, which is why the submit and
     * back handlers check it before cancelling.
     */
    CountDownTimer countDownTimer;
    private DatabaseReference myref;
    /**
     * Holds the fetched questions, first in arrival order and later regrouped by category.
     * currentQuestion indexes both this list and revBtn, so a grid button and its question share a
     * position.
     */
    private ArrayList<QuestionAndAnswers> questionAndAnswers;
    /**
     * SubscriptionActivated equal to "Yes" makes every exit path skip the interstitial ad.
     */
    String database_root,  courseSubscription, SubscriptionActivated;
    FirebaseUser user;
    /**
     * Read from the intent as strings. maxQuestions and totQuestions are parsed with
     * Integer.parseInt wherever they are used, so they must hold digits once the fetch starts.
     */
    String quizId, quizName, maxQuestions, quizStatus, totQuestions;
    /**
     * Set in the fetch loop to the node key of each request, e.g. "q7" for shuffled number 7. Only
     * the last request's key remains afterwards.
     */
    String questionId;
    /**
     * Zero-based position of the shown question in questionAndAnswers. Next and previous
     * navigation wrap it around both ends.
     */
    int currentQuestion;
    Bundle extras;
    /**
     * Parallel arrays of the five option rows and their radio buttons, with index 0 for option 1.
     * A stored user answer k therefore maps to rdOptionBtn[k - 1].
     */
    LinearLayout[] llOptions;
    RadioButton[] rdOptionBtn;

    Button btnClearResponse, btnMarkForReview, btnSaveAndNext, btnSubmitTest;
    Button btnPrevQuestion, btnNextQuestion, btnCloseLeftPannel;

    MathView mathViewquestionPart1, mathViewquestionPart2;
    ImageView questionImagePart;
    MathView mathViewoption1, mathViewoption2, mathViewoption3, mathViewoption4, mathViewoption5;
    GridLayout glLeftPannel;
    LinearLayout leftPannel,questionPlatform;
    ImageView viewLeftPannel, viewLeftPannel1;
    /**
     * One grid button per requested question. Its tag holds its zero-based index as a string, so a
     * tap can restore currentQuestion.
     */
    private Button[] revBtn;
    ProgressBar pbCompetitiveExam;

    /**
     * Holds the numbers 1 to totQuestions in shuffled order. Only the first maxQuestions entries
     * choose nodes to fetch, so no node is requested twice.
     */
    private ArrayList<Integer> qNo = new ArrayList<>();

    //AD
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    /**
     * Kept hidden until a native ad arrives in LoadNativeAd.
     */
    TemplateView nativeAdTemplateView;



    /**
     * Sets up the window, ads and views, wires every button to its handler, then reads the extras.
     * The fetch starts only when all four required extras are non-blank and the total is at least
     * the requested count. For example, totQuestions "20" with maxQuestions "10" fetches 10
     * questions, while "5" with "10" leaves the screen without questions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_competitive_exam_non_timer_quiz);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //AD
        mAdView = findViewById(R.id.adView);
        // The banner loads on its own and does not affect the quiz flow.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        nativeAdTemplateView = findViewById(R.id.id_ad_template_view);
        nativeAdTemplateView.setVisibility(View.GONE);

        AdRequest adRequest1 = new AdRequest.Builder().build();

        // The interstitial loads asynchronously. If the user submits before it arrives,
        // mInterstitialAd is still null and the result screen opens without an ad.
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
                        Log.i("AdLoading", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
                // The native ad is requested at the same time and fills its template only when it
                // succeeds.
                LoadNativeAd();

        // Question paths are built below this reference as database_root/topics/quizId/q<number>.
        myref = FirebaseDatabase.getInstance().getReference();
        database_root = getString(R.string.database_root);
        user = FirebaseAuth.getInstance().getCurrentUser();

        Quizcategories = findViewById(R.id.Quizcategories);
        Quizcategories1 = findViewById(R.id.Quizcategories1);
        btnSubmitTest = findViewById(R.id.btnSubmitTest);
        pbCompetitiveExam = findViewById(R.id.pbCompetitiveExam);
        pbCompetitiveExam.setVisibility(View.GONE);

        btnSubmitTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubmitTest();
            }
        });

        // This fires on user choices and also when printQuestion changes the selection.
        // gotoQuestion ignores a category equal to the current question's, so the programmatic
        // selections do not move away from the shown question.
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

        // Same handling as the first spinner. Both spinners end up on the same category because
        // printQuestion sets both.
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

        // Empty until the database callbacks fill it. The option, answer and navigation handlers
        // all index into it by currentQuestion.
        questionAndAnswers = new ArrayList<>();

        mathViewquestionPart1 = findViewById(R.id.questionPart1);
        mathViewquestionPart2 = findViewById(R.id.questionPart2);
        questionImagePart = findViewById(R.id.questionImagePart);

        mathViewoption1 = findViewById(R.id.mathviewOption1);
        mathViewoption2 = findViewById(R.id.mathviewOption2);
        mathViewoption3 = findViewById(R.id.mathviewOption3);
        mathViewoption4 = findViewById(R.id.mathviewOption4);
        mathViewoption5 = findViewById(R.id.mathviewOption5);

        btnClearResponse = findViewById(R.id.btnClearResponse);
        btnMarkForReview = findViewById(R.id.btnMarkForReview);
        btnSaveAndNext = findViewById(R.id.btnSaveAndNext);

        btnPrevQuestion = findViewById(R.id.btnPrevQuestion);
        btnNextQuestion = findViewById(R.id.btnNextQuestion);

        questionPlatform = findViewById(R.id.questionPlatform);

        tvTimer = findViewById(R.id.tvTimer);
        btnSaveAndNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveAndNext();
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

        btnClearResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing stores user answer "0" (no answer) and status "2". This is the same
                // pair a deselect in OptionButtonsFunction writes, and the grid button is painted
                // as not answered.
                ClearResponse();
                questionAndAnswers.get(currentQuestion).setUserAnswer("0");
                questionAndAnswers.get(currentQuestion).setAnswerStatus("2");
                NotAnswered();
            }
        });

        btnMarkForReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike Save and Next, this handler records the question and moves on even when
                // no option is chosen.
                MarkForReview();
            }
        });


        glLeftPannel = findViewById(R.id.glLeftPannel);

        leftPannel = findViewById(R.id.leftPannel);
        // The panel starts in view. HideLeftPannel and ShowLeftPannel only move it sideways and
        // never change its visibility.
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

        // Must run before any question is shown, because printQuestion and the answer handlers
        // read llOptions and rdOptionBtn.
        OptionButtonsFunction();
        extras = getIntent().getExtras();
        if (extras != null) {
            quizId = extras.getString("quizId");
            quizName = extras.getString("quizName");
            maxQuestions = extras.getString("maxQuestions");
            totQuestions = extras.getString("totQuestions");
            if(extras.getString("courseSubscription")!=null)
                courseSubscription = extras.getString("courseSubscription");
            else
                courseSubscription = "";

            // Only an absent key falls back to "No". A key that is present is taken as it is.
            if (extras.containsKey("SubscriptionActivated"))
                SubscriptionActivated = extras.getString("SubscriptionActivated");
            else
                SubscriptionActivated = "No";
            // Defaults to "nonTimerQuiz". Only the value "timerQuiz" starts a countdown once the
            // questions are loaded.
            if (extras.getString("quizStatus") != null)
                quizStatus = extras.getString("quizStatus");
            else
                quizStatus = "nonTimerQuiz";
        } else {
            // With no extras all four values are blank, so the check below skips the fetch.
            quizId = quizName = maxQuestions = totQuestions = "";
        }
        // Parsing runs only after the blank checks pass, so empty strings never reach
        // Integer.parseInt here.
        if (quizId.trim().length() > 0 && quizName.trim().length() > 0 && maxQuestions.trim().length() > 0 && totQuestions.trim().length() > 0 && Integer.parseInt(totQuestions) >= Integer.parseInt(maxQuestions)) {
            ReadDataFromDatabase();
        }
    }


    /**
     * Initialises the Mobile Ads SDK and requests one native ad. When the ad arrives, the hidden
     * template is shown with a plain background and filled. No failure listener is set, so on
     * failure the template stays gone.
     */
    public void LoadNativeAd(){
        MobileAds.initialize(this);
        AdLoader adLoader1 = new AdLoader.Builder(this, getString(R.string.native_ad))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        nativeAdTemplateView.setVisibility(View.VISIBLE);
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable()).build();
                        nativeAdTemplateView.setStyles(styles);
                        nativeAdTemplateView.setNativeAd(nativeAd);
                    }}).build();
        adLoader1.loadAd(new AdRequest.Builder().build());

    }




    /**
     * Looks up the five option rows and radio buttons and makes a tap on a row toggle its option.
     * Tapping a checked option unchecks it and records no answer, while tapping another one clears
     * all five first, so at most one stays checked. Checking a button does not store it;
     * SaveAndNext or MarkForReview copies the checked index into the question.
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
            // Each listener needs its own fixed index, so the loop variable is copied into a final
            // local.
            final int finalI = i;
            llOptions[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rdOptionBtn[finalI].isChecked()) {
                        rdOptionBtn[finalI].setChecked(false);
                        questionAndAnswers.get(currentQuestion).setUserAnswer("0");
                        questionAndAnswers.get(currentQuestion).setAnswerStatus("2");
                        NotAnswered();
                    } else {
                        ClearResponse();
                        rdOptionBtn[finalI].setChecked(true);
                    }
                    Toast.makeText(CompetitiveExamNonTimerQuizActivity.this, "Clicked Option " + (finalI + 1), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Requests maxQuestions distinct question nodes chosen at random and builds the quiz once the
     * last one has arrived. Each request is a separate single-value read, so results can come back
     * in any order, and the list follows arrival order rather than shuffled order. Example:
     * totQuestions 5 and maxQuestions 3 might shuffle [1..5] to [4,1,5,2,3] and request q4, q1 and
     * q5.
     */
    private void ReadDataFromDatabase() {
        // Reset before the callbacks add each question's time to it.
        timerTime = 0;
        for (int i = 1; i <= Integer.parseInt(totQuestions); i++) {
            qNo.add(i);
        }
        Collections.shuffle(qNo);
        for (int i = 1; i <= Integer.parseInt(maxQuestions); i++) {
            questionId = "q" + Integer.toString(qNo.get(i - 1));
            myref.child(database_root).child("topics").child(quizId).child(questionId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // A node without children adds nothing, and the size check below then never
                    // passes, so the grid and the first question are not built.
                    if (dataSnapshot.hasChildren()) {
                        QuestionAndAnswers questionAndAnswer = new QuestionAndAnswers();
                        // Fields are copied one by one from the deserialised node. The user answer
                        // starts at "0" and the status at "1", the initial code.
                        questionAndAnswer.setQuestion(dataSnapshot.getValue(QuestionAndAnswers.class).getQuestion());
                        questionAndAnswer.setqType(dataSnapshot.getValue(QuestionAndAnswers.class).getqType());
                        questionAndAnswer.setCorrect(dataSnapshot.getValue(QuestionAndAnswers.class).getCorrect());
                        questionAndAnswer.setOption1(dataSnapshot.getValue(QuestionAndAnswers.class).getOption1());
                        questionAndAnswer.setOption2(dataSnapshot.getValue(QuestionAndAnswers.class).getOption2());
                        questionAndAnswer.setOption3(dataSnapshot.getValue(QuestionAndAnswers.class).getOption3());
                        questionAndAnswer.setOption4(dataSnapshot.getValue(QuestionAndAnswers.class).getOption4());
                        questionAndAnswer.setOption5(dataSnapshot.getValue(QuestionAndAnswers.class).getOption5());
                        questionAndAnswer.setTime(dataSnapshot.getValue(QuestionAndAnswers.class).getTime());
                        questionAndAnswer.setqId(dataSnapshot.getValue(QuestionAndAnswers.class).getqId());
                        questionAndAnswer.setRelatedVideo(dataSnapshot.getValue(QuestionAndAnswers.class).getRelatedVideo());
                        questionAndAnswer.setCategory(dataSnapshot.getValue(QuestionAndAnswers.class).getCategory());
                        questionAndAnswer.setExplanation(dataSnapshot.getValue(QuestionAndAnswers.class).getExplanation());
                        questionAndAnswer.setUserAnswer("0");
                        questionAndAnswer.setAnswerStatus("1");
                        // The node's time must parse as an integer. The running sum, in seconds,
                        // becomes the countdown length.
                        timerTime = timerTime + Integer.parseInt(dataSnapshot.getValue(QuestionAndAnswers.class).getTime());
                        questionAndAnswers.add(questionAndAnswer);

                        // True only for the callback that brings the list up to maxQuestions
                        // entries, because exactly that many reads are issued. The grid, the
                        // categories and the first render therefore happen once, after all
                        // fetches.
                        if (questionAndAnswers.size() > Integer.parseInt(maxQuestions) -1) {
                            // Converts dp to pixels by density with rounding. At a density of 2.0,
                            // 50 dp gives 100 px squares and 5 dp gives 10 px margins and bottom
                            // padding.
                            final float scale = getResources().getDisplayMetrics().density;
                            int txtSize = (int) (50 * scale + 0.5f);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(txtSize, txtSize);
                            int scaleSize = (int) (5 * scale + 0.5f);
                            params.setMargins(scaleSize, scaleSize, scaleSize, scaleSize);
                            // Sized to maxQuestions, which equals the list size at this point, so
                            // every index has a button.
                            revBtn = new Button[Integer.parseInt(maxQuestions)];
                            for (int i = 0; i < Integer.parseInt(maxQuestions); i++) {
                                revBtn[i] = new Button(CompetitiveExamNonTimerQuizActivity.this);
                                revBtn[i].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_not_visited));
                                revBtn[i].setTextColor(Color.parseColor("BLACK"));
                                revBtn[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,30f);
                                revBtn[i].setText("" + (i + 1));
                                revBtn[i].setTag("" + i);
                                Log.d("RevBtnCLick", "Rev Btn Tag : " + i);
                                revBtn[i].setPadding(0,0,0,scaleSize);
                                revBtn[i].setLayoutParams(params);
                                glLeftPannel.addView(revBtn[i]);
                                revBtn[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Log.d("RevBtnCLick", "" + view.getTag());
                                        // The tag is the button's grid position. After
                                        // AssignQuizCategories regroups the list, that position
                                        // shows whichever question now sits there, so grid numbers
                                        // follow the regrouped order.
                                        currentQuestion = Integer.parseInt("" + view.getTag());
                                        printQuestion();
                                        HideLeftPannel();
                                    }
                                });
                            }
                            Log.d("QuestionsAndAnswers", "" + questionAndAnswers.size());
                            // The list must be complete and the index at 0 before
                            // AssignQuizCategories, which may reorder the list and render by
                            // itself. The following printQuestion may therefore render the first
                            // question a second time.
                            currentQuestion = 0;
                            AssignQuizCategories();
                            printQuestion();

                            if(quizStatus.equals("timerQuiz")) {
                                Log.d("Message","Quiz Status : "+quizStatus);
                                // Runs for timerTime seconds with one tick per second. Each tick
                                // shows timerTime and then decrements it, so the label counts down
                                // from the total. Example: questions timed 30, 20 and 10 give
                                // 60000 ms and a first label of "60 sec".
                                countDownTimer = new CountDownTimer(timerTime * 1000, 1000) {
                                    @Override
                                    public void onTick(long l) {
                                        tvTimer.setText("" + String.format("Remaining Time : %d sec", timerTime--));
                                    }

                                    @Override
                                    public void onFinish() {
                                        tvTimer.setText("Done!");
                                        // This dialog cannot be cancelled. Its only button shows a
                                        // loaded ad first unless the subscription is "Yes", then
                                        // opens the results.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(CompetitiveExamNonTimerQuizActivity.this);
                                        builder.setMessage("Time Over!")
                                                .setCancelable(false)
                                                .setPositiveButton("Show Result", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        if (mInterstitialAd != null && !SubscriptionActivated.equals("Yes")) {
                                                            mInterstitialAd.show(CompetitiveExamNonTimerQuizActivity.this);
                                                            // Results open from the dismiss or show-failure
                                                            // callback rather than here, so this screen stays in
                                                            // place until the ad closes.
                                                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                                @Override
                                                                public void onAdDismissedFullScreenContent() {
                                                                    // Called when fullscreen content is dismissed.
                                                                    Log.d("VIDEO_AD", "The ad was dismissed.");
                                                                    GotoCompetitiveExamNonTimerQuizResult();
                                                                }

                                                                @Override
                                                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                                    // Called when fullscreen content failed to show.
                                                                    Log.d("VIDEO_AD", "The ad failed to show.");
                                                                    GotoCompetitiveExamNonTimerQuizResult();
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
                                                            GotoCompetitiveExamNonTimerQuizResult();
                                                        }
                                                    }
                                                });
                                        AlertDialog alert = builder.create();
                                        alert.show();

                                    }
                                };
                                countDownTimer.start();
                            }


                        }
                    }
                }

                // A cancelled read adds nothing, so the size check never passes and no questions
                // are shown.
                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
    }


    /**
     * Renders the question at currentQuestion. It recolours that question's grid button from the
     * stored status, shows the text or image question part, shows each option whose value is not
     * the string "null", restores the stored answer and syncs both spinners to the question's
     * category. Because it only reads the list and the index, every navigation path sets
     * currentQuestion and then calls it.
     */
    public void printQuestion() {
        Log.d("RevBtnCLick", "At Print Question starting " + currentQuestion);
        // Each render spins the question area one full turn over 500 ms.
        questionPlatform.animate().rotationBy(360).setDuration(500);

        // Status codes: "1" (initial) and "2" (cleared) both paint not answered, "3" answered, "4"
        // marked for review, and "5" answered and marked. Visiting a question therefore turns an
        // unvisited grid button into not answered.
        if (questionAndAnswers.get(currentQuestion).getAnswerStatus().trim().equals("1")) {
            revBtn[currentQuestion].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_not_answered));
            revBtn[currentQuestion].setTextColor(Color.parseColor("WHITE"));
        } else if (questionAndAnswers.get(currentQuestion).getAnswerStatus().trim().equals("2")) {
            revBtn[currentQuestion].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_not_answered));
            revBtn[currentQuestion].setTextColor(Color.parseColor("WHITE"));
        } else if (questionAndAnswers.get(currentQuestion).getAnswerStatus().trim().equals("3")) {
            revBtn[currentQuestion].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_answered));
            revBtn[currentQuestion].setTextColor(Color.parseColor("WHITE"));
        } else if (questionAndAnswers.get(currentQuestion).getAnswerStatus().trim().equals("4")) {
            revBtn[currentQuestion].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_review));
            revBtn[currentQuestion].setTextColor(Color.parseColor("WHITE"));
        } else if (questionAndAnswers.get(currentQuestion).getAnswerStatus().trim().equals("5")) {
            revBtn[currentQuestion].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_answer_review));
            revBtn[currentQuestion].setTextColor(Color.parseColor("WHITE"));
        }


        // For qType "text", the numbered question text goes into part2. For "image", part1 shows
        // only the number and the question string is loaded as an image with Glide. Any other
        // qType leaves the question views as they were.
        if (questionAndAnswers.get(currentQuestion).getqType().equals("text")) {
            mathViewquestionPart2.setText("<b>Q" + (currentQuestion + 1) + ")</b><br>" + questionAndAnswers.get(currentQuestion).getQuestion() + "<br>");
            mathViewquestionPart2.setVisibility(View.VISIBLE);
            mathViewquestionPart1.setVisibility(View.GONE);
            questionImagePart.setVisibility(View.GONE);
        }
        if (questionAndAnswers.get(currentQuestion).getqType().equals("image")) {
            mathViewquestionPart1.setText("<b>Q" + (currentQuestion + 1) + ")</b><br>");
            // The progress bar shows until Glide reports success or failure. Both listeners return
            // false, so Glide still delivers the result to the ImageView itself.
            pbCompetitiveExam.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext())
                    .load(""+questionAndAnswers.get(currentQuestion).getQuestion())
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
                    }).into(questionImagePart);
            mathViewquestionPart1.setVisibility(View.VISIBLE);
            mathViewquestionPart2.setVisibility(View.GONE);
            questionImagePart.setVisibility(View.VISIBLE);
        }

        // Options arrive as strings, and the literal text "null" marks an absent option. Its row
        // is hidden, so a question can have fewer than five options.
        if (questionAndAnswers.get(currentQuestion).getOption1().equals("null"))
            llOptions[0].setVisibility(View.GONE);
        else {
            mathViewoption1.setText("" + questionAndAnswers.get(currentQuestion).getOption1());
            llOptions[0].setVisibility(View.VISIBLE);
        }

        if (questionAndAnswers.get(currentQuestion).getOption2().equals("null"))
            llOptions[1].setVisibility(View.GONE);
        else {
            mathViewoption2.setText("" + questionAndAnswers.get(currentQuestion).getOption2());
            llOptions[1].setVisibility(View.VISIBLE);
        }
        if (questionAndAnswers.get(currentQuestion).getOption3().equals("null"))
            llOptions[2].setVisibility(View.GONE);
        else {
            mathViewoption3.setText("" + questionAndAnswers.get(currentQuestion).getOption3());
            llOptions[2].setVisibility(View.VISIBLE);
        }
        if (questionAndAnswers.get(currentQuestion).getOption4().equals("null"))
            llOptions[3].setVisibility(View.GONE);
        else {
            mathViewoption4.setText("" + questionAndAnswers.get(currentQuestion).getOption4());
            llOptions[3].setVisibility(View.VISIBLE);
        }
        if (questionAndAnswers.get(currentQuestion).getOption5().equals("null"))
            llOptions[4].setVisibility(View.GONE);
        else {
            mathViewoption5.setText("" + questionAndAnswers.get(currentQuestion).getOption5());
            llOptions[4].setVisibility(View.VISIBLE);
        }

        // All buttons are cleared first so the previous question's choice does not carry over. A
        // stored answer such as "3" then checks rdOptionBtn[2]; the value must be "0" or 1 to 5.
        ClearResponse();
        if (!questionAndAnswers.get(currentQuestion).getUserAnswer().trim().equals("0")) {
            int uChoice = Integer.parseInt(questionAndAnswers.get(currentQuestion).getUserAnswer().trim());
            rdOptionBtn[uChoice - 1].setChecked(true);
        }
        // Selecting the spinner entry can fire its listener, which calls gotoQuestion. Since the
        // category now matches the current question, gotoQuestion does nothing and the shown
        // question stays.
        if (!questionAndAnswers.get(currentQuestion).getCategory().equals("null")) {
            Quizcategories.setSelection(getSpinnerIndex(Quizcategories, questionAndAnswers.get(currentQuestion).getCategory()));
            Quizcategories1.setSelection(getSpinnerIndex(Quizcategories1, questionAndAnswers.get(currentQuestion).getCategory()));
        }
        Log.d("RevBtnCLick", "At Print Question Ending " + currentQuestion);

    }

    /**
     * Unchecks all five buttons without touching the stored answer. Callers that also need to
     * reset the stored answer do that themselves.
     */
    private void ClearResponse() {
        for (int i = 0; i < 5; i++) {
            rdOptionBtn[i].setChecked(false);
        }
    }

    /**
     * Stores the last checked option, if any, as the 1-based answer. checkedIndex stays at the sentinel 9
     * when nothing is checked, and 9 can never be a real index from 0 to 4. The question is then
     * painted as answered-and-marked or as review, and the quiz moves on either way.
     */
    private void MarkForReview() {
        int checkedIndex = 9;
        for (int i = 0; i < 5; i++) {
            if (rdOptionBtn[i].isChecked()) {
                String uAns = "" + (i + 1);
                questionAndAnswers.get(currentQuestion).setUserAnswer(uAns);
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
        NextQuestion();
    }

    /**
     * Only recolours the grid button. The callers have already stored user answer "0" and status
     * "2".
     */
    private void NotAnswered() {
        revBtn[currentQuestion].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_not_answered));
        revBtn[currentQuestion].setTextColor(Color.parseColor("WHITE"));
    }

    /**
     * Wraps past the last question to the first, so with 10 questions index 9 goes to 0.
     */
    private void NextQuestion() {
        currentQuestion = currentQuestion + 1;
        if (currentQuestion > questionAndAnswers.size() - 1)
            currentQuestion = 0;
        Log.d("RevBtnCLick", "Next Question");
        printQuestion();
    }

    /**
     * Wraps below zero to the last index, so with 10 questions index 0 goes to 9.
     */
    private void PrevQuestion() {
        currentQuestion = currentQuestion - 1;
        if (currentQuestion < 0)
            currentQuestion = questionAndAnswers.size() - 1;
        Log.d("RevBtnCLick", "Prev Question");
        printQuestion();
    }

    /**
     * Slides the panel left by its own current width so it ends just off screen. ShowLeftPannel
     * slides it back to translation 0, and both animations take 500 ms.
     */
    private void HideLeftPannel() {
        leftPannel.animate().translationX(-leftPannel.getWidth()).setDuration(500);
    }

    private void ShowLeftPannel() {
        leftPannel.animate().translationX(0).setDuration(500);
    }

    /**
     * Uses the same scan as MarkForReview, with 9 as the no-choice marker. A checked option is
     * stored as its 1-based number with status "3", the grid button turns answered, and the quiz
     * advances. With nothing checked, the screen stays and asks for a choice, leaving the stored
     * answer and status untouched.
     */
    private void SaveAndNext() {
        int checkedIndex = 9;
        for (int i = 0; i < 5; i++) {
            if (rdOptionBtn[i].isChecked()) {
                String uAns = "" + (i + 1);
                questionAndAnswers.get(currentQuestion).setUserAnswer(uAns);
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
     * Builds a comma-joined list of distinct trimmed categories in first-seen order, skipping
     * "null", and gives it to both spinners. Example: categories A, null, B, A give "A,B". With no
     * categories, splitting the empty string gives the adapter a single empty entry.
     */
    private void AssignQuizCategories() {
        String cats = "";
        for (QuestionAndAnswers qa : questionAndAnswers) {
            if (!qa.getCategory().trim().equals("null")) {
                // Duplicates are found by splitting the string built so far. While it is still
                // empty, the split yields one empty entry, which no non-blank category matches.
                if (!Arrays.asList(cats.split(",")).contains(qa.getCategory().trim())) {
                    if (cats.trim().length() == 0) {
                        cats = cats + qa.getCategory().trim();
                    } else {
                        cats = cats + "," + qa.getCategory().trim();
                    }
                }
            }
        }
        String[] cat = cats.split(",");
        // One adapter instance backs both spinners, so they always list the same entries at the
        // same positions.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, cat);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Quizcategories.setAdapter(spinnerArrayAdapter);
        Quizcategories1.setAdapter(spinnerArrayAdapter);

        // Regroups the questions so each category's questions sit together in spinner order, with
        // the uncategorised ones after them. The regrouped list replaces the old one only when at
        // least one category was found. Otherwise the arrival order is kept.
        ArrayList<QuestionAndAnswers> temp = new ArrayList<QuestionAndAnswers>();
        for (String ca : cat) {
            for (QuestionAndAnswers qa : questionAndAnswers) {
                if (qa.getCategory().trim().equals(ca.trim()))
                    temp.add(qa);
            }
        }
        for (QuestionAndAnswers qa : questionAndAnswers) {
            if (!temp.contains(qa))
                temp.add(qa);
        }
        // When no category was found, the list keeps its arrival order and no extra render happens
        // here.
        if (cats.trim().length() > 0) {
            questionAndAnswers.clear();
            questionAndAnswers.addAll(temp);
            currentQuestion = 0;
            Log.d("RevBtnCLick", "Assign Quiz Categories");
            printQuestion();
        }
    }

    /**
     * Searches the spinner's items in order, ignoring case, and returns the first match. It
     * returns 0 when nothing matches, so an unknown category selects the first entry.
     */
    private int getSpinnerIndex(Spinner spinner, String myString) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Jumps to the first question whose trimmed category equals the chosen one, unless the current
     * question already belongs to it (compared ignoring case). Example: with grouped categories A,
     * A, B and index 1 shown, choosing B goes to index 2 and choosing A stays at 1.
     */
    private void gotoQuestion(String category) {
        if (!questionAndAnswers.get(currentQuestion).getCategory().toUpperCase().trim().equals(category.toUpperCase().trim())) {
            for (int i = 0; i < questionAndAnswers.size(); i++) {
                if (questionAndAnswers.get(i).getCategory().trim().equals(category.trim())) {
                    currentQuestion = i;
                    Log.d("RevBtnCLick", "Goto Question");
                    printQuestion();
                    break;
                }
            }
        }
    }

    /**
     * Asks for confirmation. On Yes, it first stops any countdown so onFinish cannot raise the
     * Time Over dialog later. It then shows a loaded ad unless the subscription is "Yes", and
     * opens the results when the ad closes or fails, or at once when there is no ad. No only
     * closes the dialog.
     */
    private void SubmitTest() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure\nYou want to finish and Submit ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (countDownTimer != null)
                            countDownTimer.cancel();
                        if (mInterstitialAd != null && !SubscriptionActivated.equals("Yes")) {
                            mInterstitialAd.show(CompetitiveExamNonTimerQuizActivity.this);
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.d("VIDEO_AD", "The ad was dismissed.");
                                    GotoCompetitiveExamNonTimerQuizResult();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    Log.d("VIDEO_AD", "The ad failed to show.");
                                    GotoCompetitiveExamNonTimerQuizResult();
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
                            GotoCompetitiveExamNonTimerQuizResult();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Passes the answered list, with each entry's user answer and status, to the result screen
     * along with the count and subscription flags. The list goes as a Serializable extra, so its
     * entries must be serializable when the intent is sent. Calling finish here removes the quiz
     * from the back stack, so Back from the results does not return to it.
     */
    private void GotoCompetitiveExamNonTimerQuizResult() {
        Intent intent = new Intent(this, CompetitiveExamDisplayResultActivity.class);
        intent.putExtra("questionAndAnswers", questionAndAnswers);
        intent.putExtra("maxQuestions", maxQuestions);
        intent.putExtra("SubscriptionActivated", SubscriptionActivated);
        intent.putExtra("courseSubscription", courseSubscription);
        finish();
        startActivity(intent);
    }

    /**
     * Back only asks for confirmation. The default back behaviour, which closes the screen, runs
     * on the Yes path after any ad has been dismissed or has failed to show. No keeps the quiz
     * open, and any countdown keeps running.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure\nYou want to close this ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (countDownTimer != null)
                            countDownTimer.cancel();
                        if (mInterstitialAd != null && !SubscriptionActivated.equals("Yes")) {
                            mInterstitialAd.show(CompetitiveExamNonTimerQuizActivity.this);
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.d("VIDEO_AD", "The ad was dismissed.");
                                    CompetitiveExamNonTimerQuizActivity.super.onBackPressed();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    Log.d("VIDEO_AD", "The ad failed to show.");
                                    CompetitiveExamNonTimerQuizActivity.super.onBackPressed();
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
                            CompetitiveExamNonTimerQuizActivity.super.onBackPressed();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Opens the dashboard on top of this screen without finishing it.
     */
    private void GotoNewDashBoard(){
        startActivity(new Intent(CompetitiveExamNonTimerQuizActivity.this, NewDashBoardActivity.class));
    }

}
