package base

import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.toolbar.ToolbarConfig
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.data.models.helpscout.ToolbarConfigVO
import paywall.PaywallConfig
import screen.ScreenConfig
import settings.SettingsProvider
import ui.base.BaseActivityLegacy
import util.launchOnLifecycle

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

    /** The settings drawer follows the shared drawer state, as on DrawerActivity's screens. */
    protected fun followDrawerState(drawer: DrawerLayout) {
        drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerClosed(drawerView: View) = settingsStore.setNavDrawerOpened(false)
        })
        launchOnLifecycle {
            settingsStore.state.collect {
                if (it.isNavDrawerOpened) drawer.openDrawer(GravityCompat.START) else drawer.closeDrawer(GravityCompat.START)
            }
        }
    }

    override fun getContentBinding(): ToolbarConfig? = getToolbarConfig()?.let {
        ToolbarConfig(
            it.toolbar, it.showLogo, it.showSettings, it.showSearch, null,
            it.showBackButton, false, it.customTitle, it.showSpacer
        )
    }
}
