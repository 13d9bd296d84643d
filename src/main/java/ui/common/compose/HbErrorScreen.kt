/*
 * Draws a full-screen error page with a decorative image, a title, intro text, an optional retry
 * button and two tappable service-contact lines, one for phone and one for email. All strings are
 * read from resources at the start. Colours and text styles come from the current MaterialTheme
 * through the AppColors and AppTypography helpers. A retry tap runs the caller's callback in a
 * coroutine scope bound to this composable. A tap on a contact line calls the Context extensions
 * openServiceDialer or openServiceMailClient.
 */
package ui.common.compose

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.prirador.live.R
import com.prirador.live.util.extensions.openServiceDialer
import com.prirador.live.util.extensions.openServiceMailClient
import kotlinx.coroutines.launch
import util.rememberScreenUiParams
import theme.AppColors
import theme.AppTypography
import theme.dimensions

/**
 * Passing null for onRetry leaves the retry button out completely, and the remaining content moves
 * up to fill its place.
 */
@Composable
fun HbErrorScreen(onRetry: (() -> Unit)? = null) {
    // The context is captured during composition so that the click lambdas can use it later,
    // outside any composable scope.
    val context: Context = LocalContext.current
    val ui = rememberScreenUiParams()
    val colors = MaterialTheme.colors
    val typography = MaterialTheme.typography
    val dimens = MaterialTheme.dimensions
    // The scope is cancelled when this screen leaves the composition, so a retry coroutine that is
    // still running stops with it.
    val scope = rememberCoroutineScope()
    // stringResource can only be called from composable code, so the values are read here; the
    // buildAnnotatedString builders below are plain lambdas and cannot call it themselves.
    val title = stringResource(id = R.string.error_screen_title)
    val intro = stringResource(id = R.string.error_screen_text_intro)
    val retry = stringResource(id = R.string.error_screen_text_button_retry)
    val service = stringResource(id = R.string.error_screen_text_service)
    val telTitle = stringResource(id = R.string.error_screen_tel_title)
    val tel = stringResource(id = R.string.hb_service_phone)
    val mailTitle = stringResource(id = R.string.error_screen_email_title)
    val mail = stringResource(id = R.string.hb_service_email)

    // The Box fills the screen with the card background colour and pins the column to the top
    // centre, so on wide screens the capped-width content is centred horizontally.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppColors.backgroundCardColor(colors)),
        contentAlignment = Alignment.TopCenter,
    ) {
        // The width cap also limits the scrolling region, and the scroll keeps everything
        // reachable on short screens.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .widthIn(max = ui.maxWidth)
                .padding(top = dimens.dim20, bottom = dimens.dim12),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Alignment.CenterHorizontally here centres only the image, while the other children
            // keep the column's Start alignment.
            Image(
                painter = painterResource(id = R.drawable.img_error),
                contentDescription = null,
                modifier = Modifier
                    .align(alignment = Alignment.CenterHorizontally)
                    .size(220.dp),
            )
            Text(
                text = title,
                modifier = Modifier.padding(top = dimens.dim20),
                color = AppColors.primaryTextColor(colors),
                style = AppTypography.headline(typography),
            )
            Text(
                text = intro,
                modifier = Modifier.padding(top = dimens.dim12),
                color = AppColors.primaryTextColor(colors),
                style = AppTypography.body(typography),
            )
            if (onRetry != null)
                // The button spans the full capped width, and its own bottom padding adds to the
                // next text's top padding.
                HbButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimens.dim20, bottom = dimens.dim12),
                    text = retry,
                ) { scope.launch { onRetry() } }
            Text(
                text = service,
                modifier = Modifier.padding(top = dimens.dim12),
                color = AppColors.primaryTextColor(colors),
                style = AppTypography.body(typography),
            )
            // The label and number are joined by a space, and only the number gets the orange
            // span. The clickable modifier still covers the whole Text, not only the number.
            Text(
                text = buildAnnotatedString {
                    append(telTitle)
                    append(" ")
                    withStyle(style = SpanStyle(color = AppColors.hbOrangeColor(colors))) {
                        append(tel)
                    }
                },
                modifier = Modifier
                    .padding(top = dimens.dim12)
                    .clickable { context.openServiceDialer() },
                color = AppColors.primaryTextColor(colors),
                style = AppTypography.body(typography),
            )
            // This line has the same structure as the phone line, but it has no top padding of its
            // own.
            Text(
                text = buildAnnotatedString {
                    append(mailTitle)
                    append(" ")
                    withStyle(style = SpanStyle(color = AppColors.hbOrangeColor(colors))) {
                        append(mail)
                    }
                },
                modifier = Modifier
                    .clickable {
                        context.openServiceMailClient()
                    },
                color = AppColors.primaryTextColor(colors),
                style = AppTypography.body(typography),
            )
        }
    }
}
