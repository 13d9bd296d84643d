/*
 * Row holder adding nothing to TextArticleViewHolder beyond its own type.
 */
package app.article;

import android.view.View;

public final class AudioTeaserViewHolder extends TextArticleViewHolder {
    public AudioTeaserViewHolder(View view) {
        super(view);
    }
}
