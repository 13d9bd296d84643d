/*
 * Holds one static, untracked composable lambda instance whose body is ComposableLambdaDispatcher
 * variant 7.
 */
package ui.common.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.paywall.ComposableLambdaDispatcher;

public abstract class HbLambdas {
    public static final ComposableLambda subtitleLambda = ComposableLambdaKt.composableLambdaInstance(420598425, false, new ComposableLambdaDispatcher(7));
}
