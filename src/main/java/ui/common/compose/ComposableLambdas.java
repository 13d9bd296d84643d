/*
 * Holds four singleton ComposableLambda instances, each created once at class load with a fixed
 * integer key and tracking disabled. Three wrap ComposableLambda2 variants chosen by index, and
 * one wraps a separate block.
 */
package ui.common.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdas {
    public static final ComposableLambda previewLambda1 = ComposableLambdaKt.composableLambdaInstance(1897972563,
            false, new androidx.compose.ui.text.c(29));
    public static final ComposableLambda previewLambda2 = ComposableLambdaKt.composableLambdaInstance(-381151826,
            false, new ComposableLambda2(0));
    public static final ComposableLambda previewLambda3 = ComposableLambdaKt.composableLambdaInstance(-1818845772,
            false, new ComposableLambda2(1));
    public static final ComposableLambda previewLambda4 = ComposableLambdaKt.composableLambdaInstance(1350610592,
            false, new ComposableLambda2(2));
}
