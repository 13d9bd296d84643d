/*
 * Renders a full-screen maintenance notice whose one button passes infoText to the deeplink view
 * model. MaintenanceScreen captures the Android context and gives MaintenanceScaffold a click
 * lambda. The scaffold stacks an image, title, body text and button in a column, and
 * ButtonTextLabel draws the button's label.
 */
package maintenance

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import app.state.DeeplinkViewModel

import com.prirador.live.R

import org.koin.androidx.compose.koinViewModel

import theme.AppTypography
import theme.bodyStyle
import theme.dimensions
import theme.hbOrange
import theme.primaryTextColor
import theme.titleStyle

/**
 * When no view model is passed, koinViewModel resolves one from Koin; passing one explicitly skips
 * that lookup.
 */
@Composable
fun MaintenanceScreen(
    title: String,
    buttonText: String,
    infoText: String,
    deeplinkViewModel: DeeplinkViewModel = koinViewModel()
) {
    // The context is read here, in composable scope, because the click lambda runs outside
    // composition and can only use this captured value.
    val context = LocalContext.current
    MaintenanceScaffold(title, buttonText) {
        deeplinkViewModel.openUrl(context, infoText)
    }
}

/**
 * Takes only plain strings and a callback, so it has no dependency on the view model.
 */
@Composable
internal fun MaintenanceScaffold(
    title: String,
    buttonText: String,
    onMaintenanceViewDismiss: () -> Unit
) {
    // Scaffold's paddingValues are applied before the horizontal padding so content clears the top
    // bar; navigationBarsPadding then keeps the column above the system navigation bar.
    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        topBar = {
            ComposableSingletons.topBarLambda()
        }
    ) { paddingValues ->
        // screen content
        Column(
            Modifier
                .padding(paddingValues)
                .padding(horizontal = MaterialTheme.dimensions.dim12)
                .fillMaxHeight()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(MaterialTheme.dimensions.dim60))
            // A null contentDescription marks the image as decorative, and align centres only this
            // child while the others stay start-aligned.
            Image(
                painter = painterResource(id = R.drawable.img_error),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            Spacer(modifier = Modifier.height(MaterialTheme.dimensions.dim40))
            Text(text = title, color = MaterialTheme.colors.primaryTextColor, style = MaterialTheme.typography.titleStyle)
            Spacer(modifier = Modifier.height(MaterialTheme.dimensions.dim12))

            // The buttonText parameter is shown here as body text; the button's label comes from
            // the maintenance_button string resource.
            Text(text = buttonText, color = MaterialTheme.colors.primaryTextColor, style = MaterialTheme.typography.bodyStyle)

            Spacer(modifier = Modifier.height(MaterialTheme.dimensions.dim40))

            // From MaintenanceScreen, onMaintenanceViewDismiss is the openUrl call with infoText.
            Button(
                onClick = onMaintenanceViewDismiss,
                modifier = Modifier.fillMaxWidth(),
                shape = RectangleShape,
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.hbOrange),
                content = { ButtonTextLabel(stringResource(R.string.maintenance_button)) }
            )
        }
    }
}

@Composable
private fun ButtonTextLabel(buttonText: String) {
    // Uses the onPrimary colour and a style derived from the current theme typography through
    // AppTypography.
    Text(
        text = buttonText,
        color = MaterialTheme.colors.onPrimary,
        style = AppTypography.buttonTextStyle(MaterialTheme.typography)
    )
}
