/*
 * Captures a Placeable and an int. With a Placeable.PlacementScope, it passes all three to
 * AccessibilityUtilKt.f when d is 0, or to AccessibilityUtilKt.c for any other d.
 */
package androidx.compose.material3.internal;

import androidx.compose.ui.layout.Placeable;

import zh.l;

public final class d_2 implements l {
    // Selects which lambda body invoke runs.
    public final int d;
    public final Placeable e;
    public final int f;

    public d_2(Placeable placeable, int value, int kind) {
        this.d = kind;
        this.e = placeable;
        this.f = value;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.d;
        int value = this.f;
        // The scope is cast before the switch, so an argument of the wrong type fails for either
        // kind.
        Placeable.PlacementScope placementScope = (Placeable.PlacementScope) argument;
        Placeable placeable = this.e;
        switch (kind) {
            case 0:
                return AccessibilityUtilKt.f(placeable, value, placementScope);
            default:
                return AccessibilityUtilKt.c(placeable, value, placementScope);
        }
    }
}
