/*
 * Adapts one held delegate to three callback interfaces. Each interface forwards its input,
 * together with the delegate, to a static helper. The kind fixed at construction picks the helper
 * within an interface, while exception handling ignores kind.
 */
package androidx.activity.result;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

import app.paywall.composer.ComposerErrorReporter;

import io.piano.android.composer.ComposerException;

import lh.ResultConsumer;

import mi.l;

public final class a_2 implements ActivityResultCallback, DoubleFunction, ResultConsumer {
    // Selects which of the wrapped calls this instance performs.
    public final int kind;
    final public l delegate;

    public a_2(final l delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override public void onActivityResult(Object result) {
        // Kind 0 routes to a. Every other value goes to b, including the kinds used by the double
        // path.
        switch (this.kind) {
            case 0:
                ActivityResultCallerKt.a(result, delegate);break;
            default:
                ActivityResultCallerKt.b(result, delegate);break;
        }
    }

    @Override public double invoke(double v) {
        // Kinds 2, 3 and 4 each pick their own helper. Any other kind, such as 0 or 1, falls
        // through to g.
        switch (this.kind) {
            case 2:
                return Rgb.h(delegate, v);
            case 3:
                return Rgb.e(delegate, v);
            case 4:
                return Rgb.b(delegate, v);
            default:
                return Rgb.g(delegate, v);
        }
    }

    @Override public void handleException(ComposerException exception) {
        ComposerErrorReporter.reportError(delegate, exception);
    }
}
