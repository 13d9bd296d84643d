/*
 * Holds one downloaded-episode row: its binding, whose root ConstraintLayout becomes the item
 * view, and the adapter that created it, which onBindViewHolder passes to the row's ClickHandler.
 */
package podcast.ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.ek_2;

public final class DownloadedPodcastViewHolder extends RecyclerView.ViewHolder {
    public final PodcastDownloadsAdapter adapter;
    public final ek_2 binding;

    public DownloadedPodcastViewHolder(PodcastDownloadsAdapter adapter, ek_2 binding) {
        super((ConstraintLayout) binding.f);
        this.adapter = adapter;
        this.binding = binding;
    }
}
