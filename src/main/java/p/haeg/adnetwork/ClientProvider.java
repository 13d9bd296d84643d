package p.haeg.adnetwork;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

/**
 * Stands between an ad's web view and the network's own client: each page the web view starts loading is told to
 * the listener (a WebViewController's), and everything goes on to the network's client, which [getClient] gives
 * back when the web view is let go.
 */
public final class ClientProvider extends WebViewClient {
    @Nullable
    private WebViewClient client;
    @Nullable
    private ControllerListener listener;

    /** Puts itself in front of the web view's current client. */
    public ClientProvider(WebView webView, ControllerListener listener) {
        this.client = webView.getWebViewClient();
        this.listener = listener;
        webView.setWebViewClient(this);
    }

    /** The network's own client (a plain one when the web view had none). */
    public WebViewClient getClient() {
        return client != null ? client : new WebViewClient();
    }

    /** Stops telling the listener. */
    public void release() {
        listener = null;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (listener != null) listener.onUrl(url);
        if (client != null) client.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (client != null) client.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return client != null && client.shouldOverrideUrlLoading(view, request);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return client != null && client.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (client != null) client.onLoadResource(view, url);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return client != null ? client.shouldInterceptRequest(view, request) : null;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (client != null) client.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (client != null) client.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (client != null) client.onReceivedSslError(view, handler, error);
        else handler.cancel();
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return client != null && client.onRenderProcessGone(view, detail);
    }
}
