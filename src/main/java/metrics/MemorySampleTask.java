/*
 * A Runnable that asks a NativeAdSlot for one GaugeReading relative to a base Timestamp and
 * appends it to that object's samples collection. Both kind branches run the same steps.
 */
package metrics;

import app.util3.Timestamp;

import v6.GaugeReading;

public final class MemorySampleTask implements Runnable {
    public final int kind;
    public final NativeAdSlot collector;
    public final Timestamp sample;

    public MemorySampleTask(NativeAdSlot collector, Timestamp timestamp, int kind) {
        this.kind = kind;
        this.collector = collector;
        this.sample = timestamp;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                GaugeReading reading = this.collector.createSample(this.sample);
                // A null reading is dropped, so samples never receives a null from here.
                if (reading != null) {
                    this.collector.samples.add(reading);
                }
                return;
            }
            default: {
                GaugeReading reading = this.collector.createSample(this.sample);
                if (reading != null) {
                    this.collector.samples.add(reading);
                }
                return;
            }
        }
    }
}
