// Stand-in for the Vungle (Liftoff Monetize) SDK's banner view (not served by the registry, not part of the app): the
// view a host shows its Vungle banner in; it shows no ad.
package com.vungle.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class BannerView extends RelativeLayout {
    public BannerView(Context context) {
        super(context);
    }
}
