/*
 * Holds either no value, through the no-argument constructor, or a non-null one; passing null to
 * the value constructor goes to Unreachable.fail. When empty, get reports an error and returns
 * null instead of throwing.
 */
package app.util3;

import app.adapters.ErrorReporter;
import app.errors.Unreachable;

public final class Optional2 {

    public final Object value;

    public Optional2() {
        this.value = null;
    }

    public Optional2(Object obj) {
        if (obj == null) {
            Unreachable.fail("value for optional is empty.");
            throw null;
        }
        this.value = obj;
    }

    public final Object get() {
        Object obj = this.value;
        if (obj != null) {
            return obj;
        }
        ErrorReporter.reportError("No value present");
        return null;
    }

    public final boolean isPresent() {
        return this.value != null;
    }
}
