// Stands in for the AdMob SDK's OnInitializationCompleteListener: the ad service is not served here.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
