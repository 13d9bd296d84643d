package com.prirador.live.util.controller;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.prirador.shared.data.local.PreferencesDataSource;

import java.util.List;

/**
 * The push notification channels of the app: exclusives, breaking news, finance, e-paper,
 * marketing and podcasts. Each channel's id ends with its fixed suffix, the id the settings
 * switches and the push handler use; switching one off deletes it, switching it on creates it.
 */
public final class NotificationChannelController {

    /** Suffix and shown name of each channel, in the order of the settings switches. */
    private static final String[][] CHANNELS = {
            {"aDntjKYMWsiaqpyV", "Exklusiv"},
            {"wvrzGt04WQ63y86q", "Eilmeldungen"},
            {"BuP2QPxmHJztTurc", "Finanzen"},
            {"RCj2Og84NBOI4nUc", "E-Paper"},
            {"CCED324Zjk679Den", "Marketing"},
            {"wOBpTGrA8wsTDgha", "Podcasts"},
    };

    private final Context context;
    private final PreferencesDataSource preferences;

    public NotificationChannelController(Context context, PreferencesDataSource preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public Context getContext() {
        return context;
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The existing channel whose id ends with the suffix, or null. */
    public NotificationChannel getChannel(String channelIdSuffix) {
        for (NotificationChannel channel : manager().getNotificationChannels()) {
            if (channel.getId().endsWith(channelIdSuffix)) {
                return channel;
            }
        }
        return null;
    }

    public boolean isChannelActivated(String channelIdSuffix) {
        NotificationChannel channel = getChannel(channelIdSuffix);
        return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    /** True while the system allows notifications and at least one channel is on. */
    public boolean isNotificationActivated() {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false;
        }
        for (String[] channel : CHANNELS) {
            if (isChannelActivated(channel[0])) {
                return true;
            }
        }
        return false;
    }

    private void createChannel(String channelIdSuffix, String name) {
        manager().createNotificationChannel(
                new NotificationChannel(channelIdSuffix, name, NotificationManager.IMPORTANCE_HIGH));
        keepMarketingFlag(channelIdSuffix, true);
    }

    /** Marketing pushes come through Salesforce, which reads this flag (SalesforceHelper.applyPushState). */
    private void keepMarketingFlag(String channelIdSuffix, boolean activated) {
        if (channelIdSuffix.equals(com.prirador.live.app.notifications.NotificationChannel.MARKETING.getChannelId())) {
            preferences.setUniversalNotificationChannelMarketing(activated);
        }
    }

    /** Creates every channel; an existing channel keeps the settings the user gave it. */
    public void createNotificationChannels() {
        for (String[] channel : CHANNELS) {
            createChannel(channel[0], channel[1]);
        }
    }

    public void activateChannel(com.prirador.live.app.notifications.NotificationChannel channel) {
        createChannel(channel.getChannelId(), channel.getChannelName());
    }

    public void deactivateChannel(String channelIdSuffix) {
        NotificationChannel channel = getChannel(channelIdSuffix);
        if (channel != null) {
            manager().deleteNotificationChannel(channel.getId());
        }
        keepMarketingFlag(channelIdSuffix, false);
    }

    public void deactivateAllChannels() {
        for (String[] channel : CHANNELS) {
            deactivateChannel(channel[0]);
        }
        preferences.setNotificationsMenuButtonEnabled(false);
    }

    /** Deletes channels of an earlier id form: the suffix with something before it. */
    public void deleteDeprecatedChannels() {
        List<NotificationChannel> channels = manager().getNotificationChannels();
        for (NotificationChannel channel : channels) {
            for (String[] known : CHANNELS) {
                if (channel.getId().endsWith(known[0]) && !channel.getId().equals(known[0])) {
                    manager().deleteNotificationChannel(channel.getId());
                }
            }
        }
    }

    /** Brings the stored menu flag in line with the system's and the channels' state. */
    public void updatePushNotifications() {
        preferences.setNotificationsMenuButtonEnabled(isNotificationActivated());
    }
}
