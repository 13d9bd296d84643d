// Stand-in for the Salesforce Marketing Cloud SDK (not served by the registry): ready once configured; reaches no Marketing Cloud server.
package com.salesforce.marketingcloud.sfmcsdk;

import android.content.Context;

import com.salesforce.marketingcloud.MarketingCloudSdk;

public final class SFMCSdk {
    private SFMCSdk() {
    }

    public static void configure(Context context, SFMCSdkModuleConfig config) {
        MarketingCloudSdk.configure(config.pushModuleConfig);
    }
}
