/*
 * A Runnable that MemoryMetricsCollector schedules. It takes one memory reading relative to a base
 * Timestamp and appends it to the collector's shared queue, and both kind branches do the same
 * work.
 */
package metrics;

import app.util3.Timestamp;

import v6.MemoryReading;

public final class MemoryCollectTask implements Runnable {
    public final int kind;
    public final MemoryMetricsCollector collector;
    public final Timestamp sample;

    public MemoryCollectTask(MemoryMetricsCollector memoryMetricsCollector, Timestamp timestamp, int kind) {
        this.kind = kind;
        this.collector = memoryMetricsCollector;
        this.sample = timestamp;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MemoryReading reading = this.collector.createSample(this.sample);
                // createSample returns null when no base timestamp was given, and nothing is
                // queued in that case.
                if (reading != null) {
                    this.collector.samples.add(reading);
                }
                return;
            }
            default: {
                MemoryReading reading = this.collector.createSample(this.sample);
                if (reading != null) {
                    this.collector.samples.add(reading);
                }
                return;
            }
        }
    }
}
