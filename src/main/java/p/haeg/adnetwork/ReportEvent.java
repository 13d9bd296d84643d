package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;

import p.haeg.adapter.HttpDefaultSuccess;

/** An event of the SDK about a report (its params name its status, code and error type), sent to the report endpoint as an "event" report. */
public class ReportEvent extends ReportRequest {
    public ReportEvent(@NonNull ExtractorParams params, @Nullable Class<HttpDefaultSuccess> responseClass,
                       @Nullable AdLoadCallback<HttpDefaultSuccess> callback) {
        super(false, false, false, params, responseClass, callback);
    }

    @Override
    @NonNull
    protected JsonConvertible body() {
        return RequestBodyFactory.build(params, "event", Collections.emptyMap());
    }
}
