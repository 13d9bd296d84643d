// Stand-in for the Google Mobile Ads SDK (play-services-ads-api is not served by the registry): serves no ad.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;

public final class ResponseInfo {
    private final String mediationAdapterClassName;

    public ResponseInfo() {
        this(null);
    }

    /** A response another network filled through mediation: it names that network's adapter class. */
    public ResponseInfo(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }

    public String getResponseId() {
        return null;
    }

    /** The mediation adapters' answers: that of the adapter named as having filled it, else none. */
    public List<AdapterResponseInfo> getAdapterResponses() {
        return mediationAdapterClassName == null ? Collections.emptyList()
                : Collections.singletonList(new AdapterResponseInfo(mediationAdapterClassName));
    }
}
