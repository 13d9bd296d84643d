/*
 * Message value holding a list of resource log entries plus unknown fields; the shared ADAPTER
 * encodes and decodes it, and equals, hashCode and toString all use resourceLogs and the base a().
 */
package exportlogs;

import java.util.List;

import app.trace.x0_2;

import oc.f;

import collections.persistent.c;

import qm.j;

public final class ExportLogsServiceRequest extends f {
    public static final ExportLogsServiceRequestAdapter ADAPTER = new ExportLogsServiceRequestAdapter(ExportLogsServiceRequest.class);
    public final List resourceLogs;

    public ExportLogsServiceRequest(c resourceLogs, j unknownFields) {
        super(ADAPTER, unknownFields);
        this.resourceLogs = x0_2.j("resource_logs", resourceLogs);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ExportLogsServiceRequest)) {
            return false;
        }
        ExportLogsServiceRequest exportLogsServiceRequest = (ExportLogsServiceRequest) other;
        return a().equals(exportLogsServiceRequest.a()) && this.resourceLogs.equals(exportLogsServiceRequest.resourceLogs);
    }

    @Override
    public final int hashCode() {
        int iHashCode = this.e;
        if (iHashCode != 0) {
            return iHashCode;
        }
        // The hash is cached in e. For example, if a() hashes to 5 and the list to 7, the result
        // is 5*37+7 = 192. A computed 0 looks the same as an empty cache, so it is recomputed on
        // every call.
        int iHashCode2 = (a().hashCode() * 37) + this.resourceLogs.hashCode();
        this.e = iHashCode2;
        return iHashCode2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        List list = this.resourceLogs;
        if (!list.isEmpty()) {
            sb.append(", resource_logs=");
            sb.append(list);
        }
        // The first two characters are the leading ", " of the first field, and they are replaced
        // by the class prefix: an empty list gives ExportLogsServiceRequest{} and [x] gives
        // ExportLogsServiceRequest{resource_logs=[x]}.
        return sb.replace(0, 2, "ExportLogsServiceRequest{").append('}').toString();
    }
}
