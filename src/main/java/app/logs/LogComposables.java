/*
 * Holds two static composable lambda instances, created once when the class initializes, each
 * wrapping a ComposableLambda2 with its own id (19 and 20).
 */
package app.logs;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import ui.common.compose.ComposableLambda2;

// Auth ve tracking log ekranları için composable lambda örneklerini tutar.
public abstract class LogComposables {
    /**
     * The integer is the key Compose uses for this lambda, and false is passed as its tracked
     * flag.
     */
    public static final ComposableLambda authLogLambda = ComposableLambdaKt.composableLambdaInstance(-596172106, false,
            new ComposableLambda2(19));
    public static final ComposableLambda trackingLogLambda = ComposableLambdaKt.composableLambdaInstance(-195811524, false,
            new ComposableLambda2(20));
}
