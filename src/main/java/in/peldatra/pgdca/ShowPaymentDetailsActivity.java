/*
 * Shows payment details for a course: the course name and price from the launching intent's extras
 * fill the heading and subheading, and the body text comes from a string resource.
 */
package in.peldatra.pgdca;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ShowPaymentDetailsActivity extends AppCompatActivity {
    private TextView tvCourseName, tvSubHeading, tvContent;
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_show_payment_details);
        //get views
        tvCourseName = findViewById(R.id.tvCourseName);
        tvSubHeading = findViewById(R.id.tvSubHeading);
        tvContent = findViewById(R.id.tvContent);

        extras = getIntent().getExtras();

        if(extras != null) {
            // Prefixing an empty string makes a missing courseName show as the text null, while a
            // missing price leaves the subheading empty.
            tvCourseName.setText(""+extras.getString("courseName"));
            tvSubHeading.setText(extras.getString("price"));
        }

        tvContent.setText(getString(R.string.show_pmt_details_text));

    }
}
