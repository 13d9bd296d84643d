// Stand-in for the Mintegral SDK (not served by the registry, not part of the app): the rewarded video ad a host hands the ad-quality SDK; it loads and shows no ad.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler {
    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
    }
}
