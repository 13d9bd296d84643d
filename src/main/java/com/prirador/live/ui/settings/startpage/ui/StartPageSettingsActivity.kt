/*
 * Lets the user choose what the app opens to at startup, standard or e-paper, and stores the
 * choice in the ePaperStartup preference. The layout is inflated in onCreate. onResume reloads the
 * saved value into the radio buttons and attaches the click handlers, so a value changed elsewhere
 * shows up again when the user returns.
 */
package com.prirador.live.ui.settings.startpage.ui

import android.os.Bundle
import app.toolbar.ToolbarConfig
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.databinding.ActivityStartPageSettingsBinding
import com.prirador.live.util.extensions.applyEdgeToEdge
import com.prirador.shared.data.local.PreferencesDataSource
import org.koin.android.ext.android.inject
import ui.base.BaseActivityLegacy

class StartPageSettingsActivity : BaseActivityLegacy() {

    private lateinit var binding: ActivityStartPageSettingsBinding
    private val preferences: PreferencesDataSource by inject()

    override fun getSettingsConfig(): SettingsConfigVO? = null

    /**
     * Reads binding, so it must not be called before onCreate has assigned it, because a lateinit
     * access before that throws.
     */
    override fun getContentBinding(): ToolbarConfig = ToolbarConfig(
            toolbar = binding.toolbar,
            showLogo = false,
            showSettings = false,
            showSearch = false,
            laneToggle = null,
            showBackButton = true,
            showCloseButton = false,
            customTitle = "Startseite"
        )

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityStartPageSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        // Edge-to-edge insets are applied only after the root is set as the content view.
        binding.root.applyEdgeToEdge(this, true)
    }

    public override fun onResume() {
        super.onResume()
        updateRadioButtons()
        binding.toolbar.binding.backButton.setOnClickListener {
            finish()
        }
        // The two radio buttons are kept exclusive by hand. Each click checks its own button,
        // unchecks the other and saves the choice at once, with no confirm step.
        binding.standardRadioButton.setOnClickListener {
            binding.ePaperRadioButton.isChecked = false
            binding.standardRadioButton.isChecked = true
            preferences.ePaperStartup = false
        }
        binding.ePaperRadioButton.setOnClickListener {
            binding.standardRadioButton.isChecked = false
            binding.ePaperRadioButton.isChecked = true
            preferences.ePaperStartup = true
        }
    }

    /**
     * Afterwards exactly one button is checked: e-paper when the preference is true, standard
     * otherwise.
     */
    private fun updateRadioButtons() {
        val isEPaperStartup = preferences.ePaperStartup
        if (isEPaperStartup) {
            binding.ePaperRadioButton.isChecked = true
            binding.standardRadioButton.isChecked = false
        } else {
            binding.standardRadioButton.isChecked = true
            binding.ePaperRadioButton.isChecked = false
        }
    }
}
