package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;

import p.haeg.adapter.HttpDefaultSuccess;

/** An ad's impression, sent to the report endpoint as an "impression" report of its response. */
public class ImpressionRequest extends ReportRequest {
    public ImpressionRequest(@NonNull ExtractorParams params, @Nullable Class<HttpDefaultSuccess> responseClass,
                             @Nullable AdLoadCallback<HttpDefaultSuccess> callback) {
        super(false, false, false, params, responseClass, callback);
    }

    @Override
    @NonNull
    protected JsonConvertible body() {
        return RequestBodyFactory.build(params, "impression", Collections.emptyMap());
    }
}
