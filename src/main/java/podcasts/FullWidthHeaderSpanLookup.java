package podcasts;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Span lookup: the first item takes two columns, every other item one.
 */
public final class FullWidthHeaderSpanLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int index) {
        // With a span count of 2, index 0 fills a whole row.
        return index == 0 ? 2 : 1;
    }
}
