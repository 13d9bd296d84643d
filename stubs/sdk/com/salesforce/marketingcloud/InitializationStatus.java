// Stand-in for the Salesforce Marketing Cloud SDK (not served by the registry): the SDK never becomes ready, so nothing is sent.
package com.salesforce.marketingcloud;

public interface InitializationStatus {
    boolean isUsable();
}
