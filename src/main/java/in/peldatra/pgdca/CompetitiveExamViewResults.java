/*
 * Only inflates the exam results layout in onCreate; no data is loaded and no listeners are
 * attached.
 */
package in.peldatra.pgdca;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CompetitiveExamViewResults extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competitive_exam_view_results);
    }
}
