package podcasts;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Span lookup: returns {@code 2} for {@code index == 0} and {@code 1} for
 * every other index.
 */
public final class EpisodesSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    @Override
    public int getSpanSize(int index) {
        // With two columns, index 0 spans the row and the rest pair up.
        return index == 0 ? 2 : 1;
    }
}
