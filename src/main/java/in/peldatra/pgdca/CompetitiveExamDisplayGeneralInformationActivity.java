/*
 * Shows a fixed block of exam instructions as HTML in a MathView, then passes the quiz details it
 * was launched with on to the exam-information screen. onCreate copies the incoming extras into
 * fields before anything is displayed. The subscription flags and quiz status get defaults when
 * they are absent. The next button forwards the same fields, finishes this screen and starts the
 * next one. Back only finishes.
 */
package in.peldatra.pgdca;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import io.github.kexanie.library.MathView;

/**
 * Keeps no data of its own beyond what arrives in the launching intent; every forwarded value
 * comes from the fields set in onCreate.
 */
public class CompetitiveExamDisplayGeneralInformationActivity extends AppCompatActivity {

    MathView mathView;
    Button nextButton;

    String database_root;

    /**
     * quizId, quizName, maxQuestions, totQuestions and quizStatus are filled from the extras in
     * onCreate and put into the next screen's intent under the same keys.
     */
    String quizId, quizName, maxQuestions, totQuestions, questionId, quizStatus;

    /**
     * Not displayed here; it is only carried through to the exam-information screen.
     */
    String examInformation;

    /**
     * Defaulted to an empty string when missing, so these two are never forwarded as null.
     */
    String courseSubscription,SubscriptionActivated;


