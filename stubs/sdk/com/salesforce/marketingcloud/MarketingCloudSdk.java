// Stand-in for the Salesforce Marketing Cloud SDK (not served by the registry): ready once configured; reaches no Marketing Cloud server.
package com.salesforce.marketingcloud;

import android.app.Notification;
import android.content.Context;

import com.salesforce.marketingcloud.messages.inbox.InboxMessage;
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;
import com.salesforce.marketingcloud.notifications.NotificationMessage;
import com.salesforce.marketingcloud.registration.RegistrationManager;

import java.util.ArrayList;
import java.util.List;

public final class MarketingCloudSdk {
    public interface WhenReadyListener {
        void ready(MarketingCloudSdk sdk);
    }

    private static MarketingCloudSdk instance;
    private static final List<WhenReadyListener> waiting = new ArrayList<>();
    /** The inbox the Marketing Cloud holds for this device: empty unless a caller delivers a message. */
    private static final List<InboxMessage> inbox = new ArrayList<>();

    private final MarketingCloudConfig config;
    private boolean pushEnabled;
    private String contactKey;

    private MarketingCloudSdk(MarketingCloudConfig config) {
        this.config = config;
    }

    /** SFMCSdk.configure's step: the SDK becomes ready and the listeners waiting for it run. */
    public static void configure(MarketingCloudConfig config) {
        instance = new MarketingCloudSdk(config);
        List<WhenReadyListener> listeners = new ArrayList<>(waiting);
        waiting.clear();
        for (WhenReadyListener listener : listeners) {
            listener.ready(instance);
        }
    }

    /** Puts an inbox message with this URL on the Marketing Cloud for this device (a caller's own act). */
    public static void deliverInboxMessage(String url) {
        inbox.add(() -> url);
    }

    /**
     * A Marketing Cloud push with this text and URL reaches the device (a caller's own act): shown, as the SDK
     * does, only while push is enabled, with the app's notification options (icon, channel, tap intent).
     */
    public static void deliverPush(Context context, String alert, String url) {
        if (instance == null || !instance.pushEnabled) {
            return;
        }
        NotificationCustomizationOptions options = instance.config.notificationOptions;
        NotificationMessage message = () -> url;
        Notification notification = new Notification.Builder(context,
                options.channelIdProvider.getNotificationChannelId(context, message))
                .setSmallIcon(options.smallIconResId)
                .setContentText(alert)
                .setContentIntent(options.launchIntentProvider.getNotificationPendingIntent(context, message))
                .setAutoCancel(true)
                .build();
        ((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(url.hashCode(), notification);
    }

    public static boolean isReady() {
        return instance != null;
    }

    /** The listener is kept until the SDK is ready. */
    public static void requestSdk(WhenReadyListener listener) {
        if (instance != null) {
            listener.ready(instance);
        } else {
            waiting.add(listener);
        }
    }

    public InitializationStatus getInitializationStatus() {
        return () -> true;
    }

    /** The inbox shows the delivered messages only when the config enables it. */
    public InboxMessageManager getInboxMessageManager() {
        List<InboxMessage> messages = config.inboxEnabled ? inbox : new ArrayList<>();
        return new InboxMessageManager() {
            @Override
            public boolean refreshInbox(InboxRefreshListener listener) {
                listener.onRefreshComplete(true);
                return true;
            }

            @Override
            public int getMessageCount() {
                return messages.size();
            }

            @Override
            public List<InboxMessage> getMessages() {
                return new ArrayList<>(messages);
            }

            @Override
            public void deleteMessage(InboxMessage message) {
                messages.remove(message);
            }
        };
    }

    public PushMessageManager getPushMessageManager() {
        return new PushMessageManager() {
            @Override
            public void enablePush() {
                pushEnabled = true;
            }

            @Override
            public void disablePush() {
                pushEnabled = false;
            }
        };
    }

    public RegistrationManager getRegistrationManager() {
        return () -> new RegistrationManager.Editor() {
            private String key = contactKey;

            @Override
            public RegistrationManager.Editor setContactKey(String value) {
                key = value;
                return this;
            }

            @Override
            public boolean commit() {
                contactKey = key;
                return true;
            }
        };
    }
}
