/*
 * Takes a string result from a WebView callback and sends it, based on a type code fixed at
 * construction, to one of two CommonWebViewClient logging hooks.
 */
package com.prirador.live.ui._common;

import android.webkit.ValueCallback;

public final class StringValueCallback implements ValueCallback {
    public final int type;

    public StringValueCallback(int i) {
        this.type = i;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        int i = this.type;
        // The cast runs before the switch, so a non-String value throws ClassCastException for
        // every type code; null passes the cast.
        String str = (String) obj;
        switch (i) {
            case 0:
                CommonWebViewClient.logFontSizeResultAccess(str);
                return;
            // Only 0 selects the font-size hook. Every other code, negative or positive, reaches
            // the message-interface hook.
            default:
                CommonWebViewClient.logMessageInterfaceResultAccess(str);
                return;
        }
    }
}
