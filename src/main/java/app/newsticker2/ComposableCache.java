/*
 * Holds one Compose lambda, created once at class load from a fixed key with tracking turned off.
 */
package app.newsticker2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import ui.common.compose.ComposableLambda2;

public abstract class ComposableCache {
    public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(1095443891, false, new ComposableLambda2(28));
}
