/*
 * Shows a spinner filled with four fixed strings; nothing here reads quiz data or reacts to a
 * selection.
 */
package in.peldatra.pgdca;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

public class CompetitiveExamTimerQuizActivity extends AppCompatActivity {

    Spinner Quizcategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competitive_exam_timer_quiz);

        String[] items = new String[]{"Item One", "Item Two", "Item Three", "Item Four"};
        Quizcategories = (Spinner) findViewById(R.id.Quizcategories);

        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items);

        // The drop-down rows use the same layout as the adapter's item layout, so the closed and
        // open spinner look alike.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Quizcategories.setAdapter(adapter);
    }
}
