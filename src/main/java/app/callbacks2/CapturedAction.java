/*
 * Implements qt by forwarding the received value to a static hn_2 method. It holds no state except
 * the kind selector.
 */
package app.callbacks2;

import p.haeg.adapter.hn_2;
import p.haeg.adapter.qt;

public final class CapturedAction implements qt {

    // Selects which of the bundled callbacks runs
    public final int kind;

    public CapturedAction(int kind) {
        this.kind = kind;
    }

    @Override // p.haeg.w.qt
    public final void a(Object value) {
        // Kind 0 goes to hn_2.b and any other kind goes to hn_2.a.
        switch (this.kind) {
            case 0:
                hn_2.b(value);
                return;
            default:
                hn_2.a(value);
                return;
        }
    }
}
