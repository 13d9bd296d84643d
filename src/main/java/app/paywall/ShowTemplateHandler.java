/*
 * Handles events whose c field is a ShowTemplate by running ah.d_2 with the event, the host
 * activity and a WebViewCallback of kind 1 on the stored web view, but only when the stored
 * context is a FragmentActivity.
 */
package app.paywall;

import android.content.Context;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import io.piano.android.composer.model.events.ShowTemplate;

public final class ShowTemplateHandler implements bh.a_2 {
    public final PaywallViewModel eventSource;
    public final Context context;
    public final WebView webView;

    public ShowTemplateHandler(PaywallViewModel eventSource, Context context, WebView webView) {
        this.eventSource = eventSource;
        this.context = context;
        this.webView = webView;
    }

    @Override // bh.a_2
    public final boolean a(ch.c event) {
        event.getClass();
        // Only the type of c decides the match; a null event throws NullPointerException from
        // getClass first.
        return event.c instanceof ShowTemplate;
    }

    @Override // bh.a_2
    public final void b(ch.c event) {
        event.getClass();
        this.eventSource.getClass();
        Context context = this.context;
        // Any context that is not a FragmentActivity, such as an application context, makes b do
        // nothing.
        FragmentActivity fragmentActivity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
        if (fragmentActivity != null) {
            new ah.d_2(new z2.n(event), fragmentActivity, new WebViewCallback(this.webView, 1)).invoke(Boolean.TRUE);
        }
    }
}
