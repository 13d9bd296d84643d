/*
 * Coroutine context element that carries one trace span, fixed at construction, in a ValueHolder.
 * When a coroutine runs on a thread, updateThreadContext saves that thread's context, primary span
 * and secondary span in a ContextSnapshot, then installs this element's holder and span.
 * restoreThreadContext later writes the snapshot back. Both methods read the ThreadState from
 * ThreadLocals, so each pair must run on the same thread.
 */
package app.tracing;

import java.util.UUID;

import app.common.ValueHolder;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.ThreadContextElement;

/**
 * Coroutine context element that installs its trace span as the current span of the thread
 * the coroutine runs on and restores the previous state afterwards.
 */
public final class TraceContextElement implements ThreadContextElement {

  // ContextKey defines an empty class which we use to identify this element in the context.
  public static final ContextKey key = new ContextKey();
  public final ContextElement parentSpan;
  public final ValueHolder threadState;

  /**
   * With createSpan true, the constructor reuses the calling thread's primary span or, when there
   * is none, builds a new span with a fresh trace id. With createSpan false, the holder carries
   * null, and installing the element sets a null current span.
   */
  public TraceContextElement(ContextElement trace, boolean createSpan) {
    parentSpan = trace;
    ValueHolder
        tempThreadState = new ValueHolder(10, false);
    TraceSpan primaryTraceSpan;
    if (createSpan) {
      ThreadState state = (ThreadState) ThreadLocals.threadState.get();
      primaryTraceSpan = state.primarySpan;
      if (primaryTraceSpan == null) {
        // Builds a new trace id from two generated values mixed with the generator's seed.
        TraceIdGenerator generator = TraceIdGenerator.INSTANCE;
        long mostSignificantBits = generator.nextLong() & ~0xf000L;
        long leastSignificantBits = generator.nextLong() >>> 2;
        UUID seed = generator.seed;
        String traceId = "tk-trace-id: "
            .concat(String.valueOf(Long.toString(new UUID(mostSignificantBits ^ seed.getMostSignificantBits(),
                leastSignificantBits ^ seed.getLeastSignificantBits()).getLeastSignificantBits() >>> 1, 36)));
        CallbackList callbacks = (CallbackList) ThreadLocals.callbacks.get();
        // Callbacks run only when a new span is created, and before that span is built.
        if (!callbacks.isEmpty()) {
          callbacks.forEach(new CallbackConsumer());
        }
        primaryTraceSpan = new TraceSpan(traceId, state);
      }
    } else {
      primaryTraceSpan = null;
    }
    tempThreadState.value = primaryTraceSpan;
    threadState = tempThreadState;
  }

  /**
   * A copy keeps the parent span but takes createSpan from ThreadLocals.tracingEnabled, so it
   * picks up the thread's primary span at copy time if one exists.
   */
  public final ThreadContextElement childCopy() {
    return new TraceContextElement(parentSpan, ThreadLocals.tracingEnabled);
  }

  @Override
  public Object fold(Object obj, Function2 function2) {
    return ThreadContextElement.DefaultImpls.fold(this, obj, function2);
  }

  @Override
  public CoroutineContext.Element get(CoroutineContext.Key contextKey) {
    return ThreadContextElement.DefaultImpls.get(this, contextKey);
  }

  @Override
  public CoroutineContext.Key getKey() {
    return key;
  }

  @Override
  public CoroutineContext minusKey(CoroutineContext.Key contextKey) {
    return ThreadContextElement.DefaultImpls.minusKey(this, contextKey);
  }

  @Override
  public CoroutineContext plus(CoroutineContext context) {
    return ThreadContextElement.DefaultImpls.plus(this, context);
  }

  @Override
  public void restoreThreadContext(CoroutineContext context, Object o) {
    ContextSnapshot contextSnapshot = (ContextSnapshot) o;
    context.getClass();
    contextSnapshot.getClass();
    ThreadState threadState = (ThreadState) ThreadLocals.threadState.get();
    ThreadLocals.setCurrentSpan(threadState, contextSnapshot.previousSpan, 3);
    threadState.context = contextSnapshot.previousContext;
    threadState.secondarySpan = contextSnapshot.previousSecondarySpan;
  }

  @Override
  public Object updateThreadContext(CoroutineContext context) {
    context.getClass();
    ThreadState cts = (ThreadState) ThreadLocals.threadState.get();
    ValueHolder previousContext = cts.context;
    TraceSpan previousSpan = cts.primarySpan;
    TraceSpan previousSecondarySpan = cts.secondarySpan;
    ValueHolder
        newCts = this.threadState;
    // The secondary span is set only when none exists, from the previous primary span or else from
    // this element's span. The snapshot keeps the old null, so restoring clears it again.
    if (previousSecondarySpan == null) {
      if (previousSpan != null) {
        cts.secondarySpan = previousSpan;
      } else {
        cts.secondarySpan = (TraceSpan) newCts.value;
      }
    }
    cts.context = newCts;
    ThreadLocals.setCurrentSpan(cts, (TraceSpan) newCts.value, 1);
    return new ContextSnapshot(
        previousSpan,
        previousContext,
        previousSecondarySpan);
  }
}
