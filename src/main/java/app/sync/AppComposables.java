/*
 * Holds one shared composable lambda, created at class load with key -913101242 and tracking off.
 */
package app.sync;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class AppComposables {
    public static final ComposableLambda SETTINGS_LAMBDA = ComposableLambdaKt.composableLambdaInstance(-913101242, false, new androidx.compose.ui.text.c(24));
}
