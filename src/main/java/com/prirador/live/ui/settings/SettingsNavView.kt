/*
 * Compose-backed view that draws the settings list from the view model's state and turns a tapped
 * section into an activity launch. The view model is resolved from Koin on first use.
 * setParentInformation has to have supplied a config with an activity before any tap can open
 * something. Each new state the flow emits recomposes the screen.
 */
package com.prirador.live.ui.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.AbstractComposeView
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import logging.AppLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import settings.SettingsScreen
import settings.SettingsSection
import settings.SettingsViewModel
import theme.PriradorTheme

/**
 * The drawer's settings list. It shows SettingsScreen and opens what SettingsViewModel resolves for
 * a tapped section, from the activity that setParentInformation handed in.
 */
class SettingsNavView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr), KoinComponent {

    /**
     * inject() is lazy, so the view model is resolved the first time Content reads it, not during
     * construction.
     */
    private val viewModel: SettingsViewModel by inject()
    private var parentInformation: SettingsConfigVO? = null

    /**
     * Can be called at any time; the latest value wins, and null makes later taps do nothing.
     */
    fun setParentInformation(settingsConfig: SettingsConfigVO?) {
        parentInformation = settingsConfig
    }

    @Composable
    override fun Content() {
        // collectAsState subscribes for as long as the composition lives and triggers
        // recomposition on each emission.
        val state by viewModel.state.collectAsState()
        PriradorTheme {
            SettingsScreen(state = state, onSectionClick = ::openSection)
        }
    }

    private fun openSection(section: SettingsSection) {
        // A tap is ignored when no config has been set or the config's activity is null.
        val activity = parentInformation?.activity ?: return
        // A null intent from resolveSettingsIntent means the section opens nothing.
        viewModel.resolveSettingsIntent(activity, section)?.let {
            try {
                activity.startActivity(it)
            } catch (e: ActivityNotFoundException) {
                AppLog.e(e)
            }
        }
    }
}
