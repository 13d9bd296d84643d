/*
 * Stores one snackbar lambda, so the same instance is passed each time. It shows the given
 * SnackbarData with the Snackbar composable.
 */
package ui.common.compose

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

object HbSnackbarContainerSingletons {

    val snackbarLambda: @Composable (SnackbarData) -> Unit = { data ->
        hbSnackbarContainerPopupOverlayContent(data)
    }

    @Composable
    private fun hbSnackbarContainerPopupOverlayContent(data: SnackbarData) {
        Snackbar(snackbarData = data)
    }

}
