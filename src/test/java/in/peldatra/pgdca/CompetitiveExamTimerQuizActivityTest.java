/*
 * Checks that the timer quiz screen, started with no extras, fills its category spinner with four
 * entries and selects "Item One" first.
 */
package in.peldatra.pgdca;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompetitiveExamTimerQuizActivityTest {
    @Test
    public void timerQuizListsItsFourCategories() {
        Spinner categories = Robolectric.buildActivity(CompetitiveExamTimerQuizActivity.class).setup().get().findViewById(R.id.Quizcategories);
        assertEquals(4, categories.getCount());
        assertEquals("Item One", categories.getSelectedItem());
    }
}
