/*
 * Defers a two-argument pt call on a qt owner and an untyped target: kind 0 uses pt.b, kind 1 uses
 * pt.c, and any other kind uses pt.a.
 */
package app.callbacks3;

import p.haeg.adnetwork.pt;
import p.haeg.adnetwork.qt;

public final class QtRunnable implements Runnable {
    public final int kind;
    public final qt owner;
    public final Object target;

    public QtRunnable(qt owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void run() {
        // The fields are copied to locals once, and target is passed on without a cast.
        int kind = this.kind;
        qt owner = this.owner;
        Object target = this.target;
        switch (kind) {
            case 0:
                pt.b(owner, target);
                break;
            case 1:
                pt.c(owner, target);
                break;
            default:
                pt.a(owner, target);
                break;
        }
    }
}
