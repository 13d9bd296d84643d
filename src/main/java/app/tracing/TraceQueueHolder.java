package app.tracing;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Holds the loggers that wait for a backend factory.
 */
public abstract class TraceQueueHolder {
  /**
   * Loggers in the order they were created.
   */
  public static final ConcurrentLinkedQueue pendingTraces =
      new ConcurrentLinkedQueue<>();
}
