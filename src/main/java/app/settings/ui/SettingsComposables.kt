/*
 * Holds the composables for the settings and privacy screens, gathered in one object. Content is
 * the scrollable body that a Scaffold fills in. It takes the Scaffold's inner padding and hosts
 * SettingsDetailComponent. TopBar draws a right-aligned close icon above a full-width divider.
 * PrivacySettingsContent builds its own Scaffold from that TopBar and a scrollable column holding
 * PrivacySettingsUi. None of these functions keep state; every user input goes out through the
 * caller's onAction callback.
 */
package app.settings.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.prirador.live.R

import app.theme.AppDimens
import app.theme.AppColors
import app.theme.dimens
import app.settings.privacy.PrivacySettingsUi

internal object SettingsComposables {

    @Composable
    fun Content(
        padding: PaddingValues,
        onAction: (UiAction) -> Unit,
    ) {
        // The themed content padding comes first and the Scaffold padding second, so the two
        // insets add up. verticalScroll comes after both, so only the area inside them scrolls.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(MaterialTheme.dimens.contentPadding)
                .padding(padding)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The top gap is read from a new AppDimens() instance, not from the
            // MaterialTheme.dimens used above. The lambda passes each action on unchanged.
            SettingsDetailComponent(
                modifier = Modifier.padding(top = AppDimens().contentPadding),
                onAction = { onAction(it) }
            )
        }
    }
    @Composable
    fun TopBar(
        onAction: (UiAction) -> Unit,
    ) {
        // IntrinsicSize.Min sets the column's height from what its children minimally need. This
        // gives the weighted Row a bounded height to fill.
        Column(
            modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the Row all the height the Divider leaves over. Arrangement.End
            // pushes the close icon to the trailing edge.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxSize()
                    .padding(
                        horizontal = MaterialTheme.dimens.contentPadding,
                        vertical = AppDimens().verticalPadding
                    ),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is a square, iconSize on each side, and a tap on it sends
                // UiAction.Close.
                Image(
                    painter = painterResource(id = R.drawable.ic_buttonclose),
                    contentDescription = null,
                    modifier = Modifier
                        .height(AppDimens().iconSize)
                        .width(AppDimens().iconSize)
                        .clickable {
                            onAction(UiAction.Close)
                        }
                )
            }

            // The divider colour is chosen by AppColors from the current MaterialTheme colour set.
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.getDividerColor(MaterialTheme.colors)
            )
        }
    }

    /**
     * This is declared as a BoxScope extension, so it can only be called inside a Box's content
     * lambda.
     */
    @Composable
    fun BoxScope.PrivacySettingsContent(
        onAction: (UiAction) -> Unit,
    ) {
        // The layout matches SettingsDetailScreen, but this top bar is TopBar with its close
        // button. The body adds the same content padding and Scaffold padding before scrolling.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                TopBar(
                    onAction = onAction,
                )
            },
            content = { padding ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(MaterialTheme.dimens.contentPadding)
                        .padding(padding)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    PrivacySettingsUi(null, onAction)
                }
            }
        )
    }
}
