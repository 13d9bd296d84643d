package app.tracing;

import app.common.ValueHolder;

public final class ContextSnapshot {
  /** The primary span when the context was entered. */
  public final TraceSpan previousSpan;
  /** The previous context. */
  public final ValueHolder previousContext;
  /** The secondary span when the context was entered, or null if not set. */
  public final TraceSpan previousSecondarySpan;

  /**
   * updateThreadContext captures the thread's state in this snapshot. restoreThreadContext gets it
   * back and writes each field back unchanged.
   */
  public ContextSnapshot(
      TraceSpan previousSpan,
      ValueHolder previousContext,
      TraceSpan previousSecondarySpan) {
    this.previousSpan = previousSpan;
    this.previousContext = previousContext;
    this.previousSecondarySpan = previousSecondarySpan;
  }
}
