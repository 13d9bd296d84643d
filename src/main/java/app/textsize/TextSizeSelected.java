/*
 * Text-size event carrying the chosen TextSize2. Equality compares the sizes with ==, so two
 * events are equal only when they hold the same TextSize2 instance, and hashCode uses that size's
 * own hash to stay consistent.
 */
package app.textsize;

import model.TextSize2;

public final class TextSizeSelected extends TextSizeEvent {
    public final TextSize2 textSize;

    public TextSizeSelected(TextSize2 textSize) {
        super();
        this.textSize = textSize;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TextSizeSelected)) return false;
        TextSizeSelected textSizeSelected = (TextSizeSelected) other;
        return this.textSize == textSizeSelected.textSize;
    }

    public final int hashCode() {
        return this.textSize.hashCode();
    }

    public final String toString() {
        return "TextSizeSelected(textSize=" + this.textSize + ")";
    }
}
