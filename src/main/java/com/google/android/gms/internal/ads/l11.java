/*
 * Wraps a compiled regex in a serializable object whose string form is the pattern's source text.
 */
package com.google.android.gms.internal.ads;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class l11 extends i30 implements Serializable {
    public final Pattern d;

    public l11(Pattern pattern) {
        super(0);
        // Throws NullPointerException on a null pattern, so d is never null.
        pattern.getClass();
        this.d = pattern;
    }

    @Override
    public final String toString() {
        return this.d.toString();
    }
}
