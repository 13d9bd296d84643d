/*
 * Hosts the subscription screen: it applies the dark theme when UIHelper reports dark mode,
 * inflates its layout, and supplies no settings or toolbar configuration.
 */
package com.prirador.live.ui.subscription.ui

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import base.BaseActivity
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.data.models.helpscout.ToolbarConfigVO
import com.prirador.live.util.helper.UIHelper

@StabilityInferred(parameters = 0)
class SubscriptionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is switched before setContentView so that the inflated views pick up the dark
        // styles.
        if (UIHelper.isDarkModeEnabled(this@SubscriptionActivity)) {
            setTheme(R.style.AppTheme_Dark)
        }

        setContentView(R.layout.activity_subscription)
    }

    override fun getSettingsConfig(): SettingsConfigVO? = null

    override fun getToolbarConfig(): ToolbarConfigVO? = null
}
