/*
 * Runs a quiz challenge for the signed-in user. The test record under tests/testId supplies the
 * question ids, the topic and the challenger's score; each question is then fetched from topics
 * and shown one at a time with a countdown. Next stores the chosen option's tag, or "0", on the
 * current question and advances, and when a timer runs out it clicks Next for the user while Next
 * is visible. Finish scores the answers against the challenger's score, resolves the user's full
 * name from myusers, writes the result back to the test, deletes the pending challenge and opens
 * ShowResultActivity. Shared state lives in fields: currentQuestion indexes questionAndAnswers,
 * time holds the current question's remaining seconds, and countDownTimer is replaced for every
 * question.
 */
package in.peldatra.pgdca;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import in.peldatra.pgdca.Model.AllQuizPerformances;
import in.peldatra.pgdca.Model.QuestionAndAnswers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * All state lives in fields that the database callbacks, timer callbacks and click handlers read
 * and update directly; all of them run on the main thread.
 */
public class AcceptQuizChallengeActivity extends AppCompatActivity {
    /**
     * Top-level database node read from a string resource; every path this screen reads or writes
     * is built under it.
     */
    private String databaseRoot;
    private LinearLayout llQuestionAnswer;
    private Bundle extras;
    private AdView mAdView;
    private Query query2;
    private InterstitialAd mInterstitialAd;
    private ArrayList<Integer> qNo = new ArrayList<Integer>();
    /**
     * maxQuestions starts as an intent extra but is replaced by the count of question ids in the
     * test record. It stays a String and is parsed with Integer.parseInt wherever it bounds a loop
     * or an index, so it must hold a decimal number before Next or Finish is pressed.
     */
    private String quizId, maxQuestions, quizName, qType, testId, totQuestions;
    private Button btnNext, btnFinish, btnShowResult,btnAllQuizPerformances;
    private RadioGroup rgOptions;
    private RadioButton rbOption1, rbOption2, rbOption3, rbOption4, rbOption5;
    private ImageView ivQuestion;
    private WebView wvQuestion;
    /**
     * time is the remaining seconds of the current question: printQuestion sets it from the
     * question and every timer tick decrements it, so the timer, the label and the webview restart
     * in onPageFinished all share it. currentQuestion is the zero-based index into
     * questionAndAnswers.
     */
    private int time, q1, q2, q3, q4, q5,currentQuestion;
    private String questionId, question;
    private TextView tvQuestionNumber, tvTimer, tvQuesion,tvUserName,tvResult;
    /**
     * score is the user's count of correct answers and is rebuilt on every Finish; opponentScore
     * is the score stored on the test record by the challenger. selectedOption holds the view id
     * of the checked radio button, or -1 when none is checked.
     */
    private Integer selectedOption,score,opponentScore;
    /**
     * A new timer is built for every question and the field is set to null after the last answer,
     * which is why later uses check it for null first.
     */
    private CountDownTimer countDownTimer;
    private DatabaseReference myref;
    /**
     * Questions in the order their database reads complete; index i is what printQuestion(i) shows
     * and where Next stores the answer.
     */
    private ArrayList<QuestionAndAnswers> questionAndAnswers;
    private String userQns = "";
    /**
     * Comma-separated answer tags built by Finish, one per question in list order, and written to
     * the test as opponentAns.
     */
    private String userAns = "";
    /**
     * Score line, e.g. "Your Score : 3 : 2" followed by the outcome on a second line; it is passed
     * on to ShowResultActivity.
     */
    private String result = "";
    /**
     * The test's question ids after splitting userQns on commas; the array's length becomes
     * maxQuestions.
     */
    private String[] questionNos;
    private String userName;
    /**
     * Hidden at start and made visible only once a native ad arrives in LoadNativeAd.
     */
    TemplateView nativeAdTemplateView;
    ProgressBar pbAcceptQuiz;

