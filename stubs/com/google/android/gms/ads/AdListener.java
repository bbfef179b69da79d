// Stands in for the AdMob SDK's AdListener: the ad service is not served here (placeholder ads never fail).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
