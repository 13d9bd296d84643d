/*
 * Bundles an owner, a listener and analyzed-ad info so that one of two static m methods can run
 * later as a Runnable. The kind chosen at construction picks which method runs, and the captured
 * values are passed through unchanged.
 */
package app.callbacks2;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;

import p.haeg.adapter.m;

public final class AhListenerRunnable implements Runnable {

    // Selects which of the bundled callbacks runs
    public final int kind;

    public final m owner;

    public final AHListener listener;

    public final AdAnalyzedInfo adAnalyzedInfo;

    public AhListenerRunnable(m owner, AHListener listener, AdAnalyzedInfo adAnalyzedInfo, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
        this.adAnalyzedInfo = adAnalyzedInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 calls m.b. Every other value, including negative ones, falls to m.c, so a kind of
        // 1 behaves the same as a kind of 7.
        switch (this.kind) {
            case 0:
                m.b(this.owner, this.listener, this.adAnalyzedInfo);
                return;
            default:
                m.c(this.owner, this.listener, this.adAnalyzedInfo);
                return;
        }
    }
}
