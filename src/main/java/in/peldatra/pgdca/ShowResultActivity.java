/*
 * Shows the outcome of a quiz passed in through intent extras, with a pass or fail animation and
 * sound chosen from the result text. It also lets the user open the answer review with the same
 * question list and question count.
 */
package in.peldatra.pgdca;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import in.peldatra.pgdca.Model.QuestionAndAnswers;

import java.util.ArrayList;

public class ShowResultActivity extends AppCompatActivity {

    private Bundle extras;
    private TextView tvResult;
    private Button btnReviewAnswers;
    private ArrayList<QuestionAndAnswers> questionAndAnswers;
    private String maxQuestions;
    private ImageView ivResultGif;
    private String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_result);

        extras = getIntent().getExtras();

        tvResult = findViewById(R.id.tvResult);
        btnReviewAnswers = findViewById(R.id.btnReview1);
        ivResultGif = findViewById(R.id.resultGif);

        // The question list and maxQuestions are only read when extras exist, so the review button
        // falls back to a toast if questionAndAnswers stays null.
        if(extras != null){
            result = extras.getString("result");
            tvResult.setText(result);
            // Read as a Serializable extra and cast, so the sender must put an ArrayList of
            // QuestionAndAnswers under this key.
            questionAndAnswers = (ArrayList<QuestionAndAnswers>) getIntent().getSerializableExtra("questionAndAnswers");
            maxQuestions = extras.getString("maxQuestions");
        }

        // Needs a result of at least four characters; one ending in Win!, such as "You Win!",
        // selects the pass image and correct sound, and anything else selects the fail ones.
        if(result.substring(result.length()-4).equals("Win!")){
            Glide.with(this).load(R.drawable.pass).into(ivResultGif);
            // A new MediaPlayer is created for each result and released once its sound ends.
            MediaPlayer ring= MediaPlayer.create(getApplicationContext(),R.raw.correct);
            ring.setOnCompletionListener(MediaPlayer::release);
            ring.start();
        }
        else{
            Glide.with(this).load(R.drawable.fail).into(ivResultGif);
            MediaPlayer ring= MediaPlayer.create(getApplicationContext(),R.raw.wrong);
            ring.setOnCompletionListener(MediaPlayer::release);
            ring.start();
        }

        btnReviewAnswers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(questionAndAnswers != null) {
                    Intent i = new Intent(ShowResultActivity.this, CompetitiveExamViewSolutions.class);
                    i.putExtra("questionAndAnswers",questionAndAnswers);
                    // maxQuestions is passed on as the string it arrived as, and is null when
                    // extras were missing.
                    i.putExtra("maxQuestions",maxQuestions);
                    startActivity(i);
                }else
                    Toast.makeText(ShowResultActivity.this, "Nothis to Review!!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
}
