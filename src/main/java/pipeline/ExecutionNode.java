/*
 * Base for a pipeline element that holds one value, rejecting null at construction. Subclasses
 * supply starting, transforming, continuing and interception.
 */
package pipeline;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import rk.b0_2;

public abstract class ExecutionNode implements b0_2 {
    public final Object value;

    public abstract Object continueWith(Object obj, Continuation continuation);

    public abstract Object intercept(Continuation continuation);

    public abstract Object start();

    public abstract Object transform(Object obj, ContinuationImpl continuationImpl);

    public ExecutionNode(Object value) {
        value.getClass();
        this.value = value;
    }
}
