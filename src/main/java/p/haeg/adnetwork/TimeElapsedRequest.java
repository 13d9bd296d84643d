package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import java.util.Collections;

import p.haeg.adapter.HttpDefaultSuccess;

/** The time an ad took (its delay elapsed), sent to the report endpoint as a "time_elapsed" report of its response. */
public class TimeElapsedRequest extends ReportRequest {
    public final long timeElapsed;

    public TimeElapsedRequest(long timeElapsed, @NonNull ExtractorParams params) {
        super(false, false, false, params, HttpDefaultSuccess.class, null);
        this.timeElapsed = timeElapsed;
    }

    @Override
    @NonNull
    protected JsonConvertible body() {
        return RequestBodyFactory.build(params, "time_elapsed", Collections.singletonMap("time_elapsed", timeElapsed));
    }
}
