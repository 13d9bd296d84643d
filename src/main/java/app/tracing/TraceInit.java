/*
 * Class initialization loads the platform through PlatformLoader and then registers a logger for
 * one fixed class name. If DeferredLogger.factoryRef already holds a LoggerBackendFactory, that
 * factory creates the backend at once. Otherwise a DeferredLogger is queued in
 * TraceQueueHolder.pendingTraces, and the queue is drained if a factory has been set by then.
 */
package app.tracing;

import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import app.diagnostics.PendingLogReporter;
import app.logging.NamedLogger;

public abstract class TraceInit {
  public static final int traceFlags;

  // Hands the logger of TraceThreadContextElementKt to the backend factory, or queues it while
  // no factory is set.
  static {
    traceFlags = 0;
    ((AndroidPlatform) PlatformLoader.platform).getClass();
    AtomicReference factoryRef = DeferredLogger.factoryRef;
    Object factory = factoryRef.get();
    String loggerName = "com.google.apps.tiktok.tracing.TraceThreadContextElementKt";
    if (factory == null) {
      // Nested class names use '.' instead of '$'.
      for (int i = 57; i >= 0; i--) {
        char c = "com.google.apps.tiktok.tracing.TraceThreadContextElementKt".charAt(i);
        if (c == '$') {
          loggerName = "com.google.apps.tiktok.tracing.TraceThreadContextElementKt".replace('$', '.');
          break;
        }
        if (c == '.') {
          break;
        }
      }
      DeferredLogger logger = new DeferredLogger(loggerName);
      if (!DeferredLogger.forceConfig && !DeferredLogger.fallbackConfig) {
        if (DeferredLogger.shortenTags) {
          Set tags = LogSettings.defaults.tags;
          Level level = Level.OFF;
          Set overrides = LogSettings.overrides;
          // Names longer than 23 characters are cut down to their simple name.
          if (loggerName.length() > 23) {
            int length = loggerName.length();
            int separator = -1;
            for (int j = length - 1; j >= 0; j--) {
              char c = loggerName.charAt(j);
              if (c == '.' || c == '$') {
                separator = j;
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
        Set overrides = LogSettings.overrides;
      }
      ConcurrentLinkedQueue queue = TraceQueueHolder.pendingTraces;
      queue.offer(logger);
      // If a factory is now set, every queued logger gets a backend in queue order, the one just
      // offered included.
      if (factoryRef.get() != null) {
        while (true) {
          NamedLogger pending = (DeferredLogger) queue.poll();
          if (pending == null) {
            break;
          }
          ((LoggerBackendFactory) factoryRef.get()).create((String) pending.name);
        }
        // Only one pending log entry is removed here, and PendingLogReporter.report runs only if
        // such an entry existed.
        if (DeferredLogger.pendingLogs.poll() != null) {
          PendingLogReporter.report();
        }
      }
    } else {
      ((LoggerBackendFactory) factoryRef.get()).create("com.google.apps.tiktok.tracing.TraceThreadContextElementKt");
    }
  }
}
