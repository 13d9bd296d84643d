/*
 * Span that applies one fixed typeface to the text it covers, both when the text is drawn and when
 * it is measured.
 */
package ui.detail;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class CustomTypefaceSpan extends MetricAffectingSpan {
    public final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(final TextPaint ds) {
        ds.setTypeface(this.typeface);
    }

    @Override // android.text.style.MetricAffectingSpan
    public final void updateMeasureState(final TextPaint p) {
        // The measure pass gets the same typeface as drawing, so the widths used for layout and
        // line breaks match the glyphs that are drawn.
        p.setTypeface(this.typeface);
    }
}
