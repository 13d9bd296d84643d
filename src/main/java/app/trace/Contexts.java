/*
 * At class load, converts each TraceConstants dispatcher the same way; mainContext and
 * defaultContext both keep the result for the default dispatcher.
 */
package app.trace;

public abstract class Contexts {
    public static final oh.h mainContext;
    public static final oh.h defaultContext;

    static {
        ContextSupplier supplier = ContextSupplier.zero;
        new jh.n(supplier);
        tn.i.t(TraceConstants.ioDispatcher);
        mainContext = tn.i.t(TraceConstants.defaultDispatcher);
        defaultContext = mainContext;
        tn.i.t(TraceConstants.mainLooperDispatcher);
        tn.i.t(TraceConstants.emptyDispatcher);
    }
}
