// Stands in for the AdMob SDK's OnUserEarnedRewardListener: the ad service is not served here.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
