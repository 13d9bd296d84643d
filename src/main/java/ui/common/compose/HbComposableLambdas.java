/*
 * Holds three static, untracked composable lambda instances under fixed keys, wrapping
 * ComposableLambda2 variants 5, 6 and 7.
 */
package ui.common.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HbComposableLambdas {
    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(1650975636, false, new ComposableLambda2(5));

    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(-511731932, false, new ComposableLambda2(6));

    public static final ComposableLambda thirdLambda = ComposableLambdaKt.composableLambdaInstance(598794436, false, new ComposableLambda2(7));
}
