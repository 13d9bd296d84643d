/*
 * Runs once, at class load, to set up logging for one fixed logger name. If
 * DeferredLogger.backendRef already holds a backend, the name is registered with it directly.
 * Otherwise a DeferredLogger is made for the name, a short tag may be worked out, and the logger
 * is queued in PendingLoggers.queue.
 */
package app.trace;

import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public abstract class TracingBootstrap {
    public static final int DEFAULT_FLAGS;

    static {
        // Next, reading LoggingPlatform.PLATFORM forces platform selection, and the cast and
        // getClass fail on a platform that is null or is not a PlatformImpl.
        DEFAULT_FLAGS = 0;
        ((PlatformImpl) LoggingPlatform.PLATFORM).getClass();
        AtomicReference backendRef = DeferredLogger.backendRef;
        Object backend = backendRef.get();
        String loggerName = "com.google.apps.tiktok.tracing.TraceThreadContextElementKt";
        if (backend == null) {
            // Walks back from index 57, the last character of the 58-character name: a '$' met
            // before any '.' turns every '$' into '.', and a '.' ends the scan. Here the first
            // separator met is the '.' at index 30, so the name is kept.
            for (int index = 57; index >= 0; index--) {
                char current = "com.google.apps.tiktok.tracing.TraceThreadContextElementKt".charAt(index);
                if (current == '$') {
                    loggerName = "com.google.apps.tiktok.tracing.TraceThreadContextElementKt".replace('$', '.');
                    break;
                }

                if (current == '.') {
                    break;
                }
            }

            DeferredLogger logger = new DeferredLogger(loggerName);
            if (!DeferredLogger.loggingDisabled && !DeferredLogger.loggingForced) {
                if (DeferredLogger.useAndroidTag) {
                    Set names = TagSettings.defaults.names;
                    Level level = Level.OFF;
                    Object noTags = TagSettings.noTags;
                    // Android log tags are limited to 23 characters, so keep only the simple name.
                    if (loggerName.length() > 23) {
                        int length = loggerName.length();
                        int separator = -1;
                        for (int position = length - 1; position >= 0; position--) {
                            char current = loggerName.charAt(position);
                            if (current == '.' || current == '$') {
                                separator = position;
                                break;
                            }
                        }

                        separator++;
                        loggerName = loggerName.substring(separator);
                    }

                    String tag = "".concat(loggerName);
                    tag.substring(0, Math.min(tag.length(), 23));
                }
            } else {
                Set noTags = TagSettings.noTags;
            }

            ConcurrentLinkedQueue queue = PendingLoggers.queue;
            queue.offer(logger);
            // The second check lets a backend set after the first read register every queued
            // logger, this one included, by draining the queue.
            if (backendRef.get() != null) {
                while (true) {
                    c1.a_2 pending = (DeferredLogger) queue.poll();
                    if (pending == null) {
                        break;
                    }

                    ((LoggerSink) backendRef.get()).register((String) pending.d);
                }

                if (DeferredLogger.pendingRecords.peek() != null) {
                    qm.m0_2.r();
                }
            }
        } else {
            ((LoggerSink) backendRef.get()).register("com.google.apps.tiktok.tracing.TraceThreadContextElementKt");
        }
    }
}
