/*
 * Shows the exam instructions passed in through the intent and then moves on to the non-timer quiz
 * screen. onCreate reads the quiz details from the extras and fills in defaults for missing ones.
 * It renders the instructions in a MathView, or a "Best of Luck" heading when there are none. The
 * next button passes the same values on to CompetitiveExamNonTimerQuizActivity.
 */
package in.peldatra.pgdca;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import io.github.kexanie.library.MathView;

public class CompetitiveExamDisplayExamInformationActivity extends AppCompatActivity {
    Bundle extras;
    String quizId,quizName,maxQuestions,totQuestions,questionId,quizStatus;
    String courseSubscription,database_root,SubscriptionActivated;
    Button nextButton;
    String examInformation;
    MathView mathviewExamInformation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competitive_exam_display_exam_information);
        extras = getIntent().getExtras();
        if(extras != null) {
            quizId = extras.getString("quizId");
            quizName = extras.getString("quizName");
            maxQuestions = extras.getString("maxQuestions");
            totQuestions = extras.getString("totQuestions");
            // Missing subscription values become empty strings so the next screen always receives
            // non-null text.
            if(extras.getString("courseSubscription") != null) {
                courseSubscription = extras.getString("courseSubscription");
            }else{
                courseSubscription = "";
            }
            examInformation = extras.getString("examInformation");
            if(extras.getString("SubscriptionActivated") != null) {
                SubscriptionActivated = extras.getString("SubscriptionActivated");
            }else{SubscriptionActivated = "";}
            if(extras.containsKey("quizStatus")){
                quizStatus = extras.getString("quizStatus");
            }else{quizStatus = "nonTimerQuiz";}
        } else {
            quizId = ""; quizName = "";
            maxQuestions = ""; totQuestions = "";
            courseSubscription = ""; examInformation="";
            SubscriptionActivated =""; quizStatus = "nonTimerQuiz";
        }
        mathviewExamInformation = findViewById(R.id.mathviewExamInformation);
        // The literal text "null" counts as having no instructions, as does blank text.
        if(!examInformation.trim().equals("null") && !examInformation.trim().isEmpty()) {
            // The leading line break adds space above the rendered instructions.
            mathviewExamInformation.setText("<br/>" + examInformation);
        }else{
            mathviewExamInformation.setText("<br/><br/><h1>Best of Luck for Exam!</h1><br/><br/>");
        }
        nextButton = findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(CompetitiveExamDisplayExamInformationActivity.this,
                        CompetitiveExamNonTimerQuizActivity.class);
                intent.putExtra("quizId",quizId);
                intent.putExtra("courseSubscription",courseSubscription);
                intent.putExtra("SubscriptionActivated",SubscriptionActivated);
                intent.putExtra("quizName",quizName);
                intent.putExtra("maxQuestions",maxQuestions);
                intent.putExtra("totQuestions",totQuestions);
                intent.putExtra("examInformation", examInformation);
                intent.putExtra("quizStatus", quizStatus);
                // Finishing first takes this screen off the back stack, so pressing back on the
                // quiz does not return here.
                finish();
                startActivity(intent);

            }
        });
    }

    @Override
    public void onBackPressed() {

        finish();
        super.onBackPressed();
    }

}
