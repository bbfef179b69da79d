// Stands in for the AdMob SDK's AdLoader: the ad service is not served here. It delivers the
// asked number of placeholder native ads, one by one on the main looper; isLoading() turns false
// before the last one arrives, as the real loader reports. Like the real service, it may fill a
// request only in part: a test sets how many ads the service has with setFill.
package com.google.android.gms.ads;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.Map;
import java.util.WeakHashMap;

public class AdLoader {
    private static final Map<Application, Integer> fills = new WeakHashMap<>();
    private final NativeAd.OnNativeAdLoadedListener listener;
    private boolean loading;

    private AdLoader(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    public static void setFill(int ads) {
        fills.put(ActivityThread.currentApplication(), ads);
    }

    /**
     * There is no cap on asked here, unlike the SDK, which allows at most five ads per loadAds
     * call.
     */
    public void loadAds(AdRequest request, int asked) {
        int count = Math.min(asked, fills.getOrDefault(ActivityThread.currentApplication(), asked));
        loading = count > 0;
        Handler main = new Handler(Looper.getMainLooper());
        for (int i = 1; i <= count; i++) {
            int number = i;
            main.post(() -> {
                loading = number < count;
                listener.onNativeAdLoaded(new NativeAd("Ad " + number));
            });
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
