/*
 * Base RecyclerView holder that only hands the row view up; the podcast row holders extend it.
 */
package podcast.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BasePodcastViewHolder extends RecyclerView.ViewHolder {
    public BasePodcastViewHolder(View itemView)
   {
      super(itemView);
   }
}
