/*
 * Hosts the search screen. It applies the dark theme when enabled, sets its layout and registers a
 * lifecycle-bound back callback. Pausing plays a fade, and both settings hooks return null.
 */
package com.prirador.live.ui.search.ui

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.util.helper.UIHelper
import base.BaseActivity
import navigation.BackPressedCallback
import settings.SettingsProvider

@StabilityInferred(parameters = 0)
class SearchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (UIHelper.isDarkModeEnabled(this)) {
            setTheme(R.style.AppTheme_Dark)
        }
        setContentView(R.layout.activity_search)
        onBackPressedDispatcher.addCallback(this, backCallback)

    }

    /**
     * Property initializers run at construction, so this exists before onCreate registers it, even
     * though it is declared below.
     */
    private val backCallback = BackPressedCallback(this, 4)

    override fun onPause() {
        super.onPause()
        // The fades replace the default transition on each pause.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun getSettingsProvider(): SettingsProvider? {
        return null
    }

    override fun getSettingsConfig(): SettingsConfigVO? {
        return null
    }

}
