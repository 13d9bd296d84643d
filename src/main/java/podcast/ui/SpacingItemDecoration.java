/*
 * Gives each item of a two-column grid a top gap and side gaps, so the outer edges and the gap
 * between columns are all one spacing wide.
 */
package podcast.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.getClass();
        view.getClass();
        parent.getClass();
        state.getClass();
        outRect.top = this.spacing;
        int position = parent.getChildAdapterPosition(view);
        // two-column grid: halve the inner gap on the side facing the other column
        if (position % 2 != 0) {
            outRect.left = this.spacing / 2;
            outRect.right = this.spacing;
        } else {
            outRect.left = this.spacing;
            outRect.right = this.spacing / 2;
        }
    }
}
