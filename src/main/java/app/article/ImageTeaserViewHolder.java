/*
 * Row holder that adds nothing to TextArticleViewHolder except its type.
 */
package app.article;

import android.view.View;

public final class ImageTeaserViewHolder extends TextArticleViewHolder {
    public ImageTeaserViewHolder(View view) {
        super(view);
    }
}
