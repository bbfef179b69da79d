// Stands in for the AdMob SDK's LoadAdError: the ad service is not served here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
