// Stand-in for the Salesforce Marketing Cloud SDK (not served by the registry): ready once configured; reaches no Marketing Cloud server.
package com.salesforce.marketingcloud.messages.inbox;

public interface InboxMessage {
    String getUrl();
}
