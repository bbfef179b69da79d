/*
 * Guards both course-content adapters against stale content on recycled rows. One holder is bound
 * to an active lesson and then rebound to an inactive one. The row must then show neither the
 * first lesson's text nor its video icon.
 */
package in.peldatra.pgdca;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecyclerCourseContentAdapterTest {

    /**
     * Builds a video lesson with the given name and active value; the test treats "1" as active
     * and "2" as inactive.
     */
    private static retriveContentsFromFirebase content(String active, String name) {
        retriveContentsFromFirebase c = new retriveContentsFromFirebase();
        c.setActive(active);
        c.setName(name);
        c.setcType("video");
        c.setDuration("10 min");
        c.setFlowers("5");
        return c;
    }

    /** A holder that showed an active lesson and is then bound to an inactive one shows nothing of the first. */
    @Test
    public void inactiveRowOnARecycledHolderIsCleared() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<retriveContentsFromFirebase> list = new ArrayList<>(Arrays.asList(content("1", "Intro video"), content("2", "Hidden")));
        // The parent only supplies layout params for inflating the row.
        FrameLayout parent = new FrameLayout(context);

        // The third argument is null, so binding these rows must not depend on it.
        RecyclerCourseContentAdapter adapter = new RecyclerCourseContentAdapter(context, list, null);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tvLessonName)).getText().toString());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.ivVideoPlayer).getVisibility());

        // The second adapter has a typed holder, and its lesson time view is checked instead of
        // the name.
        RecyclerCourseContentAdapter1 adapter1 = new RecyclerCourseContentAdapter1(context, list, null);
        RecyclerCourseContentAdapter1.ContentViewHolder holder1 = adapter1.onCreateViewHolder(parent, 0);
        adapter1.onBindViewHolder(holder1, 0);
        adapter1.onBindViewHolder(holder1, 1);
        assertEquals("", ((TextView) holder1.itemView.findViewById(R.id.tvLessonTime)).getText().toString());
        assertEquals(View.GONE, holder1.itemView.findViewById(R.id.ivVideoPlayer).getVisibility());
    }
}
