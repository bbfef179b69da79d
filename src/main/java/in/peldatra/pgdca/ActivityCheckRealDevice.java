/*
 * Decides, from heuristics over build properties, the network carrier name and the radio version,
 * whether the app seems to run on an emulator, and shows the verdict. When isEmulator returns
 * true, onCreate fills the text view with the raw values and intermediate tests behind the
 * decision; otherwise it shows a fixed message.
 */
package in.peldatra.pgdca;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class ActivityCheckRealDevice extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_real_device);
        textView = (TextView) findViewById(R.id.textview);
        TelephonyManager manager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        String carrierName = manager.getNetworkOperatorName();
        // Takes the first character of the carrier name; an empty name yields "".
        String abc=carrierName.isEmpty() ? "" : carrierName.substring(0,1);
        String abc1=abc.toUpperCase();
        // These lengths slice the fingerprint, which is expected to start with manufacturer, one
        // separator, then product. For example, with manufacturer "Acme" (4) and product "phone"
        // (5), substring(0,4) and substring(5,10) are compared.
        int length=Build.MANUFACTURER.trim().length();
        int len2=Build.PRODUCT.trim().length();
        // This file at a fixed path is only tested with exists() for the printed output.
        File test=new File("/data/Bluestacks.prop");
        BluetoothAdapter.getDefaultAdapter();
        if(isEmulator())
        {
            textView.setText("Emmulator\n"+carrierName+"\n"+
                    "Build.PRODUCT="+Build.PRODUCT+"\n"+
                    "Build.MODEL="+Build.MODEL+"\n"+
                    "Build.MANUFACTURER="+Build.MANUFACTURER+"\n"+
                    "Build.FINGERPRINT="+Build.FINGERPRINT+"\n"+
                    Build.FINGERPRINT.substring(length+1,length+1+len2)+"\nCompanySubstring : "+
                    Build.FINGERPRINT.substring(0,length)+"\nFingerprintSubstring : "+
                    Build.FINGERPRINT.substring(length+1,length+1+len2)+"\n"+
                    (!(Build.MANUFACTURER.trim().equalsIgnoreCase(Build.FINGERPRINT.substring(0,length))))+"\n"+
                    (!(Build.PRODUCT.trim().equalsIgnoreCase(Build.FINGERPRINT.substring(length+1,length+1+len2))))+"\n"+
                    Build.MODEL.toUpperCase()+"\n"+
                    (Build.MODEL.toUpperCase().contains("REDMI"))+"\n"+
                    ((!abc.equals(abc1)) && !Build.MODEL.toUpperCase().contains("REDMI"))+"\n"+
                    "Blue Stacks Running : "+test.exists()+"\n"+
                    "BlueTooth Address : "+""+"\n"+
                    android.opengl.GLES20.glGetString(android.opengl.GLES20.GL_RENDERER)+"\n"+
                    "RV : "+ Build.getRadioVersion()+"\n"+
                    "Hardware : "+Build.HARDWARE+"\n"+
                    "Host : "+Build.HOST);
        }
        else
            textView.setText("Real Android Phone");
    }

    /**
     * Assigned in onCreate before any text is set.
     */
    TextView textView;
    //Method to Check Emulator
    public boolean isEmulator() {
        TelephonyManager manager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        String carrierName = manager.getNetworkOperatorName();
        String abc=carrierName.isEmpty() ? "" : carrierName.substring(0,1);
        String abc1=abc.toUpperCase();
        // True when the carrier name starts with a character that changes when uppercased, such as
        // a lowercase letter, unless the manufacturer or model contains one of several excluded
        // strings. An empty name gives false.
        boolean result= ((!abc.equals(abc1)) && !Build.MANUFACTURER.contains("Xiaomi") &&
                !Build.MODEL.toUpperCase().contains("REDMI") &&
                !Build.MODEL.toUpperCase().contains("RMX2030") &&
                !Build.MODEL.toUpperCase().contains("VIVO"));
       int length=Build.MANUFACTURER.trim().length();
       int len2=Build.PRODUCT.trim().length();
        // A mismatch needs the model to equal the product and the fingerprint prefix to differ
        // from the manufacturer or the product.
        boolean mismatch = (Build.MODEL.trim().equals(Build.PRODUCT) && (!(Build.MANUFACTURER.trim().equals(Build.FINGERPRINT.substring(0,length))) ||
                !(Build.PRODUCT.trim().equals(Build.FINGERPRINT.substring(length+1,length+1+len2)))));
        // A long radio version without a fingerprint mismatch counts as a real device
        if ((""+Build.getRadioVersion()).trim().length()>=10 && !mismatch)
            return false;
        // Otherwise, any single rule is enough: a mismatch, the carrier rule, or one of several
        // common emulator markers in the fingerprint, model, manufacturer, brand with device, or
        // product.
        return mismatch || result || Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("android_x86")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }
}
