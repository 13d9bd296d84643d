// Stand-in for the Unity Ads SDK (not served by the registry, not part of the app): the banner view a host places in
// its layout and hands the ad-quality SDK. It loads and shows no ad.
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.RelativeLayout;

public class BannerView extends RelativeLayout {
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }
}
