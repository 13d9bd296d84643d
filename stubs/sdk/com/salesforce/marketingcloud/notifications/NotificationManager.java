// Stand-in for the Salesforce Marketing Cloud SDK (not served by the registry): ready once configured; reaches no Marketing Cloud server.
package com.salesforce.marketingcloud.notifications;

import android.app.PendingIntent;
import android.content.Context;

public final class NotificationManager {
    private NotificationManager() {
    }

    public interface NotificationLaunchIntentProvider {
        PendingIntent getNotificationPendingIntent(Context context, NotificationMessage message);
    }

    public interface NotificationChannelIdProvider {
        String getNotificationChannelId(Context context, NotificationMessage message);
    }
}
