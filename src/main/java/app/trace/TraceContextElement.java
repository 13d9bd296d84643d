/*
 * A context element that carries one span and swaps it into the TraceState from Tracing.state. The
 * constructor fixes that span: the state's current span, else a new span with a fresh trace id, or
 * null when shouldTrace is false. updateThreadContext installs this element's context and span and
 * returns a ContextSnapshot of what it replaced. restoreThreadContext must get that same snapshot
 * back.
 */
package app.trace;

import java.util.UUID;

import rk.x1_2;

public final class TraceContextElement implements x1_2 {
    public static final EmptyMarker KEY = new EmptyMarker();
    public final EmptyMarker key;
    public final f1.e elementContext;

    public TraceContextElement(EmptyMarker key, boolean shouldTrace) {
        this.key = key;
        f1.e holder = new f1.e(22);
        Span span;
        if (shouldTrace) {
            TraceState state = (TraceState) Tracing.state.get();
            span = state.span;
            if (span != null) {
                int version = SpanSupport.version;
            } else {
                int spanVersion = Span.version;
                UUIDGenerator generator = UUIDGenerator.INSTANCE;
                // Mixes two random values into the base UUID to derive a new trace id.
                long mostBits = generator.nextLong() & -61441L;
                long leastBits = generator.nextLong() >>> 2;
                UUID base = generator.base;
                UUID traceUuid = new UUID(mostBits ^ base.getMostSignificantBits(), leastBits ^ base.getLeastSignificantBits());
                // The unsigned shift keeps the value non-negative, so base 36 gives only digits
                // and lowercase letters; for example, idBits 35 yields "z" and the id
                // "tk-trace-id: z".
                long idBits = traceUuid.getLeastSignificantBits() >>> 1;
                String encodedId = Long.toString(idBits, 36);
                String traceId = "tk-trace-id: ".concat(String.valueOf(encodedId));
                SettingsViewModel listeners = (SettingsViewModel) Tracing.listeners.get();
                // Listeners get a ListenerAction pass only when a new trace starts.
                if (!listeners.isEmpty()) {
                    listeners.forEach(new ListenerAction());
                }

                span = new Span(traceId, state);
            }
        } else {
            span = null;
        }

        holder.e_3 = span;
        this.elementContext = holder;
    }

    @Override
    public final Object fold(Object initial, zh.p_2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final oh.f get(oh.g_2 contextKey) {
        return com.bumptech.glide.g_2.j(this, contextKey);
    }

    @Override
    public final oh.g_2 getKey() {
        return KEY;
    }

    @Override
    public final oh.h minusKey(oh.g_2 contextKey) {
        return com.bumptech.glide.g_2.t(this, contextKey);
    }

    @Override
    public final oh.h plus(oh.h context) {
        return com.bumptech.glide.g_2.u(this, context);
    }

    @Override
    public final void restoreThreadContext(oh.h context, Object oldState) {
        ContextSnapshot snapshot = (ContextSnapshot) oldState;

        context.getClass();
        snapshot.getClass();
        TraceState state = (TraceState) Tracing.state.get();
        Tracing.setSpan(state, snapshot.threadElement, 3);
        state.context = snapshot.context;
        state.previousSpan = snapshot.previousElement;
    }

    @Override
    public final Object updateThreadContext(oh.h context) {
        context.getClass();

        TraceState state = (TraceState) Tracing.state.get();
        f1.e previousContext = state.context;
        Span currentSpan = state.span;
        Span previousSpan = state.previousSpan;
        f1.e elementContext = this.elementContext;
        // A previous span is set only when none is recorded: the thread's current span, else this
        // element's; for example, a running span A with no previous span leaves A recorded as
        // previous.
        if (previousSpan == null) {
            state.previousSpan = currentSpan != null ? currentSpan : (Span) elementContext.e_3;
        }

        state.context = elementContext;
        Tracing.setSpan(state, (Span) elementContext.e_3, 1);
        return new ContextSnapshot(currentSpan, previousContext, previousSpan);
    }
}
