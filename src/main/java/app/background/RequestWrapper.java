/*
 * Presents a request builder as an HttpRequest. The method, the attributes and the header values
 * map are taken from the builder at construction, and the URL is built at that moment. It has no
 * coroutine context.
 */
package app.background;

import attributes.Attributes;

import kotlin.coroutines.CoroutineContext;

import headers.HeadersBuilder;

import java.util.Map;
import java.util.Objects;

import protocol.Headers;
import protocol.HeadersImpl;
import protocol.HttpMethod;
import protocol.Url;

import request.HttpRequest;
import request.HttpRequestBuilder;

public final class RequestWrapper implements HttpRequest {

    public final HttpMethod method;
    public final Url url;
    public final Attributes attributes;
    public final HeadersImpl headers;

    public RequestWrapper(HttpRequestBuilder call) {
        this.method = call.method;
        this.url = call.url.build();
        this.attributes = call.attributes;
        HeadersBuilder headersBuilder = call.headers;
        // requireNonNull throws NullPointerException when the builder's values map is null.
        this.headers = new HeadersImpl(Objects.requireNonNull((Map) headersBuilder.values));
    }

    @Override
    public final Headers getHeaders() {
        return this.headers;
    }

    @Override
    public final Attributes getAttributes() {
        return this.attributes;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // Always throws IllegalStateException, so callers must not ask a wrapper for its context.
        throw new IllegalStateException("Call is not initialized");
    }

    @Override
    public final HttpMethod getMethod() {
        return this.method;
    }

    @Override
    public final Url getUrl() {
        return this.url;
    }
}
