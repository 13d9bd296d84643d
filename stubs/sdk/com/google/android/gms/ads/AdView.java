// Stand-in for the Google Mobile Ads SDK (play-services-ads-api is not served by the registry): serves no ad.
package com.google.android.gms.ads;

import android.content.Context;

/** AdMob's banner view (Ad Manager's is AdManagerAdView). */
public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
