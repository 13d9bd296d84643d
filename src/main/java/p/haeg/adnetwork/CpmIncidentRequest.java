package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import p.haeg.adapter.HttpDefaultSuccess;

/** An ad whose CPM passed the limit, sent to the report endpoint as a "cpm_incident" report of its response. */
public class CpmIncidentRequest extends ReportRequest {
    public final AdController.CpmIncident incident;

    public CpmIncidentRequest(@NonNull AdController.CpmIncident incident, @NonNull ExtractorParams params) {
        super(false, false, false, params, HttpDefaultSuccess.class, null);
        this.incident = incident;
    }

    @Override
    @NonNull
    protected JsonConvertible body() {
        Map<String, Object> values = new HashMap<>();
        values.put("cpm", incident.getCpm());
        values.put("cpm_limit", incident.getLimit());
        return RequestBodyFactory.build(params, "cpm_incident", values);
    }
}
