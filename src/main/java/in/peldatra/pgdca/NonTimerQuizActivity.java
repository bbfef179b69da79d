/*
 * Runs an untimed multiple-choice quiz. onCreate records the chosen quiz on the signed-in user's
 * record, shuffles the question numbers 1..totQuestions, reads the first maxQuestions of them from
 * the Realtime Database and shows them one at a time through printQuestion. The questionAndAnswers
 * list and the currentQuestion index are shared by the Next, Show Answer and radio-group
 * listeners, which store each answer as the checked button's tag, or "0" when none is checked.
 * Finish joins the ids and answers into comma strings, counts the score and looks up the user's
 * stored name. Show Result then calls storeTest, whose new testId the Challenge button passes on.
 */
package in.peldatra.pgdca;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.peldatra.pgdca.Model.QuestionAndAnswers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NonTimerQuizActivity extends AppCompatActivity {
    private ImageView ivQuestion;
    /**
     * Intent extras carrying quizId, quizName, maxQuestions and totQuestions, all read as strings.
     */
    private Bundle extras;
    private LinearLayout llQuestionAnswer;
    /**
     * Questions are appended in the order the single-value reads return, which need not match the
     * shuffled order in qNo.
     */
    private ArrayList<QuestionAndAnswers> questionAndAnswers;
    private RadioGroup rgOptions;
    private DatabaseReference myref;
    /**
     * Up to five answer buttons; printQuestion hides any whose option text is the string "null".
     */
    private RadioButton rbOption1,rbOption2,rbOption3,rbOption4,rbOption5;

    private String qType,question,questionId;
    protected TextView tvQuesion,tvTimer,tvUserName;
    private String quizId, quizName,testId,maxQuestions,totQuestions;
    private WebView wvQuestion;
    private TextView tvQuestionNumber;
    protected Button btnNext,btnShowAnswer, btnFinish, btnShowResult, btnChallangeFriend, btnAllQuizPerformances;
    private int currentQuestion, q1,q2,q3,q4,q5;
    protected int time;
    private FirebaseUser user;
    /**
     * Id of the checked radio button, or -1 when none is checked; printQuestion resets it to -1.
     */
    private Integer selectedOption;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private RewardedAd rewardedAd;
    /**
     * Holds 1..totQuestions after shuffling; only the first maxQuestions entries are fetched.
     */
    private ArrayList<Integer> qNo = new ArrayList<>();
    /**
     * Built at Finish in question order. For example, three questions answered with tags 2,
     * nothing and 4 give userAns "2,0,4".
     */
    private String userQns = "", userAns = "";
    /**
     * Counts questions whose stored answer string exactly equals the question's correct string.
     */
    private Integer score = 0;
    /**
     * Top-level database child read from a string resource; every read and write in this class
     * goes under it.
     */
    private String userName = "",database_root;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of the quiz window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_non_timer_quiz);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        database_root=getString(R.string.database_root);


        tvTimer = findViewById(R.id.tvTimer);
        // No countdown runs here, so the timer view stays hidden.
        tvTimer.setVisibility(View.GONE);
        tvUserName = findViewById(R.id.tvUserName);
        btnShowResult = findViewById(R.id.btnShowResult);
        btnChallangeFriend = findViewById(R.id.btnChallengeFriend);
        llQuestionAnswer=findViewById(R.id.llQuestionAnswer);
        // The question area stays hidden until printQuestion shows it, or until the WebView
        // reports a finished page for a webview question.
        llQuestionAnswer.setVisibility(View.GONE);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Banner ad, loaded once per activity start.
        mAdView.loadAd(adRequest);


        AdRequest adRequestinterstial = new AdRequest.Builder().build();

        // The interstitial is loaded once, and mInterstitialAd stays null until onAdLoaded runs,
        // so every place that shows it checks for null first.
        InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequestinterstial, new InterstitialAdLoadCallback() {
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


        myref = FirebaseDatabase.getInstance().getReference();
        questionAndAnswers = new ArrayList<>();
        time = 60;
        userAns = "";
        userQns = "";
        score = 0;
        userName = "";
        // getCurrentUser returns null when nobody is signed in, so the getUid calls further down
        // require a signed-in user.
        user = FirebaseAuth.getInstance().getCurrentUser();
        rgOptions = findViewById(R.id.radioGroup);

        rbOption1 = findViewById(R.id.option1);
        rbOption2 = findViewById(R.id.option2);
        rbOption3 = findViewById(R.id.option3);
        rbOption4 = findViewById(R.id.option4);
        rbOption5 = findViewById(R.id.option5);
        tvQuesion = findViewById(R.id.tvQuestion);

        ivQuestion= findViewById(R.id.ivQuesion);
        wvQuestion=findViewById(R.id.wvQuestion);
        tvQuestionNumber=findViewById(R.id.tvQuestionNumber);
        wvQuestion.setWebChromeClient(new WebChromeClient());
       // For webview questions, printQuestion does not reveal the answer area itself; this
       // callback does so when the page finishes loading.
       WebViewClient mWebViewClient = new WebViewClient(){

           public void onPageFinished(WebView view, String url){
               super.onPageFinished(view,url);
               llQuestionAnswer.setVisibility(View.VISIBLE);
           }
       };
       wvQuestion.setWebViewClient(mWebViewClient);
       // JavaScript is enabled for question pages, and pinch zoom is allowed without on-screen
       // zoom buttons.
       wvQuestion.getSettings().setJavaScriptEnabled(true);
       wvQuestion.getSettings().setBuiltInZoomControls(true);
       wvQuestion.getSettings().setDisplayZoomControls(false);
        // clearCache(true) also clears disk files, so question pages are fetched again instead of
        // being served from cache.
        wvQuestion.clearCache(true);



        currentQuestion = 0; //store current question in this variable
        q1 = 0;
        q2 = 0;
        q3 = 0;
        q4 = 0;
        q5 = 0;
        btnNext = findViewById(R.id.btnNext);
        btnShowAnswer = findViewById(R.id.btnAnswer);
        btnFinish = findViewById(R.id.btnFinish);


        btnAllQuizPerformances = findViewById(R.id.btnShowAllQuizPerformances);
        // Opens the list of all past quiz performances; the button is only made visible after a
        // result is shown.
        btnAllQuizPerformances.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ShowAllQuizPerformancesActivity.class);
                startActivity(intent);
            }
        });
        extras = getIntent().getExtras();
        // Without extras, no questions load and only the radio-group listener is attached.
        if (extras != null) {

            quizId = extras.getString("quizId");
            quizName = extras.getString("quizName");
            maxQuestions=extras.getString("maxQuestions");
            totQuestions=extras.getString("totQuestions");

            // quizId must be non-null. A blank id skips the user-record update, but the question
            // fetch below still runs.
            if (quizId.trim().length() > 0) {

                HashMap<String , Object> postItems = new HashMap<>();
                postItems.put("quizId", quizId);
                postItems.put("quizName", quizName);
                postItems.put("maxQuestions",maxQuestions);
                postItems.put("totQuestions",totQuestions);


                // updateChildren merges these four keys into the user's record and leaves its
                // other children in place.
                myref.child(database_root).child("myusers").child(user.getUid()).updateChildren(postItems);

            }

            // Both counts must parse as ints, and maxQ must not exceed tot or qNo.get fails. For
            // example, tot=5, maxQ=3 and qNo shuffled to [4,1,5,2,3] read q4, q1 and q5.
            int tot = Integer.parseInt(totQuestions);
            int maxQ=Integer.parseInt(maxQuestions);

            for (int i = 1; i <= tot; i++) { qNo.add(i); }
            Collections.shuffle(qNo);
            for ( int i = 1; i <=maxQ;i++) {
                // questionId is overwritten on every pass, but each listener is attached to the
                // path built in that same pass.
                questionId = "q" + Integer.toString(qNo.get(i - 1));

                // One single-value read is made per chosen question; the callbacks arrive later on
                // the main thread, in any order.
                myref.child(database_root).child("topics").child(quizId).child(questionId).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // A node with no children is dropped without any message.
                        if (snapshot.hasChildren()) {
                            QuestionAndAnswers questionAndAnswer = new QuestionAndAnswers();

                            // Each getter call deserializes the snapshot again; the fields are
                            // copied one by one into a fresh object.
                            questionAndAnswer.setQuestion(snapshot.getValue(QuestionAndAnswers.class).getQuestion());
                            questionAndAnswer.setqType(snapshot.getValue(QuestionAndAnswers.class).getqType());
                            questionAndAnswer.setCorrect(snapshot.getValue(QuestionAndAnswers.class).getCorrect());
                            questionAndAnswer.setOption1(snapshot.getValue(QuestionAndAnswers.class).getOption1());
                            questionAndAnswer.setOption2(snapshot.getValue(QuestionAndAnswers.class).getOption2());
                            questionAndAnswer.setOption3(snapshot.getValue(QuestionAndAnswers.class).getOption3());
                            questionAndAnswer.setOption4(snapshot.getValue(QuestionAndAnswers.class).getOption4());
                            questionAndAnswer.setOption5(snapshot.getValue(QuestionAndAnswers.class).getOption5());
                            questionAndAnswer.setTime(snapshot.getValue(QuestionAndAnswers.class).getTime());
                            questionAndAnswer.setqId(snapshot.getValue(QuestionAndAnswers.class).getqId());
                            questionAndAnswer.setRelatedVideo(snapshot.getValue(QuestionAndAnswers.class).getRelatedVideo());

                            questionAndAnswers.add(questionAndAnswer);


                            // Rendering starts once all maxQ questions have arrived; fewer
                            // results means nothing is ever shown.
                            if (questionAndAnswers.size() > maxQ - 1) {
                                // The index is reset so that the first question shown is list
                                // entry 0, whichever read arrived first.
                                currentQuestion = 0;
                                printQuestion(currentQuestion);
                                btnNext.setVisibility(View.VISIBLE);
                                btnShowAnswer.setVisibility(View.VISIBLE);

                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });


            }


            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // maxQ - 1 is the last index. Below it the current answer is saved and the
                    // view advances; on it the answer is saved and only Finish is offered.
                    if (currentQuestion < maxQ - 1) {

                        // getCheckedRadioButtonId returns -1 when no option is checked, and that
                        // case is stored as "0".
                        int radioId = rgOptions.getCheckedRadioButtonId();

                        if (radioId == -1) {
                            questionAndAnswers.get(currentQuestion).setUserAnswer("0");

                        } else {
                            // The answer is the checked button's tag as a string, which Finish
                            // compares with getCorrect.
                            questionAndAnswers.get(currentQuestion).setUserAnswer("" + findViewById(radioId).getTag());
                        }

                        // The pre-increment moves the index before rendering, so the listeners now
                        // write to the next question.
                        printQuestion(++currentQuestion);


                    } else {
                        int radioId = rgOptions.getCheckedRadioButtonId();
                        if (radioId == -1) {
                            questionAndAnswers.get(currentQuestion).setUserAnswer("0");

                        } else {
                            questionAndAnswers.get(currentQuestion).setUserAnswer("" + findViewById(radioId).getTag());
                        }

                        // On the last question, Finish replaces Next and Show Answer.
                        btnFinish.setVisibility(View.VISIBLE);
                        btnNext.setVisibility(View.GONE);
                        btnShowAnswer.setVisibility(View.GONE);
                        Toast.makeText(NonTimerQuizActivity.this, "Last Question", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // Marks the current question's correct option and locks the options; printQuestion
            // unlocks them for the next question.
            btnShowAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The loop covers every child of the group, including hidden buttons, and
                    // casts each one to RadioButton.
                    for (int i = 0; i < rgOptions.getChildCount(); i++) {
                        ((RadioButton) rgOptions.getChildAt(i)).setClickable(false);
                        // For example, a correct value of "3" highlights the button whose tag is
                        // 3.
                        if (questionAndAnswers.get(currentQuestion).getCorrect().equals("" + rgOptions.getChildAt(i).getTag())) {
                            rgOptions.getChildAt(i).setBackgroundResource(R.color.ColorSuccess);
                        }
                    }
                }
            });
            btnFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Finish is disabled and hidden so the results are built from a single click.
                    btnFinish.setClickable(false);
                    btnFinish.setVisibility(View.GONE);
                    // Walks indexes 0..maxQuestions-1. A comma is added before every item except
                    // the first, so three questions give "a,b,c" with no leading comma.
                    for (int i = 1; i <=Integer.parseInt(maxQuestions); i++) {

                        if (i > 1) {
                            userQns += ",";
                            userAns += ",";
                        }

                        userQns += questionAndAnswers.get(i - 1).getqId();
                        userAns += questionAndAnswers.get(i - 1).getUserAnswer();

                        // The comparison is exact string equality, so an unanswered "0" scores
                        // only if the correct value is "0".
                        if (questionAndAnswers.get(i - 1).getCorrect().equals(questionAndAnswers.get(i - 1).getUserAnswer())) {
                            score++;
                        }


                    }
                    // The score text is set while tvQuesion is about to be hidden; Show Result
                    // makes it visible again.
                    tvQuesion.setText("Scored : " + Integer.toString(score) + " out of " + maxQuestions);
                    ivQuestion.setVisibility(View.GONE);
                    wvQuestion.setVisibility(View.GONE);
                    tvQuesion.setVisibility(View.GONE);
                    rgOptions.setVisibility(View.GONE);
                    // Reads the user's record to decide whether a name must be asked for before
                    // results are shown.
                    myref.child(database_root).child("myusers").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            if (snapshot.hasChildren()) {
                                // A fullname equal to the string "null" counts as no name, so the
                                // user is asked for one.
                                if (snapshot.getValue(retriveFromFirebaseDatabase.class).getFullname().equals("null")) {
                                    askUserFullName();
                                } else {
                                    userName = "" + snapshot.getValue(retriveFromFirebaseDatabase.class).getFullname();
                                    btnShowResult.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // No record at all for this user also leads to the name prompt.
                                askUserFullName();
                                Toast.makeText(NonTimerQuizActivity.this, "No Data Found!", Toast.LENGTH_SHORT).show();

                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });



                }
            });



            btnShowResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The interstitial is shown only if one has loaded; the result is processed
                    // either way.
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(NonTimerQuizActivity.this);
                    }

                    // tvUserName is visible only after askUserFullName ran, which means no stored
                    // name was found.
                    if (tvUserName.getVisibility() == View.VISIBLE) {

                        // A blank name blocks saving and leaves Show Result clickable so the user
                        // can retry; Challenge is shown only once the attempt is stored.
                        if (tvUserName.getText().toString().trim().length() > 0) {
                            // The entered name is saved as the user's fullname before the attempt
                            // is stored, so later results find it.
                            myref.child(database_root).child("myusers").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("fullname")
                                    .setValue(tvUserName.getText().toString().trim());
                            userName = tvUserName.getText().toString().trim();
                            storeTest();
                            btnChallangeFriend.setVisibility(View.VISIBLE);
                            tvQuesion.setVisibility(View.VISIBLE);
                            btnShowResult.setClickable(false);
                        } else {
                            Toast.makeText(NonTimerQuizActivity.this, "Please Enter Your Name!", Toast.LENGTH_SHORT).show();

                        }


                    } else {
                        // A stored name was found, so the attempt is saved right away and Show
                        // Result is hidden.
                        storeTest();
                        btnChallangeFriend.setVisibility(View.VISIBLE);
                        tvQuesion.setVisibility(View.VISIBLE);
                        btnShowResult.setClickable(false);
                        btnShowResult.setVisibility(View.GONE);
                    }
                    // This is reached in both branches, including after a blank-name warning.
                    btnAllQuizPerformances.setVisibility(View.VISIBLE);

                }


            });
            btnChallangeFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(NonTimerQuizActivity.this);
                    }
                    // testId was set by storeTest, which runs before this button becomes visible.
                    Intent intent = new Intent(getApplicationContext(), ChallengeFriendQuizActivity.class);

                    intent.putExtra("testId", testId);
                    startActivity(intent);

                }
            });

        }



        // Saves the answer on every selection change, so an answer picked on the last question is
        // kept even without pressing Next; a cleared selection (id -1) records "0".
        rgOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectedOption = rgOptions.getCheckedRadioButtonId();
                if (selectedOption == -1) {

                    questionAndAnswers.get(currentQuestion).setUserAnswer("0");

                } else {
                    questionAndAnswers.get(currentQuestion).setUserAnswer("" + findViewById(selectedOption).getTag());

                }

            }
        });
    }

    /**
     * Shows the name field together with Show Result; the name is read from tvUserName when Show
     * Result is clicked.
     */
    private void askUserFullName() {
        tvUserName.setVisibility(View.VISIBLE);

        btnShowResult.setVisibility(View.VISIBLE);
    }


    /**
     * Renders question current. It clears the selection, shows or hides each option, sets the
     * counter and time, chooses the text, image or web view by qType, and re-enables the options
     * that Show Answer locked. A qType other than the three handled here leaves the previous
     * question's views as they were.
     */
    protected void printQuestion(int current) {
        selectedOption = -1;
        rgOptions.clearCheck();
        // For example, a three-option question with option4 and option5 set to "null" shows only
        // three buttons.
        if (questionAndAnswers.get(current).getOption1().equals("null")) {
            rbOption1.setVisibility(View.GONE);
        } else {

            rbOption1.setText("" + questionAndAnswers.get(current).getOption1());


            rbOption1.setVisibility(View.VISIBLE);

        }
        if (questionAndAnswers.get(current).getOption2().equals("null")) {
            rbOption2.setVisibility(View.GONE);
        } else {
            rbOption2.setText("" + questionAndAnswers.get(current).getOption2());


            rbOption2.setVisibility(View.VISIBLE);
        }
        if (questionAndAnswers.get(current).getOption3().equals("null")) {
            rbOption3.setVisibility(View.GONE);
        } else {
            rbOption3.setText("" + questionAndAnswers.get(current).getOption3());


            rbOption3.setVisibility(View.VISIBLE);
        }
        if (questionAndAnswers.get(current).getOption4().equals("null")) {
            rbOption4.setVisibility(View.GONE);
        } else {
            rbOption4.setText("" + questionAndAnswers.get(current).getOption4());


            rbOption4.setVisibility(View.VISIBLE);
        }
        if (questionAndAnswers.get(current).getOption5().equals("null")) {
            rbOption5.setVisibility(View.GONE);
        } else {
            rbOption5.setText("" + questionAndAnswers.get(current).getOption5());


            rbOption5.setVisibility(View.VISIBLE);
        }
        // For example, current 0 with maxQuestions "10" gives "Q.1/10".
        tvQuestionNumber.setText("Q."+Integer.toString(current+1)+"/"+maxQuestions);
        // A time of "null" falls back to 30 seconds; otherwise it must parse as an int. time is
        // counted down only by the NewQuizActivity subclass.
        if (questionAndAnswers.get(current).getTime().equals("null")) {
            time = 30;
        } else {
            time = Integer.parseInt(questionAndAnswers.get(current).getTime());
        }

        // qType must match one of "text", "image" or "webview" exactly.
        if (questionAndAnswers.get(current).getqType().equals("text")) {
            tvQuesion.setText(questionAndAnswers.get(current).getQuestion());
            tvQuesion.setVisibility(View.VISIBLE);
            wvQuestion.setVisibility(View.GONE);
            ivQuestion.setVisibility(View.GONE);
            llQuestionAnswer.setVisibility(View.VISIBLE);

        } else if (questionAndAnswers.get(current).getqType().equals("image")) {

            // Glide loads the question string as the image source into ivQuestion.
            Glide.with(getApplicationContext()).load("" + questionAndAnswers.get(current).getQuestion()).into(ivQuestion);

            tvQuesion.setVisibility(View.GONE);
            wvQuestion.setVisibility(View.GONE);
            ivQuestion.setVisibility(View.VISIBLE);
            llQuestionAnswer.setVisibility(View.VISIBLE);
        }
         else if (questionAndAnswers.get(current).getqType().equals("webview")) {
            // the answer area is shown once the page has finished loading
            wvQuestion.loadUrl(""+questionAndAnswers.get(current).getQuestion());
            tvQuesion.setVisibility(View.GONE);
            wvQuestion.setVisibility(View.VISIBLE);
            ivQuestion.setVisibility(View.GONE);


        }

        // Restores the clickable state and the border background that Show Answer changed for the
        // previous question.
        for (int i = 0; i < rgOptions.getChildCount(); i++) {
            ((RadioButton) rgOptions.getChildAt(i)).setClickable(true);
            ((RadioButton) rgOptions.getChildAt(i)).setBackgroundResource(R.drawable.button_border_white_background);

        }


    }

    /**
     * Pads single digits to two characters, for example 7 gives "07" and 12 gives "12".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }


    /**
     * Writes the attempt twice under one testId taken from the current time in milliseconds. The
     * user's test list gets only the testId, while tests/testId gets the full attempt with empty
     * opponent fields and opponentStatus "NIL". The score is stored as a string.
     */
    public void storeTest() {

        Map<String, Object> postItems = new HashMap<String, Object>();
        Map<String, Object> postItem = new HashMap<>();
        // Kept in the field so the Challenge button can pass it on.
        testId = String.valueOf(System.currentTimeMillis());

        postItem.put("testId", testId);

        postItems.put("userId", FirebaseAuth.getInstance().getCurrentUser().getUid());
        postItems.put("userName", userName);
        postItems.put("quizId", quizId);
        postItems.put("quizName", quizName);
        postItems.put("opponentId", "");
        postItems.put("opponentName", "");

        postItems.put("opponentScore", "");
        postItems.put("opponentStatus", "NIL");
        postItems.put("userQns", userQns);
        postItems.put("userAns", userAns);
        postItems.put("score", "" + score);
        postItems.put("maxQuestions", maxQuestions);
        postItems.put("testId", testId);

        //add testId to user database
        myref.child(database_root).child("myusers").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("test").child(testId).
                updateChildren(postItem).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {

                }
            }
        });

        // Only a failure of this write shows a toast; the user-list write reports nothing either
        // way.
        myref.child(database_root).child("tests").child(testId).updateChildren(postItems).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {

                } else {
                    Toast.makeText(NonTimerQuizActivity.this, "Unable to store test!", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * Runs the default back handling first. If an interstitial is loaded, it is shown and the
     * activity finishes when the ad is dismissed or fails to show; otherwise it finishes at once.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mInterstitialAd != null) {
            mInterstitialAd.show(NonTimerQuizActivity.this);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                    finish();

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "The ad failed to show.");
                    finish();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
        } else {
            finish();
        }
    }
}
