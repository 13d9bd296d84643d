/*
 * Clickable text span that hands its stored title and url to a caller-supplied callback when
 * tapped. Its look is styled from the current theme: the underline is removed and the colour is
 * read from the tertiary text colour attribute of the held context.
 */
package ui.detail;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.article.ArticleComposableLambda;

import com.prirador.live.R;
import com.prirador.live.util.helper.UIHelper;

public final class CallbackClickableSpan extends ClickableSpan {
    public final Context context;
    public final ArticleComposableLambda onClickCallback;
    public final String title;
    public final String url;

    public CallbackClickableSpan(FragmentActivity context, String title, String url, ArticleComposableLambda articleComposableLambda) {
        this.context = context;
        this.title = title;
        this.url = url;
        this.onClickCallback = articleComposableLambda;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(final View widget) {
        ArticleComposableLambda callback = this.onClickCallback;
        // With no callback the click does nothing.
        if (callback != null) {
            callback.invoke(this.title, this.url);
        }
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(final TextPaint ds) {
        // The base class applies the usual link colour and underline first, and the two lines
        // after it overwrite both.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // The colour is looked up on every draw, so it follows whatever theme the stored context
        // resolves.
        ds.setColor(UIHelper.INSTANCE.getColorFromAttr(this.context, R.attr.tertiaryTextColor));
    }
}
