/*
 * Tests the admin screen that uploads a banner image and adds it to the home screen. pick
 * registers a content provider and an input stream for a picked image of a given size. It then
 * presses the pick button and returns the picked URI as the picker's result, so the upload starts
 * at once. The tests then check the status text, the home screen entry written to the database and
 * the uploaded file kept in local storage, or that nothing is written when the size or display
 * order is refused.
 */
package in.peldatra.pgdca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddAdvertisementImageToHomeScreenTest {
    /** The picker's side: the picked image's name and size (its bytes are registered with the resolver). */
    public static class PickedImage extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; pick sets this before the
         * provider is queried.
         */
        static byte[] bytes;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            // The reported size is the array length, which is what the screen's 250 KB check works
            // from.
            cursor.addRow(new Object[]{"banner.png", bytes.length});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private AddAdvertisementImageToHomeScreen pick(int size) {
        // A zero-filled array: only its length matters to these tests.
        PickedImage.bytes = new byte[size];
        Uri picked = Uri.parse("content://picker.test/banner.png");
        Robolectric.setupContentProvider(PickedImage.class, "picker.test");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(PickedImage.bytes));
        AddAdvertisementImageToHomeScreen activity = Robolectric.buildActivity(AddAdvertisementImageToHomeScreen.class).setup().get();
        activity.findViewById(R.id.button10).performClick();
        // Confirms the button asked for content through a picker, then answers that same request
        // with the picked URI.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        // Lets the upload and its callbacks finish before the status is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String status(Activity activity) {
        return ((TextView) activity.findViewById(R.id.textView40)).getText().toString();
    }

    @Test
    public void uploadsPickedImageAndAddsItToHomeScreen() {
        // 40 KB is under the 250 KB limit, so the upload goes ahead.
        AddAdvertisementImageToHomeScreen activity = pick(40 * 1024);
        assertEquals("Picture Uploaded Successfully!", status(activity));
        ((EditText) activity.findViewById(R.id.editTextNumber2)).setText("3");
        activity.findViewById(R.id.button12).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Advertisement Uploaded Successfully!", status(activity));

        Map<String, Map<String, Object>> home = AdminTests.read("homescreen");
        String key = home.keySet().iterator().next();
        // The typed "3" is stored as a number and read back as a Long.
        assertEquals(3L, home.get(key).get("displayOrder"));
        assertEquals("blankintent", home.get(key).get("topicType"));
        File uploaded = new File(Uri.parse((String) home.get(key).get("topicImage")).getPath());
        // The upload is saved under the app's files directory, at AdvImages/<home screen key>, so
        // one key ties the entry and the file together.
        assertEquals(new File(activity.getFilesDir(), "firebase-storage/AppImages/AdvImages/" + key), uploaded);
        // The stored file is the same size as the picked bytes, so the whole image was copied.
        assertEquals(40 * 1024, uploaded.length());
    }

    @Test
    public void imageOver250KbIsRefusedAndAddWaitsForAnUpload() {
        // 251 × 1024 = 257,024 bytes is over 250 × 1024 = 256,000, so the image is refused.
        AddAdvertisementImageToHomeScreen activity = pick(251 * 1024);
        assertEquals("Image is greater then 250 kb!", status(activity));
        // The upload never starts, so no storage folder is created.
        assertFalse(new File(activity.getFilesDir(), "firebase-storage").exists());
        activity.findViewById(R.id.button12).performClick();
        // With no uploaded image, Add only shows this toast and writes nothing.
        assertEquals("Please wait uploading image.", ShadowToast.getTextOfLatestToast());
        assertNull(AdminTests.read("homescreen"));
    }

    @Test
    public void emptyDisplayOrderIsRefused() {
        // The display order is left empty, so Add is refused even though the upload worked.
        pick(40 * 1024).findViewById(R.id.button12).performClick();
        assertEquals("Please Enter Display Order", ShadowToast.getTextOfLatestToast());
        assertNull(AdminTests.read("homescreen"));
    }
}
