/*
 * Row holder that adds no members to BaseArticleViewHolder.
 */
package app.article;

import android.view.View;

public final class FooterViewHolder extends BaseArticleViewHolder {
    public FooterViewHolder(View view) {
        super(view);
    }
}
