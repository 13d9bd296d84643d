package base

import android.view.View
import app.toolbar.ToolbarConfig
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.data.models.helpscout.ToolbarConfigVO
import paywall.PaywallConfig
import screen.ScreenConfig
import settings.SettingsProvider
import ui.base.BaseActivityLegacy

/**
 * The base of the activities that describe their screen through configs: each one overrides only
 * the configs it has, the rest stay null. The toolbar config is handed to BaseActivityLegacy as its
 * content binding. Compose-only screens pass false.
 */
abstract class BaseActivity(val usesViewLayout: Boolean = true) : BaseActivityLegacy() {

    open val paywallConfig: PaywallConfig? = null

    override fun getSettingsConfig(): SettingsConfigVO? = null

    open fun getToolbarConfig(): ToolbarConfigVO? = null

    open fun getSettingsProvider(): SettingsProvider? = null

    open fun getScreenConfig(): ScreenConfig? = null

    /** The toolbar's podcast tabs show on a screen whose toolbar config asks for them. */
    override fun onStart() {
        super.onStart()
        getToolbarConfig()?.let {
            it.toolbar.binding.podcastTabBar.visibility = if (it.showPodcastTabBar) View.VISIBLE else View.GONE
        }
    }

    override fun getContentBinding(): ToolbarConfig? = getToolbarConfig()?.let {
        ToolbarConfig(
            it.toolbar, it.showLogo, it.showSettings, it.showSearch, null,
            it.showBackButton, false, it.customTitle, it.showSpacer
        )
    }
}
