/*
 * Hosts the offer screen in a hand-inflated layout, applying the dark theme first when dark mode
 * is on. A ConsentHelper is held lazily and its manager's running state is released in onDestroy.
 * Both settings hooks return null.
 */
package com.prirador.live.ui.offer.ui

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.util.helper.UIHelper
import base.BaseActivity
import s4.ConsentHelper
import settings.SettingsProvider

@StabilityInferred(parameters = 0)
class OfferActivity : BaseActivity() {
    private val consentLazy: Lazy<ConsentHelper> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ConsentHelper(this)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so that the views inflated next pick up its
        // attributes.
        if (UIHelper.isDarkModeEnabled(this)) {
            setTheme(R.style.AppTheme_Dark)
        }
        // An inflated view, so that the offer fragment's container is the one shown (BaseActivity's
        // setContentView(int) shows a second inflation of the layout).
        setContentView(layoutInflater.inflate(R.layout.activity_offer, null))

    }

    override fun onDestroy() {
        super.onDestroy()
        // Nothing else in the class reads consentLazy, so reading value first builds the helper
        // here.
        consentLazy.value.manager.releaseIsConsentRunning()
    }

    override fun getSettingsProvider(): SettingsProvider? {
        return null
    }

    override fun getSettingsConfig(): SettingsConfigVO? {
        return null
    }
}
