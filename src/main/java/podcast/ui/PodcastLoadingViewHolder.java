/*
 * Holder for a loading row; the constructor only passes the view up and leaves loadingBinding
 * null.
 */
package podcast.ui;

import android.view.View;

import app.core.ModularHolder;

public final class PodcastLoadingViewHolder extends BasePodcastViewHolder {
    public ModularHolder loadingBinding;
    public PodcastLoadingViewHolder(View view)
    {
        super(view);
    }
}
