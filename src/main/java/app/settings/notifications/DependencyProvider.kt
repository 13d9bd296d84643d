package app.settings.notifications

import com.google.android.gms.internal.play_billing.p1
import com.prirador.live.ui.settings.notifications.ui.NotificationsActivity
import com.prirador.live.util.helper.ConsentHelper
import com.prirador.shared.data.local.PreferencesDataSource

/**
 * Resolves ConsentHelper or PreferencesDataSource from the activity's dependency scope, depending on [kind].
 *
 * @param activity - The NotificationsActivity instance whose scope is used for dependency retrieval
 * @param kind - Determines which dependency to resolve
 */
class DependencyProvider(
    private val activity: NotificationsActivity,
    private val kind: Int
) : () -> Any {

    /**
     * Only kind 0 yields ConsentHelper, and any other value yields PreferencesDataSource. Nothing
     * is cached here, so every call resolves again from the scope.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Provide ConsentHelper dependency
                return p1.g(activity).get<ConsentHelper>(null, null)
            }
            else -> {
                // Provide PreferencesDataSource dependency
                return p1.g(activity).get<PreferencesDataSource>(null, null)
            }
        }
    }
}
