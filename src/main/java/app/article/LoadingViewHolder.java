/*
 * Row holder with no members beyond those of BaseArticleViewHolder.
 */
package app.article;

import android.view.View;

public final class LoadingViewHolder extends BaseArticleViewHolder {
    public LoadingViewHolder(View view) {
        super(view);
    }
}
