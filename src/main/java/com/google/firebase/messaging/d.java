/*
 * Placement callback that captures a Placeable and an int; invoke() receives the PlacementScope
 * and passes all three to one of two helpers. The constructor takes the int before the selector,
 * so its argument order is placeable, value, selector.
 */
package com.google.firebase.messaging;

import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

// Runs the lambda body selected by d.
public final class d implements Function1 {
    public final int d;
    public final Placeable e;
    public final int f;

    public d(Placeable placeable, int i, int i2) {
        this.d = i2;
        this.e = placeable;
        this.f = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.d) {
            case 0:
                return AccessibilityUtilKt.f(this.e, this.f, (Placeable.PlacementScope) obj);
            default:
                return AccessibilityUtilKt.c(this.e, this.f, (Placeable.PlacementScope) obj);
        }
    }
}
