/*
 * Checks VideoPlayerActivity in two modes, streaming a link and playing a cached file. It also
 * checks the watermark that shows the user's phone number and moves over time, the speed menu, the
 * back confirmation and the refusal on a device that is not real. Each test signs a user in before
 * opening the screen, because the watermark text depends on the user record.
 */
package in.peldatra.pgdca;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * The device flag is set before open because the refusal dialog is already expected right
     * after open in emulatorIsRefusedAndTheScreenCloses.
     */
    private static VideoPlayerActivity play(boolean realPhone, String... extras) {
        ActivityCheckRealDeviceTest.device(realPhone);
        return CourseData.open(VideoPlayerActivity.class, extras);
    }

    /** Streamed as the course page's Play Online sends it. */
    @Test
    public void registeredUsersPhoneMovesOverTheStreamedVideo() throws Exception {
        // A successful createUserWithEmailAndPassword also signs the user in; idling completes it
        // so getCurrentUser is not null on the next line.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("asha@mail.test", "secret1");
        shadowOf(getMainLooper()).idle();
        // The phone number is stored under pgdca/myusers/<uid>/phone, and the watermark is
        // expected to show it.
        FirebaseDatabase.getInstance().getReference().child("pgdca").child("myusers")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("phone").setValue("9876543210");
        VideoPlayerActivity activity = play(true, "videolink", CourseData.url("/pivot.mp4"));

        assertEquals(CourseData.url("/pivot.mp4"), shadowOf((VideoView) activity.findViewById(R.id.videoView)).getVideoURIString());
        TextView mark = activity.findViewById(R.id.mobileNo);
        assertEquals("9876543210", mark.getText().toString());
        ViewGroup.MarginLayoutParams at = (ViewGroup.MarginLayoutParams) mark.getLayoutParams();
        int right = at.rightMargin, bottom = at.bottomMargin;
        // The watermark must start at least 10 pixels in from the right and bottom edges.
        assertTrue(right >= 10 && bottom >= 10);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Both margins are packed into one number, right*100000+bottom (10 and 10 give 1000010),
        // so the check passes if either margin moved within 30 seconds.
        assertNotEquals(right * 100000 + bottom, at.rightMargin * 100000 + at.bottomMargin);
    }

    /** Played from the cache as playDownloadedFile sends it. */
    @Test
    public void downloadedVideoHasASpeedMenuAndBackAsksFirst() throws Exception {
        CourseData.signInAsGuest();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Word - Mail merge.mp4");
        // An empty file is created at the cache path so the player has an existing file to point
        // at; its content is never played.
        new FileOutputStream(file).close();
        VideoPlayerActivity activity = play(true, "playType", "downloaded", "filePath", "Word - Mail merge.mp4");
        VideoView video = activity.findViewById(R.id.videoView);
        assertEquals(file.getAbsolutePath(), shadowOf(video).getVideoPath());
        // A guest has no phone record, so the watermark shows "Unregistered User" instead.
        assertEquals("Unregistered User", ((TextView) activity.findViewById(R.id.mobileNo)).getText().toString());

        // The one-element array lets the anonymous MediaPlayer record the speed the activity sets
        // and return it on the next read.
        PlaybackParams[] speed = {new PlaybackParams().setSpeed(1f)};
        // Calling the prepared listener by hand gives the activity this MediaPlayer, which it then
        // uses to change playback speed.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override
            public PlaybackParams getPlaybackParams() {
                return speed[0];
            }

            @Override
            public void setPlaybackParams(PlaybackParams params) {
                speed[0] = params;
            }
        });
        activity.findViewById(R.id.speedControl).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img15).getVisibility());
        // Choosing 1.5x sets the speed and dims the 1.0x option to half alpha.
        activity.findViewById(R.id.img15).performClick();
        assertEquals(1.5f, speed[0].getSpeed(), 0);
        assertEquals(0.5f, activity.findViewById(R.id.img10).getAlpha(), 0);
        // A second tap on the speed control closes the menu again.
        activity.findViewById(R.id.speedControl).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.img15).getVisibility());

        // Back does not leave at once: it asks first, and only the positive answer finishes the
        // activity.
        activity.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Want Stop Video Playing ?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emulatorIsRefusedAndTheScreenCloses() throws Exception {
        CourseData.signInAsGuest();
        // With the device marked not real, the refusal dialog appears on start, and confirming it
        // closes the screen.
        VideoPlayerActivity activity = play(false, "videolink", CourseData.url("/pivot.mp4"));
        AlertDialog refuse = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please use real device!", ((TextView) refuse.findViewById(android.R.id.message)).getText().toString());
        refuse.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
