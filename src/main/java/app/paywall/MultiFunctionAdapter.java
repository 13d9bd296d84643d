/*
 * Lets one object serve as a Compose colour transfer function, pause callback, text inclusion
 * test, visual transformation or constraint-layout interpolator, with kind choosing which library
 * function several of those calls forward to. The kind ranges differ per interface: 6 to 11 for
 * invoke, 14 and 15 for isIncluded, and 18 to 23 for getInterpolation; any other value picks each
 * method's fallback. filter and shouldPause ignore kind. The static helpers build an exception
 * message by concatenation and always throw, so they never return to their callers.
 */
package app.paywall;

import androidx.compose.runtime.ShouldPauseCallback;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.layout.LayoutNodeSubcompositionsState;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextInclusionStrategy;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import java.io.IOException;
import java.util.ConcurrentModificationException;

// Implements several library callbacks; kind selects which function each callback delegates to.
// Also holds static helpers that build a message and throw.
public final class MultiFunctionAdapter implements DoubleFunction, ShouldPauseCallback, TextInclusionStrategy, VisualTransformation, Interpolator {
    /**
     * Fixed at construction with no range check, so an unexpected value silently picks the
     * fallback branch of each switch.
     */
    public final int kind;

    public MultiFunctionAdapter(int i) {
        this.kind = i;
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    /**
     * The message order is prefix, first, value, second. For example, prefix "index ", first 3,
     * value "x" and second 5 give "index 3x5".
     */
    public static void throwIndexOutOfBounds(Object value, int first, int second, String prefix) {
        throw new IndexOutOfBoundsException(new StringBuilder(prefix).append(first).append(value).append(second).toString());
    }

    public static void throwIOException(Object value, String prefix) throws IOException {
        throw new IOException(new StringBuilder(prefix).append(value).toString());
    }

    /**
     * Appends value to the caller's builder before throwing, so the builder passed in is left
     * modified.
     */
    public static void throwIllegalArgumentWithBuilder(Object value, StringBuilder sb) {
        sb.append(value);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwRuntime(String str) {
        throw new RuntimeException(str);
    }

    public static void throwIllegalArgumentWithFloat(String message, float f) {
        throw new IllegalArgumentException(new StringBuilder(message).append(f).toString());
    }

    public static void throwIllegalArgumentWithFloatAndSuffix(String message, float f, Object suffix) {
        throw new IllegalArgumentException(new StringBuilder(message).append(f).append(suffix).toString());
    }

    public static void throwIllegalArgumentWithParts(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append(obj2).append(obj3).append(obj4).toString());
    }

    public static void throwArrayIndexOutOfBounds(String format, Object[] args) {
        // If String.format itself throws on a bad format, that exception escapes instead of
        // ArrayIndexOutOfBoundsException.
        throw new ArrayIndexOutOfBoundsException(String.format(format, args));
    }

    @Override
    public final float getInterpolation(float f) {
        switch (this.kind) {
            case 18:
                return Transition.a(f);
            case 19:
                return Transition.h(f);
            case 20:
                return Transition.f(f);
            case 21:
                return Transition.e(f);
            case 22:
                return Transition.c(f);
            case 23:
                return Transition.g(f);
            // Any kind outside 18 to 23 uses Transition.b.
            default:
                return Transition.b(f);
        }
    }

    @Override
    public final boolean isIncluded(Rect rect, Rect rect2) {
        switch (this.kind) {
            case 14:
                return TextInclusionStrategy.Companion.c(rect, rect2);
            case 15:
                return TextInclusionStrategy.Companion.a(rect, rect2);
            // Any kind other than 14 and 15 uses the b strategy.
            default:
                return TextInclusionStrategy.Companion.b(rect, rect2);
        }
    }

    @Override
    public final TransformedText filter(AnnotatedString annotatedString) {
        // Applies the same transformation for every kind.
        return VisualTransformation.Companion.a(annotatedString);
    }

    @Override
    public final boolean shouldPause() {
        return LayoutNodeSubcompositionsState.a();
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double d) {
        switch (this.kind) {
            // The default label comes first but still matches only kinds outside 6 to 11, and all
            // of those use Rgb.f.
            default:
                return Rgb.f(d);
            case 6:
                return ColorSpaces.a(d);
            case 7:
                return ColorSpaces.e(d);
            case 8:
                return ColorSpaces.f(d);
            case 9:
                return ColorSpaces.c(d);
            case 10:
                return ColorSpaces.b(d);
            case 11:
                return ColorSpaces.d(d);
        }
    }
}
