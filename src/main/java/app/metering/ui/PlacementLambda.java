/*
 * Captures the flow layout state and the measured children so that Compose can later place them
 * inside a placement scope.
 */
package app.metering.ui;

import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;

public final class PlacementLambda implements kotlin.jvm.functions.Function1 {
    public final StateHelper state;
    public final ArrayList items;

    public PlacementLambda(StateHelper stateHelper, ArrayList arrayList) {
        this.state = stateHelper;
        this.items = arrayList;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The single argument must be a Placeable.PlacementScope; the stored state and list are
        // used just as they were captured.
        return HbFlowLayoutKt.placeFlowItems(this.state, this.items, (Placeable.PlacementScope) obj);
    }
}
