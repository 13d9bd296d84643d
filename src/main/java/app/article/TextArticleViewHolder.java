/*
 * Non-final row holder that the audio, image and video teaser holders extend.
 */
package app.article;

import android.view.View;

public class TextArticleViewHolder extends BaseArticleViewHolder {
    public TextArticleViewHolder(View view) {
        super(view);
    }
}
