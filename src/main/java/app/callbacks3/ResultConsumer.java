/*
 * qt callback with no captured state that passes the value to hn_2.b for kind 0 and to hn_2.a for
 * any other kind.
 */
package app.callbacks3;

import p.haeg.adnetwork.hn_2;
import p.haeg.adnetwork.qt;

public final class ResultConsumer implements qt {

    public final int kind;

    public ResultConsumer(int kind) {
        this.kind = kind;
    }

    @Override
	public final void a(Object arg) {
		switch (kind) {
			case 0:
				hn_2.b(arg); return;
			default:
				hn_2.a(arg);
		}
	}
}
