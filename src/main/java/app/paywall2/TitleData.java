/*
 * Value holder for one title string; equality, hash code and text form all depend on that string
 * alone.
 */
package app.paywall2;

import helpers.ComposeNodeHelper;

public final class TitleData {
    public final String title;

    public TitleData(String title) {
        this.title = title;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TitleData)) {
            return false;
        }
        // Compares titles by content; a null title makes equals and hashCode throw.
        return this.title.equals(((TitleData) obj).title);
    }

    @Override
    public final int hashCode() {
        return this.title.hashCode();
    }

    @Override
    public final String toString() {
        return ComposeNodeHelper.concat("Data(title=", this.title) + ")";
    }
}
