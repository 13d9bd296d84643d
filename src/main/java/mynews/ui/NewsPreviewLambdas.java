/*
 * Holds two composable lambdas, each created once at class initialisation, with InputOperation(10)
 * and InputOperation(11) as their bodies.
 */
package mynews.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class NewsPreviewLambdas {
    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(-1654486032, false, new ui.common.compose.InputOperation(10));
    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(-2013449163, false, new ui.common.compose.InputOperation(11));
}
