// Stand-in for the Salesforce Marketing Cloud SDK (not served by the registry): ready once configured; reaches no Marketing Cloud server.
package com.salesforce.marketingcloud.registration;

public interface RegistrationManager {
    interface Editor {
        Editor setContactKey(String contactKey);

        boolean commit();
    }

    Editor edit();
}
