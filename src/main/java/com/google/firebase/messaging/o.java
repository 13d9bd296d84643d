/*
 * Placement callbacks that place a captured Placeable using two captured floats, choosing the
 * DraggableAnchorsNode or DraggableAnchorsNodeV2 helper by selector. The class also holds a static
 * i4.e built once at class load from encoder maps keyed by o, j6.e and j6.d.
 */
package com.google.firebase.messaging;

import androidx.compose.ui.layout.Placeable;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

// Runs the lambda body selected by d.
public final class o implements Function1 {
    public final int d;
    public final Placeable e;
    public final float f;
    public final float g;

    public o(Placeable placeable, float f, float f2, int i) {
        this.d = i;
        this.e = placeable;
        this.f = f;
        this.g = f2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.d) {
            case 0:
                return DraggableAnchorsNode.b(this.e, this.f, this.g, (Placeable.PlacementScope) obj);
            default:
                return DraggableAnchorsNodeV2.b(this.e, this.f, this.g, (Placeable.PlacementScope) obj);
        }
    }

    /**
     * Built once in the static initializer and shared by all users of the class.
     */
    public static final i4.e a;

    static {
        // Registering a class in encoders also removes it from valueEncoders, so no type is in
        // both maps; both maps are copied into fresh HashMaps when passed on.
        HashMap encoders = new HashMap<>();
        HashMap valueEncoders = new HashMap<>();
        encoders.put(o.class, c.a);
        valueEncoders.remove(o.class);
        encoders.put(j6.e.class, b_2.a);
        valueEncoders.remove(j6.e.class);
        encoders.put(j6.d.class, a_2.a);
        valueEncoders.remove(j6.d.class);
        a = new i4.e(new HashMap(encoders), new HashMap(valueEncoders), z5.g_2.a, 27);
    }
}
