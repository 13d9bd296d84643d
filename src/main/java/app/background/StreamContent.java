/*
 * Content backed by a stream, in two forms chosen by the constructor. Kind 0 is built from an
 * execution node and returns its ByteReadChannel body directly. Kind 1 is built from a request
 * builder and wraps its InputStream body in a StreamReader on the IO dispatcher. Both read the
 * length from the Content-Length header and default a null content type to octet-stream.
 */
package app.background;

import app.content2.ChannelContent;
import pipeline.ExecutionNode;

import concurrency.DispatcherMain;

import headers.HeadersBuilder;

import io.ktor.utils.io.ByteReadChannel;

import java.io.InputStream;
import java.util.List;

import pool.BufferPool;
import pool.Pools;

import protocol.ContentType;
import protocol.ContentTypes;
import protocol.HttpHeaders;

import request.HttpRequestBuilder;

import schedulers.DefaultDispatcher;
import schedulers.IoDispatcher;

import source.InputStreamSource;

import streams.StreamReader;

public final class StreamContent extends ChannelContent {

    /**
     * 0 means a channel body, set by the execution-node constructor; 1 means an input-stream body,
     * set by the builder constructor.
     */
    public final int kind;

    /**
     * Must be a ByteReadChannel for kind 0 and an InputStream for kind 1. A wrong type fails with
     * ClassCastException only when getChannel is called.
     */
    public final Object body;

    public final Long contentLength;

    public final ContentType contentType;

    public StreamContent(ExecutionNode execution, ContentType contentType, Object obj) {
        super();
        this.kind = 0;
        this.body = obj;
        // The node's value must be an HttpRequestBuilder, otherwise a ClassCastException is thrown
        // here.
        HeadersBuilder headersBuilder = ((HttpRequestBuilder) execution.value).headers;
        List headerNames = HttpHeaders.names;
        String contentLengthValue = headersBuilder.get("Content-Length");
        // For example, "512" becomes 512L and a missing header gives null. A non-numeric value
        // such as "abc" makes the constructor throw NumberFormatException.
        this.contentLength = contentLengthValue != null ? Long.valueOf(Long.parseLong(contentLengthValue)) : null;
        if (contentType == null) {
            ContentType defaultType = ContentTypes.ANY;
            contentType = ContentTypes.OCTET_STREAM;
        }
        this.contentType = contentType;
    }

    @Override
    public final Long getContentLength() {
        // Both kinds return the same field, so the switch has no effect on the result.
        switch (this.kind) {
            case 0:
                break;
            default:
                break;
        }
        return this.contentLength;
    }

    @Override
    public final ContentType getContentType() {
        switch (this.kind) {
            case 0:
                break;
            default:
                break;
        }
        return this.contentType;
    }

    @Override
    public final ByteReadChannel getChannel() {
        int i = this.kind;
        Object obj = this.body;
        switch (i) {
            case 0:
                // The same channel object is returned on every call.
                return (ByteReadChannel) obj;
            default:
                InputStream inputStream = (InputStream) obj;
                DefaultDispatcher defaultDispatcher = DispatcherMain.dispatcher;
                IoDispatcher ioDispatcher = IoDispatcher.INSTANCE;
                BufferPool bufferPool = Pools.DEFAULT;
                // Each call builds a new reader, but all of them wrap the same InputStream, so
                // bytes consumed through one are gone for the next.
                return new StreamReader(new InputStreamSource(inputStream), ioDispatcher);
        }
    }

    /**
     * Builds a kind-1 instance and parses the header in the same way as the kind-0 constructor.
     */
    public StreamContent(HttpRequestBuilder call, ContentType contentType, Object obj) {
        super();
        this.kind = 1;
        this.body = obj;
        HeadersBuilder headersBuilder = call.headers;
        List headerNames = HttpHeaders.names;
        String contentLengthValue = headersBuilder.get("Content-Length");
        this.contentLength = contentLengthValue != null ? Long.valueOf(Long.parseLong(contentLengthValue)) : null;
        if (contentType == null) {
            ContentType defaultType = ContentTypes.ANY;
            contentType = ContentTypes.OCTET_STREAM;
        }
        this.contentType = contentType;
    }
}
