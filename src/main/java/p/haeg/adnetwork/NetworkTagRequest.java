package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import java.util.Collections;

import p.haeg.adapter.HttpDefaultSuccess;

/** The network tag of an ad (the factory key its response names), sent to the report endpoint as a "network_tag" report. */
public class NetworkTagRequest extends ReportRequest {
    public NetworkTagRequest(@NonNull ExtractorParams params) {
        super(false, false, false, params, HttpDefaultSuccess.class, null);
    }

    @Override
    @NonNull
    protected JsonConvertible body() {
        return RequestBodyFactory.build(params, "network_tag", Collections.emptyMap());
    }
}
