package app.notifications

import android.content.Context
import channels.ChannelType
import com.prirador.live.util.controller.NotificationChannelController
import com.prirador.shared.data.local.PreferencesDataSource

class NotificationChannelPresenter(
    private val context: Context,
    private val notificationChannelController: NotificationChannelController,
    private val preferences: PreferencesDataSource,
) : NotificationChannelContract {

    /**
     * Set by render and cleared by reset.
     */
    private var view: AppIdentifier? = null

    override fun deactivateChannel(channelIdSuffix: String) {
        notificationChannelController.deactivateChannel(channelIdSuffix)
        // Read only after the controller call, so the menu button flag reflects the state this
        // change left.
        preferences.setNotificationsMenuButtonEnabled(
            notificationChannelController.isNotificationActivated(),
        )
    }

    /**
     * Drops the view reference so the presenter stops holding it.
     */
    override fun reset() {
        view = null
    }

    override fun isChannelActivated(channelIdSuffix: String): Boolean {
        return notificationChannelController.isChannelActivated(channelIdSuffix)
    }

    override fun activateChannel(channelType: ChannelType) {
        notificationChannelController.activateChannel(channelType)
        // Same order as deactivateChannel: change the channel first, then sync the flag.
        preferences.setNotificationsMenuButtonEnabled(
            notificationChannelController.isNotificationActivated(),
        )
    }

    override fun render(view: AppIdentifier) {
        this.view = view
    }
}
