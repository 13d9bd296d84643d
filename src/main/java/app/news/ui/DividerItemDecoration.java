/*
 * Spaces list items and paints a divider into the reserved space: getItemOffsets reserves gap +
 * spacerSize + edgeGap after each item except the last, and onDraw fills that strip, behind the
 * items, with transparent, divider-colored and transparent rectangles. Both methods share
 * isLastItem, so reserved space and drawing stay aligned.
 */
package app.news.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;

import com.prirador.live.R;
import com.prirador.live.util.helper.UIHelper;

import java.util.Iterator;

/**
 * Draws a divider with a gap on each side between list items. Any orientation other than
 * RecyclerView.VERTICAL is treated as horizontal.
 */
public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public final Paint dividerPaint;
    /**
     * Size of the band after the divider; it reads the same default_gap dimension as gap, so the
     * divider sits centered in the reserved strip.
     */
    public final float edgeGap;
    public final float gap;
    /**
     * Compared only against RecyclerView.VERTICAL; vertical lists get dividers under items,
     * anything else gets dividers to the right of items.
     */
    public final int orientation;
    public final float spacerSize;
    public final Paint transparentPaint;

    public DividerItemDecoration(Context context, int orientation) {
        int colorFromAttr = UIHelper.INSTANCE.getColorFromAttr(context, R.attr.teaserDividerColor);
        float dimension = context.getResources().getDimension(R.dimen.default_spacer);
        float dimension2 = context.getResources().getDimension(com.mibefen.sdk.R.dimen.default_gap);
        float dimension3 = context.getResources().getDimension(com.mibefen.sdk.R.dimen.default_gap);
        this.orientation = orientation;
        this.spacerSize = dimension;
        this.gap = dimension2;
        this.edgeGap = dimension3;
        Paint paint = new Paint();
        paint.setColor(colorFromAttr);
        paint.setStyle(Paint.Style.FILL);
        this.dividerPaint = paint;
        Paint paint2 = new Paint();
        paint2.setColor(ContextCompat.getColor(context, R.color.pure_transparent));
        paint2.setStyle(Paint.Style.FILL);
        this.transparentPaint = paint2;
    }

    /**
     * True only when the view's adapter position is the final index. With no adapter it returns
     * false, so every child counts as non-last; with an empty adapter count - 1 is -1, which
     * matches the NO_POSITION returned for a view not bound to the adapter.
     */
    public static boolean isLastItem(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return adapter != null && adapter.getItemCount() - 1 == recyclerView.getChildAdapterPosition(view);
    }

    // After every item but the last: a transparent gap, the divider and another transparent gap
    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        if (this.orientation == RecyclerView.VERTICAL) {
            int paddingLeft = recyclerView.getPaddingLeft();
            // Dividers span the list's width inside its horizontal padding, not the child's own
            // width.
            int right = recyclerView.getWidth() - recyclerView.getPaddingRight();
            for (Iterator<View> iterator = ViewGroupKt.getChildren(recyclerView).iterator(); iterator.hasNext();) {
                View child = iterator.next();
                if (!isLastItem(recyclerView, child)) {
                    ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // With gap 16, spacerSize 2 and edgeGap 16, a child ending at 100 with bottom
                    // margin 4 gives a transparent band 104–120, the divider 120–122 and a
                    // transparent band 122–138, matching the 34 px offset reserved by
                    // getItemOffsets.
                    float gapStart = child.getBottom() + params.bottomMargin;
                    float dividerStart = gapStart + this.gap;
                    float dividerEnd = dividerStart + this.spacerSize;
                    float left = paddingLeft;
                    float rightEdge = right;
                    canvas.drawRect(left, gapStart, rightEdge, dividerStart, this.transparentPaint);
                    canvas.drawRect(left, dividerStart, rightEdge, dividerEnd, this.dividerPaint);
                    canvas.drawRect(left, dividerEnd, rightEdge, dividerEnd + this.edgeGap, this.transparentPaint);
                }
            }
        } else {
            int paddingTop = recyclerView.getPaddingTop();
            int bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
            for (Iterator<View> iterator = ViewGroupKt.getChildren(recyclerView).iterator(); iterator.hasNext();) {
                View child = iterator.next();
                if (!isLastItem(recyclerView, child)) {
                    ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // Same layout turned sideways: the strip starts after the child's right edge
                    // plus right margin and spans the list's height inside its vertical padding.
                    float gapStart = child.getRight() + params.rightMargin;
                    float dividerStart = gapStart + this.gap;
                    float dividerEnd = dividerStart + this.spacerSize;
                    float top = paddingTop;
                    float bottomEdge = bottom;
                    canvas.drawRect(gapStart, top, dividerStart, bottomEdge, this.transparentPaint);
                    canvas.drawRect(dividerStart, top, dividerEnd, bottomEdge, this.dividerPaint);
                    canvas.drawRect(dividerEnd, top, dividerEnd + this.edgeGap, bottomEdge, this.transparentPaint);
                }
            }
        }
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int offset = 0;
        if (!isLastItem(recyclerView, view)) {
            // The float sum is truncated to int: 16.5 + 1 + 16.5 gives 34, while 16.4 + 1 + 16.4 =
            // 33.8 gives 33, leaving the drawn strip slightly longer than the offset.
            offset = (int) (this.gap + this.spacerSize + this.edgeGap);
        }
        if (this.orientation == RecyclerView.VERTICAL) {
            // Only the trailing edge, bottom or right, is inset; the last item gets an all-zero
            // rect.
            rect.set(0, 0, 0, offset);
        } else {
            rect.set(0, 0, offset, 0);
        }
    }
}
