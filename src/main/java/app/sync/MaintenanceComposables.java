/*
 * Holds one shared composable lambda, created once at class load with fixed key 1178730416 and
 * tracking off.
 */
package app.sync;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class MaintenanceComposables {
    public static final ComposableLambda MAINTENANCE_LAMBDA = ComposableLambdaKt.composableLambdaInstance(1178730416, false, new androidx.compose.ui.text.c(23));
}
