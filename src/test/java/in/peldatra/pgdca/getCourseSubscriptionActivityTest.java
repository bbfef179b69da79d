/*
 * Opens getCourseSubscriptionActivity over three plans written under pgdca/courseFees/pgdca and
 * checks which plans are listed, how search narrows them and where Enroll leads. With the intent
 * built in openPlans, the list holds the c1 plan matching the courseId extra plus the featured
 * plan, which is two rows. Without extras, only the featured plan shows. A default plan leads to
 * ShowPaymentDetailsActivity, and a video plan leads to VideoPlayerActivity with its btnUrl.
 */
package in.peldatra.pgdca;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Course plans as a paid topic opens them (SingleComputerCoursePaid's extras). */
@RunWith(RobolectricTestRunner.class)
public class getCourseSubscriptionActivityTest {
    /**
     * Rebuilt before each test by openPlans; withoutExtrasListsTheFeaturedPlans replaces it with a
     * screen started with no extras.
     */
    private getCourseSubscriptionActivity activity;

    /**
     * Every plan gets the same period and button text, and displayOrder reuses the key string.
     */
    private static void plan(DatabaseReference fees, String key, String courseId, String name, String featured,
                             String price, String btnType, String btnUrl) {
        Map<String, Object> plan = new HashMap<>();
        plan.put("courseId", courseId);
        plan.put("courseName", name);
        plan.put("featured", featured);
        plan.put("price", price);
        plan.put("period", "1 year");
        plan.put("btnText", "Enroll");
        plan.put("btnType", btnType);
        plan.put("btnUrl", btnUrl);
        plan.put("displayOrder", key);
        fees.child(key).setValue(plan);
    }

    @Before
    public void openPlans() {
        DatabaseReference root = FirebaseDatabase.getInstance().getReference().child("pgdca");
        // Clearing the whole pgdca node first keeps earlier writes out of the rows counted below.
        root.setValue(null);
        DatabaseReference fees = root.child("courseFees/pgdca");
        // Only plan 2 is featured and only plan 2 is a video plan; plan 3 is neither and matches
        // no courseId extra, so it appears in none of the counted lists.
        plan(fees, "1", "c1", "PGDCA Full Course", "N", "1500", "default", "");
        plan(fees, "2", "c9", "Tally Basics", "Y", "500", "video", "http://127.0.0.1:8080/tally.mp4");
        plan(fees, "3", "c5", "Python", "N", "900", "default", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), getCourseSubscriptionActivity.class)
                .putExtra("courseId", "c1")
                .putExtra("courseSubscription", "premium")
                .putExtra("courseName", "PGDCA")
                .putExtra("courseRoot", "pgdca")
                .putExtra("message", "Please purchase the subscription of the course : PGDCA");
        activity = Robolectric.buildActivity(getCourseSubscriptionActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    private RecyclerView plans() {
        return activity.findViewById(R.id.rvCourseFees);
    }

    private Intent enroll(int row) {
        AdminTests.row(plans(), row).findViewById(R.id.btnEnroll).performClick();
        // The started intent is read from the application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void listsTheCourseAndFeaturedPlansAndSearchNarrowsThem() {
        assertEquals("Please purchase the subscription of the course : PGDCA",
                ((TextView) activity.findViewById(R.id.tvMessage)).getText().toString());
        // The two rows are the c1 plan named by the courseId extra and the featured Tally plan.
        assertEquals(2, plans().getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.etSearch)).setText("tally");
        // Setting the text alone narrows the list to one row, so the filter runs as the text
        // changes, without a search button.
        assertEquals(1, plans().getAdapter().getItemCount());
    }

    @Test
    public void withoutExtrasListsTheFeaturedPlans() {
        activity = Robolectric.buildActivity(getCourseSubscriptionActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, plans().getAdapter().getItemCount());
    }

    @Test
    public void enrollShowsPaymentDetails() {
        // Row 0 is the PGDCA Full Course plan; its default button type leads to payment details
        // carrying the plan's name and price.
        Intent payment = enroll(0);
        assertEquals(ShowPaymentDetailsActivity.class.getName(), payment.getComponent().getClassName());
        ShowPaymentDetailsActivity details = Robolectric.buildActivity(ShowPaymentDetailsActivity.class, payment).setup().get();
        assertEquals("PGDCA Full Course", ((TextView) details.findViewById(R.id.tvCourseName)).getText().toString());
        // The price shows exactly as stored, with nothing added.
        assertEquals("1500", ((TextView) details.findViewById(R.id.tvSubHeading)).getText().toString());
        assertEquals(details.getString(R.string.show_pmt_details_text),
                ((TextView) details.findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void enrollOfAVideoPlanPlaysIt() {
        // Row 1 is the featured Tally plan with btnType video; its btnUrl becomes the videolink
        // extra.
        Intent video = enroll(1);
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/tally.mp4", video.getStringExtra("videolink"));
    }
}
