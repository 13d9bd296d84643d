/*
 * Routes URLSpan links to a caller-supplied handler, reading the URL only at click time, and draws
 * them with a fixed color int.
 */
package ui.common.compose;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

/**
 * Underlined, colored span that passes the URL of the wrapped URLSpan to a handler on click.
 */
public final class UrlClickSpan extends ClickableSpan {

    public final zh.l urlHandler;
    public final URLSpan urlSpan;
    public final int linkColor;

    public UrlClickSpan(zh.l urlHandler, URLSpan urlSpan, int linkColor) {
        this.linkColor = linkColor;
        this.urlHandler = urlHandler;
        this.urlSpan = urlSpan;
    }

    @Override
    public final void onClick(View view) {
        view.getClass();
        String url = this.urlSpan.getURL();
        // A URLSpan without a URL throws NullPointerException here, so the handler never receives
        // null.
        url.getClass();
        this.urlHandler.invoke(url);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.getClass();
        // super runs first because ClickableSpan.updateDrawState sets the link color and
        // underline; the two calls after it then apply underline and linkColor.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(true);
        textPaint.setColor(this.linkColor);
    }
}
