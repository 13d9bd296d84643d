/*
 * Holds one podcast series row: its binding, whose root ConstraintLayout becomes the item view,
 * and the owning adapter.
 */
package podcast.ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.p_2;

public final class SeriesViewHolder extends RecyclerView.ViewHolder {
    public final p_2 binding;
    public final PodcastSeriesAdapter owner;

    public SeriesViewHolder(PodcastSeriesAdapter adapter, p_2 binding) {
        super((ConstraintLayout) binding.e_3);
        this.owner = adapter;
        this.binding = binding;
    }
}
