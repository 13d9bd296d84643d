// Stand-in for the myTarget SDK (com.my.target is not served by the registry): the interstitial a host loads for its
// slot and hands the ad-quality SDK. It loads no ad; show() opens its activity (MyTargetActivity), as myTarget's does.
package com.my.target.ads;

import android.content.Context;
import android.content.Intent;

import com.my.target.common.BaseAd;
import com.my.target.common.MyTargetActivity;

public class InterstitialAd extends BaseAd {
    private final Context context;

    public InterstitialAd(int slotId, Context context) {
        this.context = context;
    }

    public void show() {
        context.startActivity(new Intent(context, MyTargetActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
