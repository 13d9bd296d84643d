/*
 * Implements d5_2.a_2 so that one of four static vw methods runs with the captured owner and weak
 * reference when run_2 is called.
 */
package app.callbacks2;

import java.lang.ref.WeakReference;

import p.haeg.adapter.d5_2;
import p.haeg.adapter.vw;

public final class WebViewCallbackTask implements d5_2.a_2 {

    // Selects which of the bundled callbacks runs
    public final int kind;

    public final vw owner;

    public final WeakReference reference;

    public WebViewCallbackTask(vw owner, WeakReference reference, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.reference = reference;
    }

    @Override // p.haeg.w.d5_2.a_2
    public final void run_2() {
        // Kinds 0, 1 and 2 select vw.s, vw.v and vw.b, and any other kind selects vw.m. The weak
        // reference is passed as is and is not dereferenced here.
        switch (this.kind) {
            case 0:
                vw.s(this.owner, this.reference);
                return;
            case 1:
                vw.v(this.owner, this.reference);
                return;
            case 2:
                vw.b(this.owner, this.reference);
                return;
            default:
                vw.m(this.owner, this.reference);
                return;
        }
    }
}
