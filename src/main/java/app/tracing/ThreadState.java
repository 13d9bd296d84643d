package app.tracing;

import app.common.ValueHolder;

/**
 * Per-thread state.
 */
public final class ThreadState {
  /**
   * These fields are public and mutable. TraceContextElement reads and writes the spans and
   * context directly.
   */
  public boolean sampled;

  /**
   * The current primary span.
   */
  public TraceSpan primarySpan;

  /**
   * The current secondary span.
   */
  public TraceSpan secondarySpan;

  /**
   * The current tracing context.
   */
  public ValueHolder context;
}
