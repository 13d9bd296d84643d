/*
 * Runnable that hands the stored target, listener and analyzed-info object to m.b when kind is 0,
 * and to m.c for any other kind. The same three references captured at construction are passed on
 * every time run is called.
 */
package app.callbacks3;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;

import p.haeg.adnetwork.m;

public final class AnalyzedInfoRunnable implements Runnable {

    public final int kind;
    public final m target;
    public final AHListener listener;
    public final AdAnalyzedInfo info;

    public AnalyzedInfoRunnable(m target, AHListener listener, AdAnalyzedInfo info, int kind) {
        this.kind = kind;
        this.target = target;
        this.listener = listener;
        this.info = info;
    }

    @Override
	public final void run() {
		switch (kind) {
			case 0:
				m.b(target, listener, info); return;
			default:
				m.c(target, listener, info);
		}
	}
}
