/*
 * Holds two captured objects whose expected types depend on d, and casts them together with the
 * single argument for the chosen target. When d is 0 they are a Listener, an AccessibilityManager
 * and a Lifecycle.Event for AccessibilityServiceStateProvider_androidKt.e. When d is 1 they are an
 * Outline, a ColorProducer and a DrawScope for TextFieldImplKt.s. For any other d they are a
 * Shape, a ColorProducer and a CacheDrawScope for TextFieldImplKt.x.
 */
package androidx.compose.material3.internal;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.lifecycle.Lifecycle;

import zh.l;

public final class a_2 implements l {
    // Selects which lambda body invoke runs.
    public final int d;
    public final Object e;
    public final Object f;

    /**
     * The caller must pick kind to match what it passes. The casts happen only inside invoke, so a
     * mismatch throws there and not here.
     */
    public a_2(Object first, Object second, int kind) {
        this.d = kind;
        this.e = first;
        this.f = second;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.d;
        Object capturedSecond = this.f;
        Object capturedFirst = this.e;
        switch (kind) {
            case 0:
                return AccessibilityServiceStateProvider_androidKt.e((Listener) capturedFirst, (AccessibilityManager) capturedSecond, (Lifecycle.Event) argument);
            case 1:
                return TextFieldImplKt.s((Outline) capturedFirst, (ColorProducer) capturedSecond, (DrawScope) argument);
            default:
                CacheDrawScope cacheDrawScope = (CacheDrawScope) argument;
                return TextFieldImplKt.x((Shape) capturedFirst, (ColorProducer) capturedSecond, cacheDrawScope);
        }
    }
}
