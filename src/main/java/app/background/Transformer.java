/*
 * One step of a request transform chain: it takes a request builder and a continuation and returns
 * an Object result.
 */
package app.background;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import request.HttpRequestBuilder;

public interface Transformer {

    Object transform(HttpRequestBuilder requestBuilder, ContinuationImpl continuationImpl);
}
