/*
 * Holds two shared ComposableLambda instances, each wrapping a ComposableContent variant, built
 * once at class load so every user gets the same object.
 */
package app.article;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import ui.common.compose.ComposableContent;

public abstract class ArticleComposableSingletons {
    public static final ComposableLambda articleFooterLambda = ComposableLambdaKt.composableLambdaInstance(-382772664, false, new ComposableContent(27));
    public static final ComposableLambda articleHeaderLambda = ComposableLambdaKt.composableLambdaInstance(511162247, false, new ComposableContent(26));
}
