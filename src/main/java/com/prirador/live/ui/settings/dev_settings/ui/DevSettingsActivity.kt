/*
 * Hosts a View-based screen with a toolbar. onCreate inflates the binding and installs the toolbar
 * as the action bar. It wires the toolbar's back button to finish the activity and its divider
 * view to a dialog listing developer team members. It also collects the base class's
 * ToolbarViewModel state through SessionCollector, which finishes the activity once the state
 * reports a back click.
 */
package com.prirador.live.ui.settings.dev_settings.ui

import android.os.Bundle
import android.view.View
import app.toolbar.ToolbarConfig
import app.toolbar.ToolbarViewModel
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.util.extensions.applyEdgeToEdge
import com.prirador.live.util.helper.DialogHelper
import com.prirador.shared.utils.extensions.launchOnLifecycle
import ui.base.BaseActivityLegacy
import databinding.ActivityDevSettingsBinding

class DevSettingsActivity : BaseActivityLegacy() {

    private lateinit var binding: ActivityDevSettingsBinding

    /**
     * binding is lateinit, so this only works after onCreate has assigned it; an earlier call
     * throws UninitializedPropertyAccessException.
     */
    override fun getContentBinding(): ToolbarConfig {
        return ToolbarConfig(
            binding.toolbar,
            false,
            false,
            false,
            null,
            true,
            false,
            getString(R.string.settings_label_dev_settings)
        )
    }

    override fun getSettingsConfig(): SettingsConfigVO? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDevSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        binding.root.applyEdgeToEdge(this, true)

        binding.toolbar.binding.backButton.setOnClickListener {
            onCloseClick(it)
        }

        binding.toolbar.binding.dividerView.setOnClickListener {
            onTeamClick(it)
        }

        // SessionCollector gets this activity so it can reach settingsViewModel, which is internal
        // rather than private, and call finish.
        launchOnLifecycle {
            settingsViewModel.state.collect(SessionCollector(this@DevSettingsActivity))
        }
    }

    private fun onCloseClick(view: View) {
        closeActivity(view)
    }

    private fun onTeamClick(view: View) {
        showDeveloperDialog(view)
    }

    /**
     * Closes this activity.
     * @param view clickable view
     */
    private fun closeActivity(view: View) {
        finish()
    }

    private fun showDeveloperDialog(view: View) {
        DialogHelper(
            this,
            R.string.dialog_developer_title,
            R.string.dialog_developer_team_members,
            R.string.dialog_OK,
            null
        ).createAndShowDialog()
    }

    /**
     * Returns the ToolbarViewModel of this activity
     */
    internal val settingsViewModel: ToolbarViewModel
        get() = viewModel
}
