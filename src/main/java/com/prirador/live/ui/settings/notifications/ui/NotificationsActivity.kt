/*
 * Hosts the notification settings screen behind a toolbar with a back button, and gates it on two
 * stored consent flags. onCreate inflates the layout and makes both the back button and the view
 * model's back event finish the activity. It then checks consent: if either flag is off it opens
 * the privacy manager, and if a flag is still off once that has been shown, it shows an error
 * dialog whose confirm button closes the screen.
 */
package com.prirador.live.ui.settings.notifications.ui

import android.os.Bundle
import com.prirador.live.R
import app.analytics.AnalyticsFacade
import app.toolbar.ToolbarConfig
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.databinding.ActivityNotificationsBinding
import ui.base.BaseActivityLegacy
import com.prirador.live.util.extensions.applyEdgeToEdge
import com.prirador.shared.utils.extensions.launchOnLifecycle
import com.prirador.live.util.helper.ConsentHelper
import com.prirador.live.util.helper.DialogHelper
import com.prirador.shared.data.local.PreferencesDataSource
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

class NotificationsActivity : BaseActivityLegacy(), KoinComponent {

    private val consentHelper: ConsentHelper by inject()
    private val preferencesDataSource: PreferencesDataSource by inject()

    private lateinit var binding: ActivityNotificationsBinding

    override fun getSettingsConfig(): SettingsConfigVO? = null

    /**
     * Reads binding.toolbar, so it must only run after onCreate has assigned binding; before that
     * the lateinit property throws.
     */
    override fun getContentBinding(): ToolbarConfig = ToolbarConfig(
        toolbar = binding.toolbar,
        false,
        false,
        false,
        null,
        showBackButton = true,
        false,
        customTitle = getString(R.string.settings_label_notifications)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        binding.root.applyEdgeToEdge(this, applyTop = true)

        binding.toolbar.binding.backButton.setOnClickListener { finish() }

        // Every emitted state with onBackClicked set calls reset on the view model and then closes
        // the screen.
        launchOnLifecycle {
            viewModel.state.collect {
                if (it.onBackClicked) {
                    viewModel.reset()
                    finish()
                }
            }
        }

        // Nothing records that consent was already asked, so the check repeats on every creation,
        // including recreation after a configuration change.
        requestConsent()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen is tracked again.
        AnalyticsFacade.instance.trackMessagesOpened(this)
    }

    private fun requestConsent() {
        var isConsentGivenForSalesforce = preferencesDataSource.getConsentSalesforceAccepted()
        var isConsentGivenForOneSignal = preferencesDataSource.getConsentOneSignalAccepted()
        // Both flags must be true to skip the prompt; for example, Salesforce true with OneSignal
        // false still opens the privacy manager.
        if (!isConsentGivenForSalesforce || !isConsentGivenForOneSignal) {
            consentHelper.showPrivacyManager(this, callback = object : ConsentHelper.ConsentCallback {
                override fun onConsentShown() {
                    // Read again because the choices may have changed in the privacy manager; the
                    // values read before it opened would be stale.
                    isConsentGivenForSalesforce = preferencesDataSource.getConsentSalesforceAccepted()
                    isConsentGivenForOneSignal = preferencesDataSource.getConsentOneSignalAccepted()
                    if (!isConsentGivenForSalesforce || !isConsentGivenForOneSignal) {
                        DialogHelper(
                            context = this@NotificationsActivity,
                            title = R.string.dialog_error_consent_needed_title,
                            subtitle = R.string.dialog_error_consent_needed_detail,
                            buttonPositive = R.string.dialog_error_confirm_button,
                            null,
                            buttonPositiveAction = {
                                finish()
                            },
                            cancelFinishesActivity = true
                        ).createAndShowDialog()
                    }
                }
            })
        }
    }
}
