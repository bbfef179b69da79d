/*
 * Drives the catalogue search screen against a live database listener. Items are written under
 * pgdca/searchItems/all, the screen reads the branch named by its two extras, and typed text
 * filters the list. A tapped row starts the screen for its topicType with the item's fields as
 * extras, or shows a dialog for a paid PDF. Destroying the screen must stop the list from being
 * repopulated by later writes. screen writes the data and builds the activity, and start and
 * search wrap it for the tests.
 */
package in.peldatra.pgdca;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SearchIntentActivityTest {
    /**
     * Builds one catalogue item. The name fills the id and name fields, topicId is its lower case,
     * and order becomes displayOrder; for example, "C Programming" gives topicId "c programming".
     */
    private static Map<String, Object> item(String name, String type, int order) {
        Map<String, Object> item = new HashMap<>();
        item.put("categoryId", name);
        item.put("categoryName", name);
        item.put("topicId", name.toLowerCase());
        item.put("topicName", name);
        item.put("topicType", type);
        item.put("feature1", "Pointers");
        item.put("displayOrder", order);
        return item;
    }

    /** Started as the dashboard's search box starts it. */
    private static SearchIntentActivity start() {
        return screen().get();
    }

    /**
     * The data is written before the activity is built. Idling afterwards lets the listener
     * deliver it, so the list is filled when the caller reads it. The controller is returned so a
     * test can drive the lifecycle.
     */
    private static ActivityController<SearchIntentActivity> screen() {
        Map<String, Object> all = new HashMap<>();
        all.put("x", item("C Programming", "paidcontent", 2));
        all.put("y", item("MS Office", "freecontent", 1));
        all.put("z", item("Syllabus PDF", "paidpdf", 3));
        // The keys x, y and z do not follow displayOrder, which is 2, 1 and 3 for them.
        FirebaseDatabase.getInstance().getReference().child("pgdca").child("searchItems").child("all").setValue(all);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchIntentActivity.class)
                .putExtra("searchBranch1", "searchItems").putExtra("searchBranch2", "all");
        ActivityController<SearchIntentActivity> screen = Robolectric.buildActivity(SearchIntentActivity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        return screen;
    }

    private static RecyclerView search(SearchIntentActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.siSearch)).setText(text);
        // Idling lets the filtered list update before it is read.
        shadowOf(getMainLooper()).idle();
        return activity.findViewById(R.id.rvSearch);
    }

    private static String name(RecyclerView list, int row) {
        // Reads a laid-out child, so the row must be on screen.
        return ((TextView) list.getChildAt(row).findViewById(R.id.category_name)).getText().toString();
    }

    @Test
    public void searchNarrowsTheCatalogueAndATapOpensTheCourseWithItsFeatures() {
        SearchIntentActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.rvSearch);
        // All three items are listed before any search.
        assertEquals(3, list.getAdapter().getItemCount());
        // MS Office, with the lowest displayOrder, is expected in the first row even though it is
        // not stored first.
        assertEquals("MS Office", name(list, 0));
        // "prog" matches only C Programming.
        list = search(activity, "prog");
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.category_name).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        // A paidcontent item opens the paid course screen, with topicId as courseId and its
        // feature text.
        assertEquals(SingleComputerCoursePaid.class.getName(), course.getComponent().getClassName());
        assertEquals("c programming", course.getStringExtra("courseId"));
        assertEquals("Pointers", course.getStringExtra("feature1"));
    }

    @Test
    public void anExamOpensWithItsInformationAndQuizStatus() {
        SearchIntentActivity activity = start();
        Map<String, Object> exam = item("Mock Exam", "competitiveexamintent", 4);
        exam.put("examInformation", "Two hours, 50 questions");
        exam.put("quizStatus", "Live");
        // Written after the screen is open. Idling delivers it through the live listener, so the
        // search finds it without rebuilding the screen.
        FirebaseDatabase.getInstance().getReference().child("pgdca/searchItems/all/e").setValue(exam);
        shadowOf(getMainLooper()).idle();
        RecyclerView list = search(activity, "mock");
        list.getChildAt(0).findViewById(R.id.category_name).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        // The exam's information and quiz status are passed through to the started screen.
        assertEquals("Two hours, 50 questions", info.getStringExtra("examInformation"));
        assertEquals("Live", info.getStringExtra("quizStatus"));
    }

    @Test
    public void closedSearchStopsFollowingTheCatalogue() {
        ActivityController<SearchIntentActivity> screen = screen();
        RecyclerView list = screen.get().findViewById(R.id.rvSearch);
        // After destroy, a further write must not repopulate the list, which is expected to be
        // left with no adapter.
        screen.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference().child("pgdca/searchItems/all/w").setValue(item("Word", "freecontent", 4));
        shadowOf(getMainLooper()).idle();
        assertNull(list.getAdapter());
    }

    @Test
    public void paidPdfAsksANonMemberToBecomePremium() {
        SearchIntentActivity activity = start();
        RecyclerView list = search(activity, "pdf");
        // "pdf" matches only the Syllabus PDF item.
        assertEquals("Syllabus PDF", name(list, 0));
        list.getChildAt(0).findViewById(R.id.category_name).performClick();
        // With no member signed in, a paidpdf item starts nothing and shows a dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
