/*
 * Links transformers into a chain: transform hands the next transformer, the request builder and
 * the continuation to the stored Function3 and returns its result. The function therefore decides
 * whether and when to call next.
 */
package app.background;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.jvm.functions.Function3;

import request.HttpRequestBuilder;

public final class ScopedTransformer implements Transformer {

    public final Function3 transform;
    public final Transformer next;

    public ScopedTransformer(Function3 function3, Transformer next) {
        this.transform = function3;
        this.next = next;
    }

    @Override
    public final Object transform(HttpRequestBuilder requestBuilder, ContinuationImpl continuationImpl) {
        return this.transform.invoke(this.next, requestBuilder, continuationImpl);
    }
}
