package welcome

import android.content.Intent
import app.appstart.OwnfigState
import com.prirador.live.ui._base.MaintenanceActivity
import ui.base.BaseActivityLegacy

/**
 * Takes the ownfig's state on the welcome screen as the main screen does: without maintenance the start configuration
 * runs; a maintenance (with its title, body and link) or an unavailable ownfig opens the maintenance screen in its place.
 */
class OwnfigLoadedCallback(private val activity: BaseActivityLegacy) : (OwnfigState) -> Unit {
    override fun invoke(state: OwnfigState) {
        when (state) {
            is OwnfigState.NoMaintenance -> activity.startupHelper.doStartupConfiguration(activity)
            is OwnfigState.Maintenance -> {
                activity.startActivity(Intent(activity, MaintenanceActivity::class.java)
                    .putExtra("maintenanceTitle", state.title)
                    .putExtra("maintenanceBody", state.body)
                    .putExtra("maintenanceUrl", state.url))
                activity.finish()
            }
            is OwnfigState.Unavailable -> {
                activity.startActivity(Intent(activity, MaintenanceActivity::class.java))
                activity.finish()
            }
        }
    }
}