    /**
     * Sets up views, ads and defaults. When the intent has extras, it starts the test read and
     * attaches the Next, Finish and Show Result handlers; questions appear only after every
     * question read has landed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_quiz_challenge);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        pbAcceptQuiz = findViewById(R.id.pbAcceptQuiz);
        // The progress bar is shown only while an image question downloads.
        pbAcceptQuiz.setVisibility(View.GONE);
        tvResult = findViewById(R.id.tvAqaResult);
        tvTimer = findViewById(R.id.tvAqaTimer);
        tvUserName = findViewById(R.id.tvAqaUserName);
        btnShowResult = findViewById(R.id.btnAqaShowResult);
        mAdView = findViewById(R.id.adAqaView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        nativeAdTemplateView = findViewById(R.id.id_ad_template_view);
        nativeAdTemplateView.setVisibility(View.GONE);
        LoadNativeAd();
        //=== Full Screen Ad Loading===
        AdRequest adRequest1 = new AdRequest.Builder().build();
        // mInterstitialAd stays null until this single load succeeds and is set back to null on
        // failure. Every later show checks it first, so an ad that never loads just skips the ad
        // step.
        InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest1,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
        databaseRoot = getString(R.string.database_root);
        llQuestionAnswer = findViewById(R.id.llAqaQuestionAnswer);
        // The question area stays hidden until the first text or image question is printed.
        llQuestionAnswer.setVisibility(View.GONE);
        myref = FirebaseDatabase.getInstance().getReference();
        questionAndAnswers = new ArrayList<QuestionAndAnswers>();
        // These defaults are set before any listener is attached, so the first callbacks and
        // clicks see zero scores, empty answer strings and 60 seconds.
        score = 0;
        opponentScore = 0;
        time = 60;
        userAns = "";
        userQns = "";
        score = 0;
        userName = "";
        rgOptions = findViewById(R.id.AqaRadioGroup);
        rbOption1 = findViewById(R.id.Aqaoption1);
        rbOption2 = findViewById(R.id.Aqaoption2);
        rbOption3 = findViewById(R.id.Aqaoption3);
        rbOption4 = findViewById(R.id.Aqaoption4);
        rbOption5 = findViewById(R.id.Aqaoption5);
        tvQuesion = findViewById(R.id.tvAqaQuestion);
        ivQuestion = findViewById(R.id.ivAqaQuesion);
        wvQuestion = findViewById(R.id.wvAqaQuestion);
        tvQuestionNumber = findViewById(R.id.tvAqaQuestionNumber);
        wvQuestion.setWebChromeClient(new WebChromeClient());
        wvQuestion.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Cancel before replacing: otherwise the old timer keeps ticking, both timers
                // decrement the shared time field and both could click Next when they expire.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                newCountDownTimer(time, 1000, true);
                countDownTimer.start();

            }
        });
        // JavaScript is enabled for the question pages. Pinch zoom works while the on-screen zoom
        // buttons stay hidden, and clearCache(true) also drops disk-cached files so question URLs
        // are fetched again.
        wvQuestion.getSettings().setJavaScriptEnabled(true);
        wvQuestion.getSettings().setBuiltInZoomControls(true);
        wvQuestion.getSettings().setDisplayZoomControls(false);
        wvQuestion.clearCache(true);
        currentQuestion = 0;
        q1 = 0;
        q2 = 0;
        q3 = 0;
        q4 = 0;
        q5 = 0;
        btnNext = findViewById(R.id.btnAqaNext);
        btnFinish = findViewById(R.id.btnAqaFinish);
        // This button is made visible only by the Show Result handler.
        btnAllQuizPerformances = findViewById(R.id.btnAqaShowAllQuizPerformances);
        // Perform action on click
        btnAllQuizPerformances.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(getApplicationContext(), ShowAllQuizPerformancesActivity.class);
                startActivity(intent1);
            }
        });
        // Question loading and every button handler are wired only when the intent carries extras.
        // Without extras the screen stays on its empty layout and Next, Finish and Show Result do
        // nothing.
        extras = getIntent().getExtras();
        if (extras != null) {
            quizId = extras.getString("quizId");
            quizName = extras.getString("quizName");
            maxQuestions = extras.getString("maxQuestions");
            totQuestions = extras.getString("totQuestions");
            // testId keys the record under tests, the entry in the user's test list and the entry
            // under challenges.
            testId = extras.getString("testId");

            // Read once: the write at Finish must not fetch and append the questions again.
            myref.child(databaseRoot).child("tests").child(testId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // A test node with no children loads nothing, and the screen stays without
                    // questions.
                    if(snapshot.hasChildren()){
                        // Each field comes from a fresh getValue mapping of the same snapshot into
                        // AllQuizPerformances. The stored score is the challenger's, so it becomes
                        // opponentScore here and must parse as an integer.
                        userQns = "" + snapshot.getValue(AllQuizPerformances.class).getUserQns();
                        quizId = "" + snapshot.getValue(AllQuizPerformances.class).getQuizId();
                        opponentScore = Integer.parseInt("" + snapshot.getValue(AllQuizPerformances.class).getScore());

                        // Example: userQns "a,b,c" gives three ids, maxQuestions "3", and three
                        // separate reads of topics/<quizId>/a, /b and /c.
                        if (userQns.trim().length() > 0) {
                            questionNos = userQns.split(",");
                            maxQuestions = Integer.toString(questionNos.length);
                            // Every read starts here at once. The callbacks arrive later, each on
                            // its own, so the list follows the order in which the reads complete.
                            for (int p = 1; p <= Integer.parseInt(maxQuestions); p++) {
                                questionId = questionNos[p - 1];
                                query2 = myref.child(databaseRoot).child("topics").child(quizId).child(questionId);
                                query2.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                                        // A question node without children is never added, so the
                                        // list never reaches maxQuestions and no question is
                                        // printed.
                                        if (snapshot.hasChildren()) {
                                            // Copies each field from the mapped snapshot into a
                                            // new object, mapping the snapshot again for every
                                            // field.
                                            QuestionAndAnswers loadedQuestion = new QuestionAndAnswers();
                                            loadedQuestion.setQuestion(snapshot.getValue(QuestionAndAnswers.class).getQuestion());
                                            loadedQuestion.setqType(snapshot.getValue(QuestionAndAnswers.class).getqType());
                                            loadedQuestion.setCorrect(snapshot.getValue(QuestionAndAnswers.class).getCorrect());
                                            loadedQuestion.setOption1(snapshot.getValue(QuestionAndAnswers.class).getOption1());
                                            loadedQuestion.setOption2(snapshot.getValue(QuestionAndAnswers.class).getOption2());
                                            loadedQuestion.setOption3(snapshot.getValue(QuestionAndAnswers.class).getOption3());
                                            loadedQuestion.setOption4(snapshot.getValue(QuestionAndAnswers.class).getOption4());
                                            loadedQuestion.setOption5(snapshot.getValue(QuestionAndAnswers.class).getOption5());
                                            loadedQuestion.setTime(snapshot.getValue(QuestionAndAnswers.class).getTime());
                                            loadedQuestion.setqId(snapshot.getValue(QuestionAndAnswers.class).getqId());
                                            loadedQuestion.setRelatedVideo(snapshot.getValue(QuestionAndAnswers.class).getRelatedVideo());
                                            questionAndAnswers.add(loadedQuestion);
                                            // Fires when the list size equals maxQuestions: with
                                            // three ids, the third completed read prints question
                                            // 0 and reveals Next, while earlier completions only
                                            // add to the list.
                                            if (questionAndAnswers.size() > Integer.parseInt(maxQuestions) - 1) {
                                                printQuestion(currentQuestion);
                                                btnNext.setVisibility(View.VISIBLE);
                                            }
                                        }

                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError error) {

                                    }
                                });

                            }

                        }
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
            // Next both advances and closes the last question; the timer's onFinish also reaches
            // it through callOnClick.
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example with maxQuestions "3": clicks at index 0 and 1 take this branch and
                    // move to 1 and 2; at index 2 the else branch ends the quiz.
                    if (currentQuestion < Integer.parseInt(maxQuestions) - 1) {
                        selectedOption = rgOptions.getCheckedRadioButtonId();
                        // No checked button gives the answer "0". Otherwise the answer is the tag
                        // set on the chosen RadioButton in the layout, so the tags must use the
                        // same values as each question's correct field.
                        if (selectedOption == -1) {

                            questionAndAnswers.get(currentQuestion).setUserAnswer("0");
                        } else {
                            questionAndAnswers.get(currentQuestion).setUserAnswer("" + findViewById(selectedOption).getTag());
                        }
                        // Cancel before printing so the old timer cannot expire and click Next
                        // again during the next question.
                        countDownTimer.cancel();
                        printQuestion(++currentQuestion);

                    } else {
                        int lastselectedOption = rgOptions.getCheckedRadioButtonId();

                        if (lastselectedOption == -1) {
                            questionAndAnswers.get(currentQuestion).setUserAnswer("0");
                        } else {
                            questionAndAnswers.get(currentQuestion).setUserAnswer("" + findViewById(lastselectedOption).getTag());
                        }
                        countDownTimer.cancel();
                        // Nulling the timer lets Finish and back navigation skip cancelling it;
                        // with Next hidden as well, no timer can call it again.
                        countDownTimer = null;
                        btnFinish.setVisibility(View.VISIBLE);
                        btnNext.setVisibility(View.GONE);
                        // show full screen ad
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(AcceptQuizChallengeActivity.this);

                        }
                        Toast.makeText(AcceptQuizChallengeActivity.this, "Last Question", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Finish can be pressed more than once, for example after typing a name, so score and
            // userAns are rebuilt from scratch on each press.
            btnFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    score = 0;
                    userAns = "";
                    // Builds userAns in list order and adds a point where the question's correct
                    // value equals the stored answer string exactly. Example: answers "2","0","4"
                    // against correct "2","3","4" give userAns "2,0,4" and score 2.
                    for (int p = 1; p <= Integer.parseInt(maxQuestions); p++) {

                        if (p > 1) {
                            userQns = userQns + ",";
                            userAns = userAns + ",";
                        }
                        userAns = userAns + "" + questionAndAnswers.get(p - 1).getUserAnswer();
                        if ((questionAndAnswers.get(p - 1).getCorrect()).equals(questionAndAnswers.get(p - 1).getUserAnswer())) {
                            score = score + 1;
                        }
                    }
                    // Equal scores give the draw message. The user's score is printed first, then
                    // the challenger's.
                    if(score > opponentScore){
                        result = "Your Score : " + Integer.toString(score) + " : "+ Integer.toString(opponentScore)+ "\n You Win!";
                    } else if(score < opponentScore){
                        result = "Your Score : " + Integer.toString(score) + " : "+ Integer.toString(opponentScore)+ "\n You Loose!";
                    }else {
                        result = "Your Score : " + Integer.toString(score) + " : "+ Integer.toString(opponentScore)+ "\n Its Draw!";
                    }
                    // Hides the question area before the name lookup, so only the result or the
                    // name field remains.
                    ivQuestion.setVisibility(View.GONE);
                    wvQuestion.setVisibility(View.GONE);
                    tvQuesion.setVisibility(View.GONE);
                    rgOptions.setVisibility(View.GONE);
                    btnNext.setVisibility(View.GONE);
                    tvQuestionNumber.setVisibility(View.GONE);
                    // Reads the signed-in user's profile once. A signed-in user is required, since
                    // getUid() is called directly on getCurrentUser().
                    myref.child(databaseRoot).child("myusers").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            if (snapshot.hasChildren()) {
                                // A stored full name equal to the string "null" counts as no name.
                                // askUserFullName only reveals the field and the text is checked
                                // at once in this same callback, so a name typed after the field
                                // appears is used only on a later Finish press.
                                if ((snapshot.getValue(retriveFromFirebaseDatabase.class).getFullname()).equals("null")) {
                                    askUserFullName();
                                    if (tvUserName.getText().toString().trim().length() > 0) {
                                        myref.child(databaseRoot).child("myusers").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("fullname").setValue(tvUserName.getText().toString().trim());
                                        userName = tvUserName.getText().toString().trim();
                                        // Order: write the user's result to the test, delete the
                                        // pending challenge, show the result text, then hand over
                                        // to ShowResultActivity with the question list, the count
                                        // and the result line.
                                        storeOpponentTest();
                                        removeChallenge(testId);
                                        tvQuesion.setVisibility(View.VISIBLE);
                                        tvQuesion.setText(result);
                                        tvUserName.setVisibility(View.GONE);
                                        Intent intent = new Intent(getApplicationContext(), ShowResultActivity.class);
                                        // The list goes in as a Serializable extra, so every
                                        // QuestionAndAnswers in it must be serializable when the
                                        // intent is delivered.
                                        intent.putExtra("questionAndAnswers", questionAndAnswers);
                                        intent.putExtra("maxQuestions", maxQuestions);
                                        intent.putExtra("result", result);
                                        if (countDownTimer != null) {
                                            countDownTimer.cancel();
                                        }
                                        finish();
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please Enter Your Name!", Toast.LENGTH_SHORT).show();

                                    }

                                } else {
                                    // With a stored name no input is needed, and the result flow
                                    // runs at once.
                                    userName = "" + snapshot.getValue(retriveFromFirebaseDatabase.class).getFullname();
                                    storeOpponentTest();
                                    removeChallenge(testId);
                                    tvQuesion.setVisibility(View.VISIBLE);
                                    tvQuesion.setText(result);
                                    Intent intent = new Intent(getApplicationContext(), ShowResultActivity.class);
                                    intent.putExtra("questionAndAnswers", questionAndAnswers);
                                    intent.putExtra("maxQuestions", maxQuestions);
                                    intent.putExtra("result", result);
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    finish();
                                    startActivity(intent);

                                }

                            } else {
                                // A user with no profile node takes the same path as the "null"
                                // name and is asked for a name on this pass.
                                askUserFullName();
                                if (tvUserName.getText().toString().trim().length() > 0) {
                                    myref.child(databaseRoot).child("myusers").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("fullname").setValue(tvUserName.getText().toString().trim());
                                    userName = tvUserName.getText().toString().trim();
                                    storeOpponentTest();
                                    removeChallenge(testId);
                                    tvQuesion.setVisibility(View.VISIBLE);
                                    tvQuesion.setText(result);
                                    tvUserName.setVisibility(View.GONE);
                                    Intent intent = new Intent(getApplicationContext(), ShowResultActivity.class);
                                    intent.putExtra("questionAndAnswers", questionAndAnswers);
                                    intent.putExtra("maxQuestions", maxQuestions);
                                    intent.putExtra("result", result);
                                    finish();
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please Enter Your Name!", Toast.LENGTH_SHORT).show();

                                }

                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });


                }
            });
            // When the name field is showing, Show Result saves a typed name and reveals the
            // result text. The all-performances button is revealed in every case, even when the
            // name is missing and only the toast appears.
            btnShowResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tvUserName.getVisibility() == View.VISIBLE) {
                        if (tvUserName.getText().toString().trim().length() > 0) {
                            myref.child(databaseRoot).child("myusers").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("fullname").setValue(tvUserName.getText().toString().trim());
                            userName = tvUserName.getText().toString().trim();
                            tvQuesion.setVisibility(View.VISIBLE);
                            btnShowResult.setClickable(false);
                            btnShowResult.setVisibility(View.GONE);
                            tvUserName.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(getApplicationContext(), "Please Enter Your Name!", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        tvQuesion.setVisibility(View.VISIBLE);
                        btnShowResult.setVisibility(View.GONE);
                        tvUserName.setVisibility(View.GONE);
                    }
                    btnAllQuizPerformances.setVisibility(View.VISIBLE);
                }
            });


        }

    }

    /**
     * Only reveals the name input; reading and saving its text is left to the Finish and Show
     * Result handlers.
     */
    private void askUserFullName() {
        tvUserName.setVisibility(View.VISIBLE);

    }

