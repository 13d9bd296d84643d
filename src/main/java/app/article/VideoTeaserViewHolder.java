/*
 * Row holder that adds no members to TextArticleViewHolder.
 */
package app.article;

import android.view.View;

public final class VideoTeaserViewHolder extends TextArticleViewHolder {
    public VideoTeaserViewHolder(View view) {
        super(view);
    }
}
