/*
 * ua_2 callback that forwards the stored flag and qp source, along with the runtime status, the
 * string and the third argument cast to l. It calls gn_2.b for kind 0 or vw.a for any other kind.
 * A third argument of another type throws ClassCastException.
 */
package app.callbacks3;

import p.haeg.adnetwork.gn_2;
import p.haeg.adnetwork.l;
import p.haeg.adnetwork.qp;
import p.haeg.adnetwork.ua_2;
import p.haeg.adnetwork.va_2;
import p.haeg.adnetwork.vw;

public final class TriggerConsumer implements ua_2 {

    public final int kind;
    public final boolean flag;
    public final qp source;

    public TriggerConsumer(boolean flag, qp source, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.source = source;
    }

    @Override
	public final void a(va_2 status, String arg, Object arg3) {
		switch (kind) {
			case 0:
				gn_2.b(flag, source, status, arg, (l) arg3); return;
			default:
				vw.a(flag, source, status, arg, (l) arg3);
		}
	}
}
