/*
 * A no-argument function chosen by kind: kind 0 converts the value of TraceConstants.dispatchers,
 * and any other kind returns the result of the call TraceConstants makes with 1 and 2, here made
 * with 3.
 */
package app.trace;

public final class ContextSupplier implements kotlin.jvm.functions.Function0 {
    /**
     * zero is handed to Contexts; one backs TraceConstants.dispatchers.
     */
    public static final ContextSupplier zero = new ContextSupplier(0);
    public static final ContextSupplier one = new ContextSupplier(1);

    public final int kind;

    public ContextSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                oh.h mainContext = Contexts.mainContext;
                return tn.i.t((rk.x) TraceConstants.dispatchers.getValue());
            }
            default: {
                jh.n dispatchers = TraceConstants.dispatchers;
                return bi.a_2.P(3);
            }
        }
    }
}
