/*
 * A leading margin span that draws a number in its own colour, typeface and size before the first
 * line of the spanned text. drawLeadingMargin measures the number while drawing and stores the
 * width, which getLeadingMargin then uses, so the margin follows the most recent draw.
 */
package spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public final class NumberedLeadingMarginSpan implements LeadingMarginSpan {
    public final int number;
    public final int indent;
    public final int color;
    public final Typeface typeface;
    public final float textSize;
    // Width of the number measured on the last draw; widens the margin when the number needs more room.
    public float numberWidth;

    public NumberedLeadingMarginSpan(int number, int indent, int color, Typeface typeface, float textSize) {
        this.number = number;
        this.indent = indent;
        this.color = color;
        this.typeface = typeface;
        this.textSize = textSize;
    }

    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence charSequence, int start, int end, boolean first, Layout layout) {
        Spanned sb;
        if (charSequence instanceof Spanned) {
            sb = (Spanned) charSequence;
        } else {
            sb = null;
        }
        // Draws only on the line where the span starts, so wrapped lines get the margin but no
        // number; text that is not Spanned gets no number at all.
        if (sb != null && sb.getSpanStart(this) == start) {
            // The Paint comes from the caller, so its style, size, colour and typeface are saved
            // here and restored after drawing, which leaves the caller's text unaffected.
            Paint.Style style = paint.getStyle();
            float textSize = paint.getTextSize();
            int color = paint.getColor();
            Typeface typeface = paint.getTypeface();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(this.color);
            paint.setTypeface(this.typeface);
            paint.setTextSize(this.textSize);
            numberWidth = paint.measureText(String.valueOf(number));
            canvas.drawText(String.valueOf(number), x, baseline, paint);
            paint.setStyle(style);
            paint.setTextSize(textSize);
            paint.setColor(color);
            paint.setTypeface(typeface);
        }
    }

    /**
     * Before any draw numberWidth is 0, so the margin is max(2, indent). For example, a width of
     * 30.6 px with indent 24 gives round(32.6) = 33, while a width of 18.4 px gives 20 and the
     * indent of 24 wins.
     */
    @Override
    public final int getLeadingMargin(boolean first) {
        return Math.max(Math.round(numberWidth + 2), indent);
    }
}
