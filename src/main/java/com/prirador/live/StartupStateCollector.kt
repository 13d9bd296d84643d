/*
 * Acts on the ownfig state of app start. With no maintenance, the activity either recreates itself
 * after a restart or runs startup configuration. During maintenance, or when the state is
 * unavailable, it opens the maintenance screen and finishes.
 */
package com.prirador.live

import android.content.Intent
import com.prirador.live.ui._base.MaintenanceActivity
import kotlinx.coroutines.flow.FlowCollector
import app.appstart.OwnfigState

internal class StartupStateCollector(private val activity: MainActivity) : FlowCollector<OwnfigState?> {
    override suspend fun emit(value: OwnfigState?) {
        // Null states are skipped, so the when below handles only the three non-null kinds.
        if (value == null) return
        when (value) {
            is OwnfigState.NoMaintenance -> {
                // Clearing the flag before recreate means a later NoMaintenance value runs startup
                // configuration instead of recreating again.
                if (activity.restarting) {
                    activity.restarting = false
                    activity.recreate()
                } else {
                    activity.startupHelper.doStartupConfiguration(activity)
                }
            }
            is OwnfigState.Maintenance -> {
                val maintenanceIntent = Intent(activity, MaintenanceActivity::class.java).apply {
                    putExtra("maintenanceTitle", value.title)
                    putExtra("maintenanceBody", value.body)
                    putExtra("maintenanceUrl", value.url)
                }
                activity.startActivity(maintenanceIntent)
                activity.finish()
            }
            is OwnfigState.Unavailable -> {
                // Unlike the maintenance branch, this one passes no title, body or url extras.
                val maintenanceIntent = Intent(activity, MaintenanceActivity::class.java)
                activity.startActivity(maintenanceIntent)
                activity.finish()
            }
        }
    }
}
