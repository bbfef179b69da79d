// Stands in for the AdMob SDK's RewardedAdLoadCallback: the ad service is not served here.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
