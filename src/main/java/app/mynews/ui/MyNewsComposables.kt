/*
 * Supplies two shared composable lambdas, one that emits no UI and one that draws a divider.
 */
package app.mynews.ui

import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import theme.AppColors

object MyNewsComposables {

    @Composable
    private fun emptyContent() {
        // no-op
    }

    @Composable
    private fun dividerContent() {
        // The color comes from MaterialTheme.colors, so the divider follows the active theme.
        Divider(
            color = AppColors.dividerColor(MaterialTheme.colors),
        )
    }

    val emptyLambda: @Composable () -> Unit = { emptyContent() }

    val dividerLambda: @Composable () -> Unit = { dividerContent() }
}
