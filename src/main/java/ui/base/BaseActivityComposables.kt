/*
 * Supplies a composable that fills the available space with the shared loading screen.
 */
package ui.base

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.common.compose.HbLoadingScreen

internal object BaseActivityComposables {
    @Composable
    fun renderContent() {
        HbLoadingScreen(
            Modifier.fillMaxSize(),
            false
        )
    }
}
