/*
 * Holds two maps per instance, plus two shared ContextElement instances created once when the
 * class loads.
 */
package app.tracing;

import java.util.HashMap;

public final class SpanRegistry {

  public final HashMap forwardMap = new HashMap<>();
  public final HashMap reverseMap = new HashMap<>();

  public static final ContextElement primaryLock = new ContextElement();

  public static final ContextElement secondaryLock = new ContextElement();
}
