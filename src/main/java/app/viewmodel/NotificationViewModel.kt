/*
 * This ViewModel holds no state of its own and passes each notification request on to the injected
 * controller or helper.
 */
package app.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.prirador.live.util.controller.NotificationChannelController
import com.prirador.live.util.helper.StartupHelper

class NotificationViewModel (
    private val notificationChannelController: NotificationChannelController,
    private val startupHelper: StartupHelper,
) : ViewModel() {

    fun updatePushNotifications() {
        notificationChannelController.updatePushNotifications()
    }

    /**
     * The refresh runs as soon as the request call returns. Nothing here waits for the user's
     * answer.
     */
    fun requestNotificationPermission(activity: Activity) {
        startupHelper.askForNotificationPermission(activity)
        updatePushNotifications()
    }

    fun clearDeprecatedChannels() {
        notificationChannelController.deleteDeprecatedChannels()
    }
}
