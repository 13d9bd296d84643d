// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads is not served by the registry): the banner view a host
// app places in its layout.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {
    public BannerAdView(Context context) {
        super(context);
    }
}
