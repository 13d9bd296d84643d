/*
 * Shows the signed-in user's account screen. onCreate applies the dark theme if enabled, inflates
 * the binding, fills in the stored user name and access level from SharedPreferencesController,
 * and wires the toolbar back and logout buttons. getToolbarConfig reads binding.toolbar, so it
 * must run only after onCreate has set binding.
 */
package com.prirador.live.ui.login.ui

import android.os.Bundle
import base.BaseActivity
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.data.models.helpscout.ToolbarConfigVO
import com.prirador.live.databinding.ActivityMyDataBinding
import com.prirador.live.util.controller.SharedPreferencesController
import com.prirador.live.util.helper.UIHelper

/**
 * This is the activity for controlling the users personal user account.
 *
 */
class MyDataActivity : BaseActivity() {

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMyDataBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Apply the dark theme if it is enabled.
        if (UIHelper.isDarkModeEnabled(this)) {
            // Called before the layout is inflated so the dark theme applies to the views created
            // below.
            setTheme(R.style.AppTheme_Dark)
        }
        // Initialize view
        binding = ActivityMyDataBinding.inflate(layoutInflater)
        with(binding) {
            setContentView(root)
            setSupportActionBar(toolbar)

            // Set name and access level
            myDataLoginName.text = SharedPreferencesController.getUserName(this@MyDataActivity)

            val accessLevel = SharedPreferencesController.getAccessLevel(this@MyDataActivity)
            // Maps the stored level to a label: for example, 2 yields the store app name plus "
            // Digital", while any value outside 1 to 3, such as 0, falls back to "Kein
            // Abonnement".
            val accessLevelText = when (accessLevel) {
                1 -> "${resources.getString(R.string.store_app_name)} Epaper"
                2 -> "${resources.getString(R.string.store_app_name)} Digital"
                3 -> "${resources.getString(R.string.store_app_name)} Premium"
                else -> "Kein Abonnement"
            }
            myDataAccessLevel.text = accessLevelText

            // Set click listener
            toolbar.binding.backButton.setOnClickListener {
                finish()
            }

            // Set click listener
            myDataCancelSubscriptionButton.setOnClickListener {
            }

            // Set click listener
            myDataDeleteAccountButton.setOnClickListener {
            }

            // Set click listener
            myDataLogoutButton.setOnClickListener {
                // Clears the stored login and preferences before leaving, so no screen can read
                // the old session.
                SharedPreferencesController.logoutAndRemoveAll(this@MyDataActivity)

                // Finishes this activity and every activity below it in the task with the same
                // affinity, not just this screen.
                finishAffinity()
            }

            // Set click listener
            myDataOpenWebsiteLoginButton.setOnClickListener {
            }
        }
    }

    override fun getToolbarConfig(): ToolbarConfigVO {
        return ToolbarConfigVO(
            binding.toolbar,
            null,
            false,
            false,
            false,
            false,
            null,
            true,
            getString(R.string.settings_label_my_data)
        )
    }

    /**
     * This screen supplies no settings configuration.
     */
    override fun getSettingsConfig(): SettingsConfigVO? {
        return null
    }

}
