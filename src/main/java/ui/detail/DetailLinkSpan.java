/*
 * Link span for a DetailTextView. The kind decides where a tapped url goes: kind 0 opens it in an
 * external browser, kind 1 passes it to the view's web-link listener, and any other kind passes it
 * to the topic-page listener. Every kind shares the view's linkSpanEnabled flag as a click lock. A
 * tap is ignored while the flag is true; otherwise the flag is set, the action runs, and a
 * ResetClickFlagRunnable posted on the main looper clears the flag again.
 */
package ui.detail;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.style.ClickableSpan;
import android.view.View;

import com.prirador.live.ui.article.ui.elements.DetailTextView;
import com.prirador.shared.utils.extensions.ViewExtensionsKt;

public final class DetailLinkSpan extends ClickableSpan {
    // Selects which of the merged behaviours this instance performs.
    public final int kind;
    public final DetailTextView view;
    public final String url;

    /**
     * This constructor always produces kind 0, the external-browser behaviour.
     */
    public DetailLinkSpan(String str, DetailTextView detailTextView) {
        this.kind = 0;
        this.url = str;
        this.view = detailTextView;
    }

    // Each branch blocks further clicks until the flag is reset 500 ms later.
    @Override // android.text.style.ClickableSpan
    public final void onClick(View widget) {
        switch (this.kind) {
            case 0:
                String str = this.url;
                // Only kind 0 checks for a null url; a null url there neither sets the lock nor
                // opens anything.
                if (str != null) {
                    DetailTextView detailTextView = this.view;
                    // Because the lock lives on the view, a second tap within 500 ms on any other
                    // link span of the same view is ignored too.
                    if (!detailTextView.linkSpanEnabled) {
                        detailTextView.linkSpanEnabled = true;
                        Context context = detailTextView.getContext();
                        ViewExtensionsKt.openExternalBrowser(context, str);
                        // ResetClickFlagRunnable kinds 1, 2 and 3 used by these branches all just
                        // clear the flag.
                        new Handler(Looper.getMainLooper()).postDelayed(new ResetClickFlagRunnable(detailTextView, 1), 500L);
                    }
                }
                break;
            case 1:
                DetailTextView detailTextView2 = this.view;
                if (!detailTextView2.linkSpanEnabled) {
                    detailTextView2.linkSpanEnabled = true;
                    // A missing listener still sets the lock and schedules its reset, so the tap
                    // is swallowed. The url is passed on even when null.
                    zh.l onWebLinkClickListener = detailTextView2.getOnWebLinkClickListener();
                    if (onWebLinkClickListener != null) {
                        onWebLinkClickListener.invoke(this.url);
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(new ResetClickFlagRunnable(detailTextView2, 2), 500L);
                }
                break;
            default:
                DetailTextView detailTextView3 = this.view;
                if (!detailTextView3.linkSpanEnabled) {
                    detailTextView3.linkSpanEnabled = true;
                    // Same pattern as kind 1, but routed to the topic-page listener.
                    zh.l onTopicPageLinkClickListener = detailTextView3.getOnTopicPageLinkClickListener();
                    if (onTopicPageLinkClickListener != null) {
                        onTopicPageLinkClickListener.invoke(this.url);
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(new ResetClickFlagRunnable(detailTextView3, 3), 500L);
                }
                break;
        }
    }

    /**
     * Lets callers choose the kind; for example, kind 2 routes taps to the topic-page listener.
     */
    public DetailLinkSpan(DetailTextView detailTextView, String str, int i) {
        this.kind = i;
        this.view = detailTextView;
        this.url = str;
    }
}
