/*
 * Captures a Placeable and two floats. With a Placeable.PlacementScope, it passes them to
 * DraggableAnchorsNode.b when d is 0 or to DraggableAnchorsNodeV2.b otherwise, in the order
 * placeable, first float, second float, scope.
 */
package androidx.compose.material3.internal;

import androidx.compose.ui.layout.Placeable;

import zh.l;

public final class o implements l {
    // Selects which lambda body invoke runs.
    public final int d;
    public final Placeable e;
    public final float f;
    public final float g;

    /**
     * The floats are stored in f and then g, and reach either target in that same order.
     */
    public o(Placeable placeable, float xOffset, float yOffset, int kind) {
        this.d = kind;
        this.e = placeable;
        this.f = xOffset;
        this.g = yOffset;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.d;
        float xOffset = this.f;
        Placeable.PlacementScope placementScope = (Placeable.PlacementScope) argument;
        float yOffset = this.g;
        Placeable placeable = this.e;
        switch (kind) {
            case 0:
                return DraggableAnchorsNode.b(placeable, xOffset, yOffset, placementScope);
            default:
                return DraggableAnchorsNodeV2.b(placeable, xOffset, yOffset, placementScope);
        }
    }
}
