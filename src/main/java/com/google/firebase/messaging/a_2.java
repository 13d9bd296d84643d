/*
 * Wraps one of three single-argument callbacks as a Function1. The constructor captures two values
 * and a selector, and invoke() passes both, plus its own argument, to the static helper that the
 * selector names. Selector 0 reacts to lifecycle events with an accessibility listener and
 * manager, 1 draws with an outline and a colour producer, and any other value builds a cached
 * drawing from a shape and a colour producer.
 */
package com.google.firebase.messaging;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.lifecycle.Lifecycle;

import kotlin.jvm.functions.Function1;

// Runs the lambda body selected by d.
public final class a_2 implements Function1 {
    public final int d;
    public final Object e;
    public final Object f;

    public a_2(Object obj, Object obj2, int i) {
        this.d = i;
        this.e = obj;
        this.f = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.d) {
            case 0:
                return AccessibilityServiceStateProvider_androidKt.e((Listener) this.e, (AccessibilityManager) this.f, (Lifecycle.Event) obj);
            case 1:
                return TextFieldImplKt.s((Outline) this.e, (ColorProducer) this.f, (DrawScope) obj);
            default:
                return TextFieldImplKt.x((Shape) this.e, (ColorProducer) this.f, (CacheDrawScope) obj);
        }
    }
}
