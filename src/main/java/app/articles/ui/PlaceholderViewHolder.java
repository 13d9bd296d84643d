/*
 * View holder that only wraps its item view, with no binding logic.
 */
package app.articles.ui;

import android.view.View;

public final class PlaceholderViewHolder extends BaseViewHolder {
    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }
}
