/*
 * Holds composable UI pieces stored as lambdas in vals. The pieces are a top app bar padded below
 * the status bar with a centred logo image as its content, a white button label read from a string
 * resource, and a maintenance screen built with MaintenanceScaffold. Keeping each composable body
 * in a val lets callers reuse the same lambda instance instead of creating a new one on each use.
 */
package maintenance

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.prirador.live.R
import theme.AppColors
import theme.AppTypography
import theme.dimensions

object ComposableSingletons {
    /**
     * This is the public entry for the top bar, which callers pass where a composable slot is
     * expected.
     */
    val topBarLambda: @Composable () -> Unit = { topBarContent() }
}

@Composable
private fun topBarContent() {
    TopAppBar(
        modifier = Modifier.statusBarsPadding(),
        backgroundColor = AppColors.backgroundCardColor(
            colors = MaterialTheme.colors,
        ),
        elevation = MaterialTheme.dimensions.dimElevationDefault,
        content = logoLambda,
    )
}

/**
 * This takes RowScope as receiver because TopAppBar's content slot is declared with it.
 */
private val logoLambda: @Composable RowScope.() -> Unit = { logoContent() }

@Composable
private fun logoContent() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            modifier = Modifier.wrapContentSize(),
            painter = painterResource(id = R.drawable.ic_toolbar_hb_logo),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * This is internal so other files in the module can pass it as RowScope button content.
 */
internal val buttonTextLambda: @Composable RowScope.() -> Unit = { buttonText() }

@Composable
private fun RowScope.buttonText() {
    Text(
        text = stringResource(R.string.maintenance_website_button_text),
        color = Color.White,
        style = AppTypography.buttonTextStyle(
            typography = MaterialTheme.typography
        ),
    )
}

private fun noOp() {}

/**
 * This wraps the maintenance screen, which is built from fixed German text.
 */
private val unavailableLambda: @Composable () -> Unit = { unavailableContent() }

@Composable
private fun unavailableContent() {
    // The third argument is a lambda that does nothing, and remember keeps that same instance
    // across recompositions.
    MaintenanceScaffold(
        title = "Wartungsarbeiten",
        buttonText = "Die App steht Ihnen aktuell nicht zur Verfügung." +
            " Wir arbeiten gerade daran, die App für Sie zu verbessern.\n\n" +
            "Um neue Inhalte abzurufen, kehren Sie bitte zu einem späteren Zeitpunkt zurück" +
            " oder besuchen Sie in der Zwischenzeit unsere Webseite.",
        remember { { noOp() } },
    )
}
