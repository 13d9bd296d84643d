// Stand-in for the Google Mobile Ads SDK (play-services-ads-api is not served by the registry): serves no ad.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
