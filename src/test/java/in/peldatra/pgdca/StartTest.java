/*
 * Drives the app from its launch intent through each activity that starts the next, until the
 * dashboard activity is reached. It then checks that the splash layout is hidden and that a
 * category title from the seed appears. The seed property lasts only for this test. Each started
 * activity gets five seconds of simulated main-looper time before the next started intent is read.
 */
package in.peldatra.pgdca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the launcher activity named by the manifest, with the seed data of
 * stubs/database.json, and follows each started screen until the home screen shows. It prints the
 * texts on that screen and saves it as target/home-screen.png (README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherLeadsToHomeScreenWithSeededCategories() throws Exception {
        // The seed is read when this test's database is first used; later tests start empty.
        boolean seeded = System.getProperty("firebase.database.seed") != null;
        // A seed property already given from outside is kept and not cleared afterwards; only a
        // property set here is removed in the finally block.
        if (!seeded)
            System.setProperty("firebase.database.seed", "stubs/database.json");
        try {
            startAndShowHomeScreen();
        } finally {
            if (!seeded)
                System.clearProperty("firebase.database.seed");
        }
    }

    private void startAndShowHomeScreen() throws Exception {
        // The intent comes from the manifest's launcher entry for the app's own package, so the
        // test follows whichever activity that entry names.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity activity = start(intent);
        // If a screen starts nothing, the assertion names the screen it stopped at rather than
        // failing later with a null pointer inside start.
        while (!(activity instanceof NewDashBoardActivity)) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertTrue("stopped at " + activity.getClass().getSimpleName(), next != null);
            activity = start(next);
        }
        List<String> texts = new ArrayList<>();
        View root = activity.getWindow().getDecorView();
        collectTexts(root, texts);
        System.out.println("Home screen texts:\n" + String.join("\n", texts));
        assertEquals(View.GONE, activity.findViewById(R.id.llSplashScreen).getVisibility());
        assertTrue(texts.toString(), texts.contains("PGDCA Courses"));

        // Native graphics mode makes draw produce real pixels; the bitmap takes the decor view's
        // laid-out size, and a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private Activity start(Intent intent) throws Exception {
        // Only the component's class name is used: the class is loaded by reflection and built
        // with the whole intent, so its extras reach the activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Five simulated seconds let posted and delayed main-thread work run before the caller
        // looks for the next started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return activity;
    }

    private void collectTexts(View view, List<String> texts) {
        // A hidden view and all its children are skipped, and so are empty TextViews, so the list
        // holds only visible texts in depth-first layout order.
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }
}
