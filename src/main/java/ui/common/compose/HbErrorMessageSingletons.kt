/*
 * Holds composable lambdas for the error message view as fields of one object. The close icon is
 * drawn white with a localized description. The text content passes a fixed German message, not a
 * string resource, to showErrorMessage.
 */
package ui.common.compose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.prirador.live.R

object HbErrorMessageSingletons {

    val closeIconLambda: @Composable () -> Unit = {
        hbErrorMessageCloseIconContent()
    }

    private val errorTextLambda: @Composable () -> Unit = {
        hbErrorMessageTextContent()
    }

    @Composable
    private fun hbErrorMessageCloseIconContent() {
        Icon(
            painterResource(id = R.drawable.ic_settings_close),
            stringResource(id = R.string.content_description_close_button),
            tint = Color.White,
        )
    }

    @Composable
    private fun hbErrorMessageTextContent() {
        // onRefreshClick is an empty lambda, so a refresh click here does nothing.
        showErrorMessage(
            message = "Ein Fehler ist aufgetreten. Bitte versuchen Sie es später erneut.",
            onRefreshClick = {},
        )
    }
}
