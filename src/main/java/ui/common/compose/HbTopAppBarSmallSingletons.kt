/*
 * Supplies composable lambdas for the small top app bar as fields of one object. These are an
 * empty slot that draws nothing, a close icon tinted with the theme's primary text color, and a
 * private action slot that calls HbTopAppBarSmall with an empty lambda.
 */
package ui.common.compose

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.prirador.live.R
import theme.AppColors

object HbTopAppBarSmallSingletons {

    val emptyTopBarLambda: @Composable () -> Unit = {
        emptyTopBarContent()
    }

    val closeIconLambda: @Composable () -> Unit = {
        closeIconContent()
    }

    private val topBarActionLambda: @Composable () -> Unit = {
        topBarActionContent()
    }

    /**
     * Draws nothing, for a slot that must be filled but should stay blank.
     */
    @Composable
    private fun emptyTopBarContent() {
    }

    @Composable
    private fun topBarActionContent() {
        HbTopAppBarSmall {}
    }

    @Composable
    private fun closeIconContent() {
        Icon(
            painter = painterResource(id = R.drawable.ic_buttonclose),
            contentDescription = stringResource(id = R.string.content_description_close_button),
            tint = AppColors.primaryTextColor(MaterialTheme.colors),
        )
    }
}
