/*
 * Defers one of three static pt operations over a captured entry and its success and failure
 * callbacks, so they run on whatever executor receives this Runnable. The owner and both callbacks
 * are passed as given, and kind decides which operation runs.
 */
package app.callbacks2;

import p.haeg.adapter.k7_2;
import p.haeg.adapter.ot;
import p.haeg.adapter.pt;
import p.haeg.adapter.qt;

public final class CacheRunnable implements Runnable {

    // Selects which of the bundled callbacks runs
    public final int kind;

    public final pt owner;

    public final k7_2 entry;

    public final qt onSuccess;

    public final ot onFailure;

    public CacheRunnable(pt owner, k7_2 entry, qt onSuccess, ot onFailure, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.entry = entry;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 maps to pt.b, kind 1 to pt.a, and any other value to pt.e. The arguments keep the
        // same order in all three calls.
        switch (this.kind) {
            case 0:
                pt.b(this.owner, this.entry, this.onSuccess, this.onFailure);
                return;
            case 1:
                pt.a(this.owner, this.entry, this.onSuccess, this.onFailure);
                return;
            default:
                pt.e(this.owner, this.entry, this.onSuccess, this.onFailure);
                return;
        }
    }
}
