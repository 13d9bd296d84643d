// Stand-in for the myTarget SDK (com.my.target is not served by the registry): the interstitial a host loads for its
// slot and hands the ad-quality SDK. It loads and shows no ad.
package com.my.target.ads;

import android.content.Context;

import com.my.target.common.BaseAd;

public class InterstitialAd extends BaseAd {
    public InterstitialAd(int slotId, Context context) {
    }
}
