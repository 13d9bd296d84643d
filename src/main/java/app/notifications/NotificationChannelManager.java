/*
 * Switches single notification channels on or off through the channel controller. After each
 * change it copies the controller's overall isNotificationActivated state into the preferences
 * flag for the notifications menu button.
 */
package app.notifications;

import android.content.Context;

import com.prirador.live.util.controller.NotificationChannelController;
import com.prirador.shared.data.local.PreferencesDataSource;

import com.prirador.live.app.notifications.NotificationChannel;

public final class NotificationChannelManager implements NotificationToggle {
    public final NotificationChannelController channelController;
    public final PreferencesDataSource preferences;

    public NotificationChannelManager(Context application, NotificationChannelController channelController, PreferencesDataSource preferences) {
        this.channelController = channelController;
        this.preferences = preferences;
    }

    public final void enableChannel(NotificationChannel channel) {
        this.channelController.activateChannel(channel);
        // The flag is read back from the controller after the change rather than set directly. It
        // therefore follows the controller's overall state, even when other channels are also
        // active.
        this.preferences.setNotificationsMenuButtonEnabled(this.channelController.isNotificationActivated());
    }

    /**
     * Unlike enableChannel, this method takes the channel as a String.
     */
    public final void disableChannel(String channel) {
        this.channelController.deactivateChannel(channel);
        this.preferences.setNotificationsMenuButtonEnabled(this.channelController.isNotificationActivated());
    }
}
