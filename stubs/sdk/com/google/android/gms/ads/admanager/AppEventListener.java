// Stand-in for the Google Mobile Ads SDK (play-services-ads-api is not served by the registry): serves no ad.
package com.google.android.gms.ads.admanager;

public interface AppEventListener {
    void onAppEvent(String name, String info);
}
