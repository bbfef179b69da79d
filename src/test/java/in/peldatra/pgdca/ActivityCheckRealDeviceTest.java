/*
 * Runs ActivityCheckRealDevice under Robolectric with faked Build values and a faked network
 * operator name, and checks the text it shows for each. device sets every Build field at once for
 * either case; shownText sets the carrier, builds the activity and reads its text view.
 */
package in.peldatra.pgdca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class ActivityCheckRealDeviceTest {
    /** The Build values of a phone without a radio (Wi-Fi only), or of an emulator with a "generic" fingerprint. */
    static void device(boolean realPhone) {
        ShadowBuild.setManufacturer(realPhone ? "samsung" : "unknown");
        ShadowBuild.setProduct(realPhone ? "a51" : "sdk_gphone");
        ShadowBuild.setModel(realPhone ? "SM-A515F" : "sdk_gphone");
        ShadowBuild.setFingerprint(realPhone ? "samsung/a51/a51:13/TP1A/1:user/release-keys" : "generic/sdk_gphone/generic:13/TE1A/1:userdebug/dev-keys");
        // A null radio version goes with the real-phone values and an empty string with the
        // emulator values.
        ShadowBuild.setRadioVersion(realPhone ? null : "");
    }

    private String shownText(String carrier) {
        // The carrier is set before the activity is built, because the activity's text is read
        // straight after setup.
        TelephonyManager manager = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(manager).setNetworkOperatorName(carrier);
        ActivityCheckRealDevice activity = Robolectric.buildActivity(ActivityCheckRealDevice.class).setup().get();
        return ((TextView) activity.findViewById(R.id.textview)).getText().toString();
    }

    /** No SIM: the operator name is empty. */
    @Test
    public void phoneWithMatchingBuildIsReal() {
        device(true);
        // Real-phone Build values with an empty carrier still give the real-phone text.
        assertEquals("Real Android Phone", shownText(""));
    }

    @Test
    public void genericFingerprintIsReportedAsEmulator() {
        device(false);
        String text = shownText("Airtel");
        // Only the opening two lines are fixed; whatever follows the carrier line is not checked,
        // and text is passed as the message so a failure shows it.
        assertTrue(text, text.startsWith("Emmulator\nAirtel\n"));
    }
}
