// Stand-in for the Salesforce Marketing Cloud SDK (not served by the registry): the SDK never becomes ready, so nothing is sent.
package com.salesforce.marketingcloud;

import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.registration.RegistrationManager;

public final class MarketingCloudSdk {
    public interface WhenReadyListener {
        void ready(MarketingCloudSdk sdk);
    }

    private MarketingCloudSdk() {
    }

    public static boolean isReady() {
        return false;
    }

    /** The listener is kept by the real SDK until it is ready; this one never is. */
    public static void requestSdk(WhenReadyListener listener) {
    }

    public InitializationStatus getInitializationStatus() {
        return null;
    }

    public InboxMessageManager getInboxMessageManager() {
        return null;
    }

    public PushMessageManager getPushMessageManager() {
        return null;
    }

    public RegistrationManager getRegistrationManager() {
        return null;
    }
}
