package in.peldatra.pgdca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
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
    private String shownText() {
        TelephonyManager manager = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(manager).setNetworkOperatorName("Airtel");
        ActivityCheckRealDevice activity = Robolectric.buildActivity(ActivityCheckRealDevice.class).setup().get();
        return ((TextView) activity.findViewById(R.id.textview)).getText().toString();
    }

    @Test
    public void phoneWithMatchingBuildIsReal() {
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setProduct("a51");
        ShadowBuild.setModel("SM-A515F");
        ShadowBuild.setFingerprint("samsung/a51/a51:13/TP1A/1:user/release-keys");
        ShadowBuild.setRadioVersion("A515FXXU4");
        assertEquals("Real Android Phone", shownText());
    }

    @Test
    public void genericFingerprintIsReportedAsEmulator() {
        ShadowBuild.setManufacturer("unknown");
        ShadowBuild.setProduct("sdk_gphone");
        ShadowBuild.setModel("sdk_gphone");
        ShadowBuild.setFingerprint("generic/sdk_gphone/generic:13/TE1A/1:userdebug/dev-keys");
        ShadowBuild.setRadioVersion("");
        String text = shownText();
        assertTrue(text, text.startsWith("Emmulator\nAirtel\n"));
    }
}
