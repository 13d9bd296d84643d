/*
 * Holds one composable lambda, built once when the class loads, wrapping a ComposableLambda2
 * created with argument 14.
 */
package app.news.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import ui.common.compose.ComposableLambda2;

public abstract class ComposableLambdas {
    public static final ComposableLambda headerLambda = ComposableLambdaKt.composableLambdaInstance(-1572727334, false, new ComposableLambda2(14));
}
