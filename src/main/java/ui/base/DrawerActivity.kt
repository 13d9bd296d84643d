/*
 * Base activity that keeps a navigation drawer and a stored open/closed flag in step in both
 * directions. When the user opens or closes the drawer, the listener writes the flag to the
 * settings store. When the flag changes in the store, the collector started in onCreate opens or
 * closes the drawer and records an analytics event. Because drawerLayout is lateinit,
 * setDrawerLayout must have been called before the first value reaches openOrCloseDrawer. onStart
 * refreshes the settings once right away and again on every login state emission.
 */
package ui.base

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import app.analytics.AnalyticsFacade
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import logging.AppLog
import org.koin.android.ext.android.inject
import settings.SettingsViewModel
import util.launchOnLifecycle

abstract class DrawerActivity : BaseActivityLegacy() {
    private val viewModel2: SettingsViewModel by inject()
    private lateinit var drawerLayout: DrawerLayout

    /**
     * Opening records a settings-opened event and closing records a search-opened event. This runs
     * for every distinct stored value, including values the listener itself wrote.
     */
    private fun openOrCloseDrawer(isOpen: Boolean) {
        if (isOpen) {
            AnalyticsFacade.trackSettingsOpened(this)
            drawerLayout.openDrawer(Gravity.START)
        } else {
            AnalyticsFacade.trackSearchOpened(this)
            drawerLayout.closeDrawer(Gravity.START)
        }
    }

    private val drawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerStateChanged(newState: Int) {
        }

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        }

        override fun onDrawerClosed(drawerView: View) {
            settingsStore.setNavDrawerOpened(false)
        }

        override fun onDrawerOpened(drawerView: View) {
            settingsStore.setNavDrawerOpened(true)
        }
    }

    /**
     * Removing the listener before adding it keeps it registered only once when the same layout is
     * passed again.
     */
    fun setDrawerLayout(drawerLayout: DrawerLayout) {
        this.drawerLayout = drawerLayout
        this.drawerLayout.removeDrawerListener(drawerListener)
        this.drawerLayout.addDrawerListener(drawerListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launchOnLifecycle(Lifecycle.State.CREATED) {
            // A user swipe writes a new flag through the listener, so this collector then calls
            // openOrCloseDrawer for a drawer that is already in that position.
            // distinctUntilChanged only skips values that repeat.
            settingsStore.state.map { it.isNavDrawerOpened }
                .distinctUntilChanged()
                .catch { AppLog.e("Error in drawer flow $it") }
                .collect {
                    openOrCloseDrawer(it)
                }
        }
    }

    override fun onStart() {
        super.onStart()
        launchOnLifecycle {
            // Refresh the settings whenever the authorization state changes
            loginViewModel.uiStateFlow.collect {
                viewModel2.refreshSettingsState(this@DrawerActivity)
            }
        }
        // Refreshes right away, since the collector above only refreshes when the login state
        // emits.
        viewModel2.refreshSettingsState(this)
    }

}
