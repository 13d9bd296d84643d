// Stand-in for the myTarget SDK (com.my.target is not served by the registry): the rewarded ad a host loads for its
// slot and hands the ad-quality SDK, with the listener it tells of the ad's load, display and reward. It loads and
// shows no ad, and calls no listener.
package com.my.target.ads;

import android.content.Context;

import com.my.target.common.BaseAd;
import com.my.target.common.models.IAdLoadingError;

public final class RewardedAd extends BaseAd {
    private RewardedAdListener listener;

    public RewardedAd(int slotId, Context context) {
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public RewardedAdListener getListener() {
        return listener;
    }

    /** The network the ad was filled from; the stand-in is filled from none. */
    public String getAdSource() {
        return null;
    }

    public interface RewardedAdListener {
        void onLoad(RewardedAd ad);

        void onNoAd(IAdLoadingError reason, RewardedAd ad);

        void onClick(RewardedAd ad);

        void onDismiss(RewardedAd ad);

        void onReward(Reward reward, RewardedAd ad);

        void onDisplay(RewardedAd ad);
    }
}
