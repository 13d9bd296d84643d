/*
 * Wraps one WebViewFragment so that each invoke passes it to
 * ContentEventCollector.reloadWebViewAction and returns what that call returns.
 */
package com.prirador.live.ui.web;

import mi.a_2;

public final class WebViewSupplier implements a_2 {
    public final WebViewFragment fragment;

    public WebViewSupplier(WebViewFragment WebViewFragment) {
        this.fragment = WebViewFragment;
    }

    @Override // mi.a_2
    public final Object invoke() {

        return ContentEventCollector.reloadWebViewAction(this.fragment);

    }

}
