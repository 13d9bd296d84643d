/*
 * Row holder that records which download it shows, so progress callbacks can ignore other
 * downloads.
 */
package podcast.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DownloadViewHolder extends RecyclerView.ViewHolder {
    public String downloadId;

    public DownloadViewHolder(final View view) {
        super(view);
        this.downloadId = "";
    }
}