    /**
     * Shows question i: clears the previous choice, fills or hides the five options, sets the
     * counter and the time, then shows the text, image or webview form and starts or prepares its
     * countdown. i must be a valid index into questionAndAnswers.
     */
    private void printQuestion(int i) {

        selectedOption = -1;
        rgOptions.clearCheck();
        // An option stored as the string "null" hides its button, so questions with fewer than
        // five choices show only the buttons they use. A Java null value here would throw on
        // equals.
        if ((questionAndAnswers.get(i).getOption1()).equals("null")) {
            rbOption1.setVisibility(View.GONE);
        } else {
            rbOption1.setText("" + questionAndAnswers.get(i).getOption1());
            rbOption1.setVisibility(View.VISIBLE);
        }
        if ((questionAndAnswers.get(i).getOption2()).equals("null")) {
            rbOption2.setVisibility(View.GONE);
        } else {
            rbOption2.setText("" + questionAndAnswers.get(i).getOption2());
            rbOption2.setVisibility(View.VISIBLE);
        }
        if ((questionAndAnswers.get(i).getOption3()).equals("null")) {
            rbOption3.setVisibility(View.GONE);
        } else {
            rbOption3.setText("" + questionAndAnswers.get(i).getOption3());
            rbOption3.setVisibility(View.VISIBLE);
        }
        if ((questionAndAnswers.get(i).getOption4()).equals("null")) {
            rbOption4.setVisibility(View.GONE);
        } else {
            rbOption4.setText("" + questionAndAnswers.get(i).getOption4());
            rbOption4.setVisibility(View.VISIBLE);
        }
        if ((questionAndAnswers.get(i).getOption5()).equals("null")) {
            rbOption5.setVisibility(View.GONE);
        } else {
            rbOption5.setText("" + questionAndAnswers.get(i).getOption5());
            rbOption5.setVisibility(View.VISIBLE);
        }
        // Example: i = 1 with maxQuestions "5" shows "Q.2/5".
        tvQuestionNumber.setText("Q." + Integer.toString(i + 1) + "/" + maxQuestions);
        // A time of "null" gives 30 seconds; any other value must parse as a whole number of
        // seconds.
        if ((questionAndAnswers.get(i).getTime()).equals("null")) {
            time = 30;
        } else {
            time = Integer.parseInt(questionAndAnswers.get(i).getTime());
        }
        // A qType other than text, image or webview changes the options but shows no question form
        // and starts no timer.
        if ((questionAndAnswers.get(i).getqType()).equals("text")) {
            tvQuesion.setText(questionAndAnswers.get(i).getQuestion());
            tvQuesion.setVisibility(View.VISIBLE);
            wvQuestion.setVisibility(View.GONE);
            ivQuestion.setVisibility(View.GONE);
            newCountDownTimer(time, 1000, true);
            countDownTimer.start();
            llQuestionAnswer.setVisibility(View.VISIBLE);
        } else if ((questionAndAnswers.get(i).getqType()).equals("image")) {
            // The timer is built here but started only in onResourceReady, so the countdown begins
            // once the picture is on screen. If the load fails, only the progress bar is hidden
            // and the question has no countdown until Next is pressed.
            newCountDownTimer(time, 1000, true);
            pbAcceptQuiz.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext())
                    .load("" + questionAndAnswers.get(i).getQuestion())
                    .fitCenter()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            pbAcceptQuiz.setVisibility(View.GONE);

                            // Returning false lets Glide go on and update the target as usual;
                            // this listener only clears the progress bar.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            pbAcceptQuiz.setVisibility(View.GONE);
                            countDownTimer.start();
                            // Returning false lets Glide put the drawable into ivQuestion itself.
                            return false;
                        }
                    })
                    .into(ivQuestion);
            tvQuesion.setVisibility(View.GONE);
            wvQuestion.setVisibility(View.GONE);
            ivQuestion.setVisibility(View.VISIBLE);
            llQuestionAnswer.setVisibility(View.VISIBLE);
        } else if ((questionAndAnswers.get(i).getqType()).equals("webview")) {
            // For webview questions onPageFinished replaces this timer with a new one from the
            // current time field.
            wvQuestion.loadUrl("" + questionAndAnswers.get(i).getQuestion());
            tvQuesion.setVisibility(View.GONE);
            wvQuestion.setVisibility(View.VISIBLE);
            ivQuestion.setVisibility(View.GONE);

            // While the page loads, this timer ticks down the shared time field. Example: time 30
            // and about three seconds of loading leave the onPageFinished timer starting near 27.
            newCountDownTimer(time, 1000, true);
            countDownTimer.start();
        }
        // Every child of the radio group is cast to RadioButton, so the group must hold only radio
        // buttons; each is made clickable again and given the default border background.
        for (int q = 0; q < rgOptions.getChildCount(); q++) {
            ((RadioButton) rgOptions.getChildAt(q)).setClickable(true);
            ((RadioButton) rgOptions.getChildAt(q)).setBackgroundResource(R.drawable.button_border_blue_white_background);

        }


    }

    /**
     * Pads a number to two digits for the timer label: 5 gives "05", 12 gives "12".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    /**
     * The length comes from the time field times interval; e.g. time 30 with interval 1000 gives
     * 30000 ms, ticking every second. With exists false no timer is built and the field is set to
     * null, so callers that call start() right away must pass true.
     */
    public void newCountDownTimer(int timer, int interval, boolean exists) {
        //Check if this is a time based test or not
        if (exists) {
            countDownTimer = new CountDownTimer(time * interval, interval) {
                @Override
                public void onTick(long l) {
                    // Each tick shows the field and then decrements it, so the label counts 0:30,
                    // 0:29 and so on, and time always holds what is left for the current question.
                    tvTimer.setText("0:" + checkDigit(time--));
                }

                @Override
                public void onFinish() {

                    // on time over move on to the next question
                    if (exists) {
                        tvTimer.setText("time Over!");
                        if (btnNext.getVisibility() == View.VISIBLE) {
                            btnNext.callOnClick();
                        }
                    } else {
                        tvTimer.setText("Finish!");
                    }
                }
            };
        }
        //If this is not a time based test, timer must be set to null at this point
        else {
            countDownTimer = null;
        }

    }

    /**
     * Writes the user's result in two independent updates: the test id into the user's own test
     * list, and the score, the comma-separated answers and the status "Accepted" onto the shared
     * test record. All values are stored as strings.
     */
    public void storeOpponentTest() {
        Map<String, Object> updateById = new HashMap<>();
        Map<String, Object> updateById1 = new HashMap<>();
        // updateChildren changes only these keys, so the challenger's score and question list on
        // the same test record stay in place.
        updateById.put("opponentScore", score + "");
        updateById.put("opponentAns", userAns + "");
        updateById.put("opponentStatus", "Accepted");

        updateById1.put("testId", testId);
        String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        myref.child(databaseRoot).child("myusers").child(userId).child("test").child(testId).updateChildren(updateById1).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // The completion listeners for both writes take no action, whether or not the
                // write succeeds.
                if (task.isSuccessful()) {

                }
            }
        });
        myref.child(databaseRoot).child("tests").child(testId).updateChildren(updateById).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {

                }
            }
        });

    }

    // remove challenge
    public void removeChallenge(String testId) {


        // Get the object reference from ID
        Query q = myref.child(databaseRoot).child("challenges").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child(testId);

        // Reads challenges/<current user>/<testId> once and removes the whole node only when it
        // has children. The testId parameter shadows the field, and the only caller passes the
        // field's value.
        q.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // Check if data is found or not
                if (snapshot.hasChildren()) {

                    // Delete the Record with the Key
                    snapshot.getRef().removeValue();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


    }

    //Show full screen ad before leaving
    @Override
    public void onBackPressed() {

        // With an interstitial loaded, navigation to the dashboard happens only after the ad is
        // dismissed or fails to show. Without one, navigation happens immediately below.
        if (mInterstitialAd != null) {

            // The ad shows first, and its callback is set right after; both leaving paths are
            // handled in that callback.
            mInterstitialAd.show(AcceptQuizChallengeActivity.this);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // The countdown is cancelled before leaving so it cannot click Next after the
                    // dashboard opens.
                    Intent intent = new Intent(getApplicationContext(), NewDashBoardActivity.class);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    finish();
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show, as an ad already shown
                    // after the last question does; the screen is left all the same.
                    onAdDismissedFullScreenContent();
                }



                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                }
            });
        } else {
            // The default back handling is never called: with or without an ad, leaving stops the
            // timer, finishes this screen and opens NewDashBoardActivity.
            Intent intent = new Intent(getApplicationContext(), NewDashBoardActivity.class);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            finish();
            startActivity(intent);
        }

    }

    /**
     * Initializes the Mobile Ads SDK, then requests one native ad with the unit id from resources.
     * When it arrives, the hidden template view is shown, given a style with a plain ColorDrawable
     * background and bound to the ad; if no ad arrives, the view stays hidden.
     */
    private void LoadNativeAd()
    {
        MobileAds.initialize(this);
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_ad));
        AdLoader adLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                nativeAdTemplateView.setVisibility(View.VISIBLE);
                // Show the ad.
                NativeTemplateStyle styles = new
                        NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable()).build();

                nativeAdTemplateView.setStyles(styles);
                nativeAdTemplateView.setNativeAd(nativeAd);

            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
