/*
 * Groups a handler, a request and an interceptor into one immutable holder, which
 * RequestExecutionContinuation keeps in its context field while suspended.
 */
package net.jalvovia;

import od.e;
import od.f;

import app.network.decode.h;

public final class HttpCallContext {
    public final h handler;
    public final e request;
    public final f interceptor;

    public HttpCallContext(h parts, e reason, f bufferConverter) {
        this.handler = parts;
        this.request = reason;
        this.interceptor = bufferConverter;
    }
}
