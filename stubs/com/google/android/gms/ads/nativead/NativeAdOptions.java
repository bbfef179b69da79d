// Stands in for the AdMob SDK's NativeAdOptions: the ad service is not served here.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
