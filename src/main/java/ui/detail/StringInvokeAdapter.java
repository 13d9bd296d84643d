/*
 * Adapts a one-argument callback: the received object is cast to String, handed to the delegate,
 * and Unit is returned.
 */
package ui.detail;

import core.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Forwards the received string to the wrapped callback.
 */
public final class StringInvokeAdapter implements Function1 {
    public final int variant;
    public final Function1 delegate;

    public StringInvokeAdapter(Function1 delegate, int variant) {
        this.variant = variant;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every branch performs the same cast and call; a non-String argument throws
        // ClassCastException, while null is passed through.
        switch (variant) {
            case 0: {
                String str = (String) obj;
                this.delegate.invoke(str);
                // The delegate's own return value is discarded and Unit.INSTANCE is returned in
                // its place.
                return Unit.INSTANCE;
            }
            case 1: {
                String str = (String) obj;
                this.delegate.invoke(str);
                return Unit.INSTANCE;
            }
            default: {
                String str = (String) obj;
                this.delegate.invoke(str);
                return Unit.INSTANCE;
            }
        }
    }
}
