// Stand-in for the InMobi SDK's native ad (the InMobi SDK is not served): a plain stand-in that loads and shows no
// ad; it names no creative until one is loaded.
package com.inmobi.ads;

import android.content.Context;

public class InMobiNative {
    public InMobiNative(Context context, long placementId) {
    }

    public String getCreativeId() {
        return null;
    }
}
