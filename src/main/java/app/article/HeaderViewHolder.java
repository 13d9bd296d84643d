/*
 * Row holder that keeps BaseArticleViewHolder unchanged under its own type.
 */
package app.article;

import android.view.View;

public final class HeaderViewHolder extends BaseArticleViewHolder {
    public HeaderViewHolder(View view) {
        super(view);
    }
}
