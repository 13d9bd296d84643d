/*
 * Forwards each name and data pair it receives to AdMobHelper.onSwipeAppEvent, together with the
 * AdCallback given at construction.
 */
package com.prirador.live.util.helper;

import v2.f;

public final class AdMobAdListener implements f {
    public final AdMobHelper.AdCallback callback;

    public AdMobAdListener(AdMobHelper.AdCallback adCallback) {
        this.callback = adCallback;
    }

    @Override // v2.f
    public final void x(String name, String data) {
        AdMobHelper.onSwipeAppEvent(this.callback, name, data);
    }
}
