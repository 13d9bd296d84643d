/*
 * Holds one shared composable lambda that shows the loading screen filling all available space.
 */
package ui.base

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.common.compose.HbLoadingScreen

object ComposableSingletons {
    val composableLambda: @Composable
        () -> Unit = { content() }

    @Composable
    private fun content()
    {
        HbLoadingScreen(Modifier.fillMaxSize())
    }
}
