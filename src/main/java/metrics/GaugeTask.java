/*
 * A Runnable that passes a session id and a GaugeMetric to one of two static GaugeManager methods:
 * d for kind 0, and a for every other kind.
 */
package metrics;

import com.google.firebase.perf.session.gauges.GaugeManager;

import v6.GaugeMetric;

public final class GaugeTask implements Runnable {
    /**
     * Only 0 is special. Any other value, not just 1, takes the second branch.
     */
    public final int kind;
    public final GaugeManager gaugeManager;
    public final GaugeMetric metric;
    public final String sessionId;

    public GaugeTask(GaugeManager gaugeManager, String str, GaugeMetric metric, int kind) {
        this.kind = kind;
        this.gaugeManager = gaugeManager;
        this.sessionId = str;
        this.metric = metric;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                GaugeManager.d(this.gaugeManager, this.sessionId, this.metric);
                return;
            default:
                GaugeManager.a(this.gaugeManager, this.sessionId, this.metric);
                return;
        }
    }
}
