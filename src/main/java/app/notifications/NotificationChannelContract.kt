package app.notifications

import channels.ChannelType
import ui.base.StateRenderer

/**
 * Activation takes a ChannelType, but deactivation and lookup take an id suffix.
 */
interface NotificationChannelContract : StateRenderer<AppIdentifier> {
    fun deactivateChannel(channelIdSuffix: String)
    fun isChannelActivated(channelIdSuffix: String): Boolean
    fun activateChannel(channelType: ChannelType)
}
