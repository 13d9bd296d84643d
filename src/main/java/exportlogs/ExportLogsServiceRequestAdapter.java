/*
 * Reads and writes ExportLogsServiceRequest. b decodes, d encodes, and f returns the size of field
 * 1 plus that of a(). Field number 1 is the repeated resource_logs entry, and each element goes
 * through d_2.i, both when decoding and when writing or sizing the list.
 */
package exportlogs;

import loading.e;

import lf.d_2;

import oc.h;

import collections.persistent.c;

import qm.g_2;
import qm.j;

public final class ExportLogsServiceRequestAdapter extends h {
    public ExportLogsServiceRequestAdapter(Class type) {
        super(type);
    }

    @Override
    public final Object b(e reader) {
        j unknownFields = j.g;
        c resourceLogs = new c();
        long token = reader.Q();
        while (true) {
            // Tag -1 ends the loop; tag 1 appends one decoded element, and any other tag is passed
            // to reader.Z instead.
            int tag = ((oc.a_2) reader.e_3).f();
            if (tag == -1) {
                break;
            }
            if (tag != 1) {
                reader.Z(tag);
            } else {
                resourceLogs.add((d_2) d_2.i.b(reader));
            }
        }
        // Unknown fields collected while reading are appended to the initially empty ones.
        j trailing = reader.T(token);
        g_2 buffer;
        // A new g_2 is built only when trailing has a positive d(); it writes the empty starting
        // fields and then trailing. Otherwise the empty starting fields are used as they are.
        if (trailing.d() > 0) {
            buffer = new g_2();
            buffer.X(unknownFields);
            unknownFields = j.g;
            buffer.X(trailing);
        } else {
            buffer = null;
        }
        return new ExportLogsServiceRequest(resourceLogs, buffer != null ? buffer.y(buffer.e_3) : unknownFields);
    }

    @Override
    public final void d(e writer, Object obj) {
        ExportLogsServiceRequest value = (ExportLogsServiceRequest) obj;
        // d writes field 1 before the unknown-field part; f sums sizes for the same two parts.
        d_2.i.a().e(writer, 1, value.resourceLogs);
        writer.a0(value.a());
    }

    @Override
    public final int f(Object obj) {
        ExportLogsServiceRequest value = (ExportLogsServiceRequest) obj;
        int resourceLogsSize = d_2.i.a().g(1, value.resourceLogs);
        return value.a().d() + resourceLogsSize;
    }
}
