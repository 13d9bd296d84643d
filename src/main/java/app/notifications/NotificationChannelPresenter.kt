/*
 * Keeps notification channel state in step across the channel controller, the OneSignal and
 * Salesforce push helpers, and the stored preference for the notifications menu button. Activating
 * and deactivating run the same order: controller first, then the push helpers, then the
 * preference, which is recomputed from the controller and so must come last. The listener passed
 * to render is only stored, and reset clears it.
 */
package app.notifications

import android.content.Context
import com.prirador.live.app.notifications.NotificationChannel
import com.prirador.live.app.notifications.NotificationChannelListener
import com.prirador.live.util.controller.NotificationChannelController
import com.prirador.live.util.helper.OneSignalHelper
import com.prirador.live.util.helper.SalesforceHelper
import com.prirador.shared.data.local.PreferencesDataSource

class NotificationChannelPresenter(
    private val context: Context,
    private val notificationChannelController: NotificationChannelController,
    private val preferences: PreferencesDataSource,
) : NotificationChannelContract {

    private var view: NotificationChannelListener? = null

    override fun deactivateChannel(channelIdSuffix: String) {
        notificationChannelController.deactivateChannel(channelIdSuffix)
        // OneSignal is told only when a NotificationChannel entry's channelId equals the suffix
        // exactly; an unmatched suffix still updates the controller, Salesforce and the
        // preference.
        NotificationChannel.entries.firstOrNull { it.channelId == channelIdSuffix }?.let(OneSignalHelper::deactivateChannel)
        SalesforceHelper.setPushState(context)
        preferences.setNotificationsMenuButtonEnabled(
            notificationChannelController.isNotificationActivated(),
        )
    }

    override fun reset() {
        view = null
    }

    override fun isChannelActivated(channelIdSuffix: String): Boolean {
        return notificationChannelController.isChannelActivated(channelIdSuffix)
    }

    override fun activateChannel(channelType: NotificationChannel) {
        notificationChannelController.activateChannel(channelType)
        OneSignalHelper.activateChannel(channelType)
        SalesforceHelper.setPushState(context)
        preferences.setNotificationsMenuButtonEnabled(
            notificationChannelController.isNotificationActivated(),
        )
    }

    override fun render(view: NotificationChannelListener) {
        this.view = view
    }
}
