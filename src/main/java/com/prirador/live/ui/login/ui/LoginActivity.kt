package com.prirador.live.ui.login.ui

import android.os.Bundle

import appstate.AppState

import backnavigation.BackPressedHandler

import base.BaseActivity

import com.prirador.live.R
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.util.helper.UIHelper

import screen.ScreenConfig

class LoginActivity : BaseActivity() {
    private val onBackPressedCallback = BackPressedHandler(this, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (UIHelper.isDarkModeEnabled(this)) {
            // Applied before setContentView so the login layout is inflated with this theme.
            setTheme(2132082701)
        }
        // Inflated once here: the base inflates a layout id twice and shows the second copy, which would leave
        // the layout's fragment in the first.
        setContentView(layoutInflater.inflate(R.layout.activity_login, null))
        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onResume() {
        super.onResume()
        // Initializes the shared app state.
        AppState
    }

    override fun getScreenConfig(): ScreenConfig? {
        return null
    }

    override fun getSettingsConfig(): SettingsConfigVO? {
        return null
    }
}
