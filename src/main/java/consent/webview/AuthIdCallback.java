/*
 * Forwards a value from Android's ValueCallback to AuthIdUtils.a, together with the stored auth id
 * and WebView.
 */
package consent.webview;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.sourcepoint.cmplibrary.util.AuthIdUtils;

public final class AuthIdCallback implements ValueCallback {
    public final String authId;
    public final WebView webView;

    public AuthIdCallback(WebView view, String id) {
        this.authId = id;
        this.webView = view;
    }

    @Override
    public final void onReceiveValue(Object id) {
        WebView view = this.webView;
        String authId = this.authId;

        // A non-null value that is not a String makes this cast throw ClassCastException, while
        // null passes through.
        String userId = (String) id;
        AuthIdUtils.a(authId, view, userId);
    }
}
