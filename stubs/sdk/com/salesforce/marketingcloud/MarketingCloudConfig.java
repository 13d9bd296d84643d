// Stand-in for the Salesforce Marketing Cloud SDK (not served by the registry): ready once configured; reaches no Marketing Cloud server.
package com.salesforce.marketingcloud;

import android.content.Context;

import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;

/**
 * Keeps only the inbox flag and notification options; unlike the Marketing Cloud SDK, it drops the
 * application id, access token, sender id, server URL, MID and URL handler.
 */
public final class MarketingCloudConfig {
    final boolean inboxEnabled;
    final NotificationCustomizationOptions notificationOptions;

    private MarketingCloudConfig(boolean inboxEnabled, NotificationCustomizationOptions notificationOptions) {
        this.inboxEnabled = inboxEnabled;
        this.notificationOptions = notificationOptions;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean inboxEnabled;
        private NotificationCustomizationOptions notificationOptions;

        public Builder setApplicationId(String applicationId) {
            return this;
        }

        public Builder setAccessToken(String accessToken) {
            return this;
        }

        public Builder setSenderId(String senderId) {
            return this;
        }

        public Builder setMarketingCloudServerUrl(String url) {
            return this;
        }

        public Builder setMid(String mid) {
            return this;
        }

        public Builder setNotificationCustomizationOptions(NotificationCustomizationOptions options) {
            notificationOptions = options;
            return this;
        }

        public Builder setInboxEnabled(boolean enabled) {
            inboxEnabled = enabled;
            return this;
        }

        public Builder setUrlHandler(UrlHandler urlHandler) {
            return this;
        }

        public MarketingCloudConfig build(Context context) {
            return new MarketingCloudConfig(inboxEnabled, notificationOptions);
        }
    }
}
