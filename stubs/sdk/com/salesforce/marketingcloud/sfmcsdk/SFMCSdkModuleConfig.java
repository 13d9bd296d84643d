// Stand-in for the Salesforce Marketing Cloud SDK (not served by the registry): the SDK never becomes ready, so nothing is sent.
package com.salesforce.marketingcloud.sfmcsdk;

import com.salesforce.marketingcloud.MarketingCloudConfig;

public final class SFMCSdkModuleConfig {
    private SFMCSdkModuleConfig() {
    }

    public static final class Builder {
        public Builder setPushModuleConfig(MarketingCloudConfig config) {
            return this;
        }

        public SFMCSdkModuleConfig build() {
            return new SFMCSdkModuleConfig();
        }
    }
}
