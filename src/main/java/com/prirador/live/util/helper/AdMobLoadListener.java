/*
 * Binds a load callback, its AdMobHelper and one ad object. Every name and data pair it receives
 * is forwarded with all three to AdMobHelper.onAppEvent, so each event reaches the handler
 * alongside the same ad and helper.
 */
package com.prirador.live.util.helper;

import v2.c;
import v2.f;

public final class AdMobLoadListener implements f {
    public final AdMobHelper.LoadAdCallback callback;
    public final AdMobHelper helper;
    public final c ad;

    public AdMobLoadListener(AdMobHelper.LoadAdCallback loadAdCallback, AdMobHelper adMobHelper, c ad) {
        this.callback = loadAdCallback;
        this.helper = adMobHelper;
        this.ad = ad;
    }

    @Override // v2.f
    public final void x(String name, String data) {
        AdMobHelper.onAppEvent(this.callback, this.helper, this.ad, name, data);
    }
}
