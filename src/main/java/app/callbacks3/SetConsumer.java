/*
 * qt callback over a yu target. Kind 0 casts the value to qs for yu.n, and any other kind casts it
 * to Set for yu.m.
 */
package app.callbacks3;

import java.util.Set;

import p.haeg.adnetwork.qs;
import p.haeg.adnetwork.qt;
import p.haeg.adnetwork.yu;

public final class SetConsumer implements qt {

    public final int kind;
    public final yu target;

    public SetConsumer(yu target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
	public final void a(Object arg) {
		switch (kind) {
			case 0:
				yu.n(target, (qs) arg); return;
			default:
				yu.m(target, (Set) arg);
		}
	}
}
