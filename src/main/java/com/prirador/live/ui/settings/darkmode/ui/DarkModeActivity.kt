/*
 * Shows the dark-mode choices in a Compose screen driven by the theme view model's state. Picking
 * an option applies that mode and recreates the activity so the new theme takes effect. An
 * unselected result instead returns to the main activity. Composition also asks the view model to
 * refresh its state from the current UI mode.
 */
package com.prirador.live.ui.settings.darkmode.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.theme.DarkModeOption
import app.theme.ThemeViewModel
import com.prirador.live.MainActivity
import app.main.providers.DarkModeScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.PriradorTheme
import ui.base.PortraitEdgeToEdgeActivity

/**
 * Screen displaying the [DarkModeOption] values.
 *
 * Selecting a new mode will change the interface according
 * to the selected [DarkModeOption].
 */
class DarkModeActivity : PortraitEdgeToEdgeActivity() {

    private val viewModel by viewModel<ThemeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PriradorTheme {
                // collectAsState recomposes this block whenever themeState emits a new value.
                val themeState by viewModel.themeState.collectAsState()
                DarkModeScreen(
                    state = themeState,
                    onOptionSelected = { option ->
                        // Handles the navigation back to the main screen and
                        // also changes the theme of the interface, if necessary.
                        when (option) {
                            is DarkModeOption.Unselected -> {
                                Intent(this, MainActivity::class.java).apply {
                                    // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity
                                    // and removes the activities above it, this one included,
                                    // instead of stacking a new copy.
                                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    startActivity(this)
                                }
                            }

                            is DarkModeOption.OptionSelected -> {
                                viewModel.applyDarkMode(
                                    context = this,
                                    darkModeState = option.darkModeState
                                )
                                // Recreating rebuilds this activity so its content is drawn again
                                // under the newly applied mode.
                                recreate()
                            }
                        }
                    }
                )
                // This call sits in the composable body, so it runs again on every recomposition
                // of this block, not only once at start.
                viewModel.refreshThemeFromUiMode(context = this)
            }
        }
    }
}
