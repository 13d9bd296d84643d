/*
 * Holds one shared composable, loadingOverlay, created once at class initialisation as an
 * untracked lambda instance with a fixed key around ComposableLambda2 built with 8.
 */
package app.search;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import ui.common.compose.ComposableLambda2;

public abstract class SearchComposables {
   public static final ComposableLambda loadingOverlay;

   static {
      loadingOverlay = ComposableLambdaKt.composableLambdaInstance(-255011691, false, new ComposableLambda2(8));
   }
}
