// Stand-in for the Salesforce Marketing Cloud SDK (not served by the registry): the SDK never becomes ready, so nothing is sent.
package com.salesforce.marketingcloud.sfmcsdk;

import android.content.Context;

public final class SFMCSdk {
    private SFMCSdk() {
    }

    public static void configure(Context context, SFMCSdkModuleConfig config) {
    }
}
