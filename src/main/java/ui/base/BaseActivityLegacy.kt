/*
 * Ties an activity's toolbar and settings navigation view to shared view models across its
 * lifecycle. onStart takes the toolbar and its starting state from the subclass's content binding
 * and gives the settings config to its nav view, while the collector started in onCreate keeps the
 * toolbar in step with the toolbar view model's state. onResume records the toolbar width and
 * refreshes push notifications, and onDestroy clears the nav view's parent information.
 */
package ui.base

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import app.main.MainViewModel
import app.state.DrawerViewModel
import app.toolbar.ToolbarConfig
import app.toolbar.ToolbarViewModel
import app.viewmodel.NotificationViewModel
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.ui._common.ToolbarView
import com.prirador.live.ui.epaper.ui.EPaperActivity
import com.prirador.live.util.helper.StartupHelper
import util.launchOnLifecycle
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseActivityLegacy : BaseActivity() {
    val ePaperViewModel: NotificationViewModel by viewModel()

    val startupHelper: StartupHelper by inject()
    val viewModel: ToolbarViewModel by inject()
    val repository: MainViewModel by inject()
    val settingsStore: DrawerViewModel by inject()

    abstract fun getContentBinding(): ToolbarConfig?

    abstract fun getSettingsConfig(): SettingsConfigVO?

    private var toolbar: ToolbarView? = null

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Devices whose resources set portrait_only are locked to portrait.
        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        launchOnLifecycle {
            viewModel.state.collect {
                // When the state reports a settings click, the nav drawer is opened and the
                // toolbar view model is reset; toolbar stays null until onStart, so states that
                // arrive before then are not drawn.
                if (it.onSettingsClicked) {
                    settingsStore.setNavDrawerOpened(true)
                    viewModel.reset()
                }
                toolbar?.setState(it)
            }
        }
    }

    override fun onDestroy() {
        getSettingsConfig()?.run { settingsNavView?.setParentInformation(null) }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // post defers the read until the toolbar's message queue runs after layout, so the stored
        // width is the measured one rather than the zero of a view not yet laid out.
        getContentBinding()?.toolbar?.post {
            startupHelper.uiWidth = getContentBinding()!!.toolbar.width
        }
        ePaperViewModel.updatePushNotifications()
    }

    // Intentionally skips the super call, so no instance state is saved.
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onStart() {
        super.onStart()
        getContentBinding()?.let { config ->
            toolbar = config.toolbar
            // Toggling from the e-paper screen closes it; from any other screen it opens the
            // e-paper screen with a fade.
            toolbar?.onLaneToggleClick = {
                if (this is EPaperActivity) {
                    finish()
                } else {
                    startActivity(Intent(this, EPaperActivity::class.java))
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
            }
            // Seeds the toolbar view model with the subclass's state, which the collector from
            // onCreate then pushes to the toolbar.
            viewModel.setState(config.state)
        }
        getSettingsConfig()?.run { settingsNavView.setParentInformation(getSettingsConfig()) }
    }
}
