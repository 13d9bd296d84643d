package app.notifications

import com.prirador.live.app.notifications.NotificationChannel
import com.prirador.live.app.notifications.NotificationChannelListener
import ui.base.StateRenderer

/**
 * Activation takes a NotificationChannel, but deactivation and lookup take an id suffix.
 */
interface NotificationChannelContract : StateRenderer<NotificationChannelListener> {
    fun deactivateChannel(channelIdSuffix: String)
    fun isChannelActivated(channelIdSuffix: String): Boolean
    fun activateChannel(channelType: NotificationChannel)
}
