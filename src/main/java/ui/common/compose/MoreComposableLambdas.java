/*
 * Holds two more singleton ComposableLambda instances with fixed keys and tracking off, each
 * wrapping a ComposableLambda2 picked by index.
 */
package ui.common.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class MoreComposableLambdas {
    public static final ComposableLambda previewLambda5 = ComposableLambdaKt.composableLambdaInstance(1329781664,
            false, new ComposableLambda2(3));
    public static final ComposableLambda previewLambda6 = ComposableLambdaKt.composableLambdaInstance(-1505958322,
            false, new ComposableLambda2(4));
}
