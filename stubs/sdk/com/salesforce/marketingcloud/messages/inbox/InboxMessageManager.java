// Stand-in for the Salesforce Marketing Cloud SDK (not served by the registry): ready once configured; reaches no Marketing Cloud server.
package com.salesforce.marketingcloud.messages.inbox;

import java.util.List;

public interface InboxMessageManager {
    interface InboxRefreshListener {
        void onRefreshComplete(boolean successful);
    }

    boolean refreshInbox(InboxRefreshListener listener);

    int getMessageCount();

    List<InboxMessage> getMessages();

    void deleteMessage(InboxMessage message);
}
