/*
 * Runs one of two static ud_2$a methods on a captured target when executed as a Runnable.
 */
package app.callbacks2;

import p.haeg.w.ud_2$a;

public final class UdCallbackRunnable implements Runnable {

    // Selects which of the bundled callbacks runs
    public final int kind;

    public final ud_2$a target;

    public UdCallbackRunnable(ud_2$a target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 calls ud_2$a.b and any other kind calls ud_2$a.a.
        switch (this.kind) {
            case 0:
                ud_2$a.b(this.target);
                return;
            default:
                ud_2$a.a(this.target);
                return;
        }
    }
}
