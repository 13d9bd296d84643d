/*
 * Lets the user turn auto-play on or off with two radio buttons backed by a stored preference.
 * onCreate inflates the layout and fills in the fixed texts. onResume then syncs the buttons from
 * the preference and attaches click handlers that check one button, uncheck the other and write
 * the choice back. The preference is the only state shared with the rest of the app, so a value
 * changed elsewhere shows up whenever the screen resumes.
 */
package com.prirador.live.ui.settings.auto_play.ui

import android.os.Bundle
import app.toolbar.ToolbarConfig
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.databinding.ActivityAutoPlaySettingsBinding
import com.prirador.live.util.extensions.applyEdgeToEdge
import com.prirador.shared.data.local.PreferencesDataSource
import org.koin.android.ext.android.inject
import ui.base.BaseActivityLegacy

/**
 * Screen showing the Auto-Play configuration of the app.
 *
 * Enabling or disabling the autoplay feature can be chosen here.
 */
class AutoPlaySettingsActivity : BaseActivityLegacy() {

    private val preferencesDataSource: PreferencesDataSource by inject()

    private lateinit var binding: ActivityAutoPlaySettingsBinding

    override fun getSettingsConfig(): SettingsConfigVO? {
        return null
    }

    /**
     * This reads the lateinit binding, so it must only run after onCreate has assigned it, or the
     * access throws.
     */
    override fun getContentBinding(): ToolbarConfig {
        return ToolbarConfig(
            toolbar = binding.toolbar,
            showLogo = false,
            showSettings = false,
            showSearch = false,
            laneToggle = null,
            showBackButton = true,
            showCloseButton = false,
            customTitle = getString(R.string.settings_label_auto_play)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to exist before setContentView, setSupportActionBar and the toolbar
        // config can use its views.
        binding = ActivityAutoPlaySettingsBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.root.applyEdgeToEdge(this, true)

        binding.description.text = getString(R.string.settings_auto_play_description)
        binding.labelText.text = getString(R.string.settings_label_auto_play)
        binding.radioSubtitleText.text = getString(R.string.settings_auto_play_radio_subtitle)
        binding.noAutoPlayHeadline.text =
            getString(R.string.settings_no_auto_play_radio_headline)
        binding.noAutoPlaySubtitle.text =
            getString(R.string.settings_no_auto_play_radio_subtitle)
    }

    override fun onResume() {
        super.onResume()
        // Reading the preference again on each resume picks up a value changed while the screen
        // was in the background.
        updateRadioButtons()

        binding.toolbar.binding.backButton.setOnClickListener { finish() }
        // Each handler sets both buttons itself and saves the choice at once, so there is no
        // separate save step. If the screen is left, the last click is already stored.
        binding.autoPlayEnabledRadio.setOnClickListener {
            binding.autoPlayDisabledRadio.isChecked = false
            binding.autoPlayEnabledRadio.isChecked = true
            preferencesDataSource.setAutoplayEnabled(true)
        }
        binding.autoPlayDisabledRadio.setOnClickListener {
            binding.autoPlayEnabledRadio.isChecked = false
            binding.autoPlayDisabledRadio.isChecked = true
            preferencesDataSource.setAutoplayEnabled(false)
        }
    }

    /**
     * Updates the state of the radio buttons depending if
     * the auto-play feature is already enabled or disabled.
     */
    private fun updateRadioButtons() {
        // The when covers both Boolean results: true checks the enabled button and false checks
        // the disabled one, so exactly one is always checked after this call.
        when (preferencesDataSource.getAutoplayEnabled()) {
            true -> {
                binding.autoPlayDisabledRadio.isChecked = false
                binding.autoPlayEnabledRadio.isChecked = true
            }

            false -> {
                binding.autoPlayEnabledRadio.isChecked = false
                binding.autoPlayDisabledRadio.isChecked = true
            }
        }
    }
}
