/*
 * Filters Piano composer events by the type of their c payload, as picked by kind, and hands a
 * string form of each accepted event to wn.e.a.d.
 */
package app.paywall;

import io.piano.android.composer.model.EventModuleParams;
import io.piano.android.composer.model.events.Meter;
import io.piano.android.composer.model.events.SetResponseVariable;

/** Accepts Piano events of one type, chosen by kind, and logs them. */
public final class EventLogFilter implements bh.a_2 {
    public final int kind;

    public EventLogFilter(int kind) {
        this.kind = kind;
    }

    /**
     * A null or differently typed c yields false. Any kind other than 0, 1 or 2 tests for
     * SetResponseVariable.
     */
    @Override
    public final boolean a(ch.c event) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                return event.c instanceof dh.e;
            case 1:
                return event.c instanceof Meter;
            case 2:
                return event.c instanceof dh.d_2;
            default:
                return event.c instanceof SetResponseVariable;
        }
    }

    /**
     * Casts without checking, so kinds 0 and 1 rely on a having accepted the event; kinds 2 and
     * above print event.a, not the payload.
     */
    @Override
    public final void b(ch.c event) {
        switch (this.kind) {
            case 0:
                dh.e data = (dh.e) event.c;
                wn.e.a.d(data.toString());
                return;
            case 1:
                Meter meter = (Meter) event.c;
                wn.e.a.d(meter.toString());
                return;
            case 2:
                EventModuleParams params = event.a;
                wn.e.a.d(params.toString());
                return;
            default:
                EventModuleParams params2 = event.a;
                wn.e.a.d(params2.toString());
                return;
        }
    }
}
