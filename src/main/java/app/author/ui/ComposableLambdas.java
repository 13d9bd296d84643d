/*
 * Holds one shared, non-tracked ComposableLambda created at class load around a
 * ComposableLambdaDispatcher built with selector 10.
 */
package app.author.ui;

import app.paywall.ComposableLambdaDispatcher;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdas {
    public static final ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(-1492123766, false, new ComposableLambdaDispatcher(10));
}
