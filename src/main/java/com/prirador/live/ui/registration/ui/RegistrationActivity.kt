package com.prirador.live.ui.registration.ui

import android.os.Bundle
import appstate.AppState
import base.BaseActivity
import callbacks.BackNavigationCallback
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.util.helper.UIHelper
import com.prirador.live.data.models.helpscout.ToolbarConfigVO

class RegistrationActivity : BaseActivity() {
    override fun getSettingsConfig(): SettingsConfigVO? = null

    override fun getToolbarConfig(): ToolbarConfigVO? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme has to be set before setContentView, or the layout inflates with the default
        // theme.
        if (UIHelper.isDarkModeEnabled(this)) {
            setTheme(R.style.AppTheme_Dark)
        }

        // Inflated once here: the base inflates a layout id twice and shows the second copy, which would leave
        // the layout's fragment in the first.
        setContentView(layoutInflater.inflate(R.layout.a_registration, null))

        AppState
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * Built when the activity is constructed, so it already exists when onCreate registers it,
     * even though it is declared below.
     */
    val backPressedCallback =
        BackNavigationCallback(this, 3)
}
