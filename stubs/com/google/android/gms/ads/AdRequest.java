// Stands in for the AdMob SDK's AdRequest: the ad service is not served here (a plain stand-in that serves placeholder ads).
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
