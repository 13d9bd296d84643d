/*
 * Samples the JVM heap at intervals on a single background thread and buffers each reading in a
 * thread-safe queue. startCollecting schedules a MemoryCollectTask at a fixed rate, starting at
 * once. Each run calls createSample, which stamps the reading with a time derived from the base
 * Timestamp and records used heap, which is total minus free memory, after a scaling step.
 */
package metrics;

import com.bumptech.glide.g_2;
import com.google.protobuf.n;

import diagnostics.PerfLogger;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.signature.AdSdkResolver;

import app.util3.Timestamp;

import v6.MemoryReading;

public final class MemoryMetricsCollector {
    public static final PerfLogger logger = PerfLogger.getInstance();
    public final ScheduledExecutorService executor;
    /**
     * Stays at -1 until startCollecting records the first interval.
     */
    public long collectionIntervalMs = -1L;
    public ScheduledFuture collectionTask = null;
    public final ConcurrentLinkedQueue samples;
    public final Runtime runtime;

    public MemoryMetricsCollector() {
        ScheduledExecutorService newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        Runtime runtime = Runtime.getRuntime();
        this.executor = newSingleThreadScheduledExecutor;
        this.samples = new ConcurrentLinkedQueue();
        this.runtime = runtime;
    }

    public final void startCollecting(long j, Timestamp timestamp) {
        // Synchronized so that the interval and task fields are updated together. If scheduling is
        // rejected, the error is logged and collectionTask keeps its old value, but the new
        // interval has already been stored.
        synchronized (this) {
            this.collectionIntervalMs = j;
            try {
                this.collectionTask = this.executor.scheduleAtFixedRate(new MemoryCollectTask(this, timestamp, 0), 0L, j, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                logger.warn("Unable to start collecting Memory Metrics: " + e.getMessage());
            }
        }
    }

    public final MemoryReading createSample(Timestamp timestamp) {
        // A missing base timestamp gives no reading, and the tasks skip the null.
        if (timestamp == null) {
            return null;
        }
        long wallMicros = timestamp.wallMicros;
        long micros = timestamp.elapsedSinceNow() + wallMicros;
        n u = MemoryReading.newBuilder();
        u.h();
        MemoryReading.setTimestampMicros((MemoryReading) u.e, micros);
        Runtime runtime = this.runtime;
        long used = runtime.totalMemory() - runtime.freeMemory();
        // used memory in kilobytes
        int max = g_2.x((AdSdkResolver.factor(5) * used) / 1024L);
        u.h();
        MemoryReading.setUsedMemoryKb((MemoryReading) u.e, max);
        return (MemoryReading) u.g();
    }
}
