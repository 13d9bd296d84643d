/*
 * Holds one composable lambda, created once when the class is initialised, whose body is
 * InputOperation(9).
 */
package mynews.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class MyNewsComposables {
    public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(-1829558732, false, new ui.common.compose.InputOperation(9));
}
