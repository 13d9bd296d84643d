/*
 * When invoked, calls a one-argument callback with a stored string, and the variant decides
 * whether a null callback is tolerated.
 */
package ui.common.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallbackAction implements Function0<Unit> {
    // Selects the call site this instance was created for.
    public final int variant;
    public final Function1 callback;
    public final String value;

    public StringCallbackAction(int variant, String value, Function1 callback) {
        this.variant = variant;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public Unit invoke() {
        // Variants 0 to 3 and 5 call the callback unguarded, so a null callback there throws.
        // Variant 4, values above 5 and negative values go through the null check.
        switch (this.variant) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
                this.callback.invoke(this.value);
                break;
            default: {
                // These call sites may pass no callback.
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke(this.value);
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