    /**
     * Null when the activity was started with an intent that carries no extras, which selects the
     * all-defaults branch below.
     */
    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_competitive_exam_display_general_information);

        // Getting Existing Values
        extras = getIntent().getExtras();
        if (extras != null) {
            // Inside this branch the quiz fields have no fallback, so a missing key leaves the
            // field null and null is what gets forwarded.
            quizId = extras.getString("quizId");
            quizName = extras.getString("quizName");
            maxQuestions = extras.getString("maxQuestions");
            totQuestions = extras.getString("totQuestions");
            examInformation = extras.getString("examInformation");
            // getString returns null both for a missing key and for a key stored with a null
            // value, so either case falls back to an empty string.
            if (extras.getString("courseSubscription") != null) {
                courseSubscription = extras.getString("courseSubscription");
            } else {
                courseSubscription = "";
            }
            if (extras.getString("SubscriptionActivated") != null) {
                SubscriptionActivated = extras.getString("SubscriptionActivated");
            } else {
                SubscriptionActivated = "";
            }
            // This uses containsKey rather than a null check, so a key present with a null value
            // leaves quizStatus null instead of taking the "nonTimerQuiz" default.
            if (extras.containsKey("quizStatus")) {
                quizStatus = extras.getString("quizStatus");
            } else {
                quizStatus = "nonTimerQuiz";
            }
        } else {
            // With no extras at all, every field gets an empty string except quizStatus, which
            // still defaults to "nonTimerQuiz".
            quizId = "";
            quizName = "";
            maxQuestions = "";
            totQuestions = "";
            courseSubscription = "";
            examInformation = "";
            SubscriptionActivated = "";
            quizStatus = "nonTimerQuiz";
        }

        mathView = (MathView) findViewById(R.id.mathview);

        // The instruction text is the same for every quiz and does not use any of the extras read
        // above.
        String examInstructionText = "<div style=\"padding:10px;\"><b>Please read the following instructions carefully</b><br><br>" +
                "<u><b>General Instructions:</b></u><br><br>" +
                "<ol><li>The clock has been set at the server and the countdown timer at the top right corner of your screen will display the time remaining for you to complete the exam. When the clock runs out the exam ends by default - you are not required to end or submit your exam.</li>" +
                "<li>The question palette at the right of screen shows one of the following statuses of each of the questions numbered:</br>" +
                "<span style=\"color:black;background-color:white;border:1px solid black;padding:0px 5px 0px 5px;display:inline-block;border-radius: 50%;\">  1  </span> You have not visited the question yet.</br>" +
                "<span style=\"color:white;background-color:red;border:1px solid black;padding:0px 5px 0px 5px;display:inline-block;border-radius: 50%;\">  1  </span> You have not answered the question.</br>" +
                "<span style=\"color:white;background-color:green;border:1px solid black;padding:0px 5px 0px 5px;display:inline-block;border-radius: 50%;\">  1  </span> You have answered the question.</br>" +
                "<span style=\"color:white;background-color:orange;border:1px solid black;padding:0px 5px 0px 5px;display:inline-block;border-radius: 50%;\">  1  </span> You have NOT answered the question but have marked the question for review.</br>" +
                "<span class=\"fa fa-check\"></span><span style=\"color:white;background-color:purple;border:1px solid black;padding:0px 5px 0px 5px;display:inline-block;border-radius: 50%;\">  1  </span> You have answered the question but have marked the question for review.</br>" +
                "<br/>The Marked for Review status simply acts as a reminder that you have set to look at the question again. <span style=\"color:red;\">If an answer is selected for a question that is Marked for Review, the answer will be considered in the final evaluation.</span><br/><br/>" +

                "<u><b>Navigating to a question :</b></u><br/><br/>" +
                "<li>To select a question to answer, you can do one of the following:<br/>" +
                "<ol type=\"a\"><li>Click on the question number on the question palette at the right of your screen to go to that numbered question directly. Note that using this option does NOT save your answer to the current question.</li>" +
                "<li>Click on Save and Next to save answer to current question and to go to the next question in sequence.</li>" +
                "<li>Click on Mark for Review to save answer to current question, mark it for review, and to go to the next question in sequence.</li>" +
                "</ol>" +
                "<li>You can view the entire paper by clicking on the Question Paper button.</li><br/><br/>" +
                "<u><b>Answering questions :</b></u><br/><br/>" +
                "<li>For multiple choice type question :<ol type=\"a\">" +
                "<li>To select your answer, click on one of the option buttons" +
                "<li>To change your answer, click the another desired option button" +
                "<li>To save your answer, you MUST click on <b>Save & Next</b>" +
                "<li>To deselect a chosen answer, click on the chosen option again or click on the Clear Response button.</li>" +
                "<li>To mark a question for review click on Mark for Review .<span style=\"color:red;\"> If an answer is selected for a question that is Marked for Review, the answer will be considered in the final evaluation.</span>" +
                "<li>To change an answer to a question, first select the question and then click on the new answer option followed by a click on the <b>Save & Next</b> button." +
                "<li>Questions that are saved or marked for review after answering will ONLY be considered for evaluation.</li></ol>" +
                "<br><br><u><b>Navigating through sections :</b></u><br><br>" +
                "<li>Sections in this question paper are displayed on the top bar of the screen. Questions in a section can be viewed by clicking on the section name. The section you are currently viewing is highlighted.</li>" +
                "<li>After clicking the <b>Save & Next</b> button on the last question for a section, you will automatically be taken to the first question of the next section." +
                "<li><li>You can move the mouse cursor over the section names to view the status of the questions for that section.</li>" +
                "<li>You can shuffle between sections and questions anytime during the examination as per your convenience.</li>" +
                "</ol></div>";

        // MathView renders the string as HTML, so the inline styles and list markup above control
        // the layout shown.
        mathView.setText(examInstructionText);


        nextButton = (Button) findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nextActivity;
                // The target screen receives exactly the eight keys put below, with the same names
                // this screen read them under.
                nextActivity = new Intent(CompetitiveExamDisplayGeneralInformationActivity.this, CompetitiveExamDisplayExamInformationActivity.class);
                nextActivity.putExtra("quizId", quizId);
                nextActivity.putExtra("courseSubscription", courseSubscription);
                nextActivity.putExtra("SubscriptionActivated", SubscriptionActivated);
                nextActivity.putExtra("quizName", quizName);
                nextActivity.putExtra("maxQuestions", maxQuestions);
                nextActivity.putExtra("totQuestions", totQuestions);
                nextActivity.putExtra("examInformation", examInformation);
                nextActivity.putExtra("quizStatus", quizStatus);
                // Finishing before starting the next screen takes this one off the back stack, so
                // back from the exam-information screen does not return here.
                finish();
                startActivity(nextActivity);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finish() is called before the default back handling, which also closes the activity.
        finish();
        super.onBackPressed();
    }

}
