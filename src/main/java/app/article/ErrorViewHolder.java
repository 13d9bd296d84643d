/*
 * Row holder with no members of its own beyond BaseArticleViewHolder.
 */
package app.article;

import android.view.View;

public final class ErrorViewHolder extends BaseArticleViewHolder {
    public ErrorViewHolder(View view) {
        super(view);
    }
}
