/*
 * Body whose bytes a ChannelWriter writes into a channel; the size is not known in advance, so
 * getContentLength returns null.
 */
package app.content2;

import continuation.SuspendFrame;

import coroutine.SuspendMarker;

import app.content.ChannelWriter;

import http.ContentType;
import http.Headers;

import io.ktor.utils.io.g0_2;

import lang.UnitValue;

public final class WriterContent extends OutgoingContent {
    public final ChannelWriter writer;
    public final ContentType contentType;

    public WriterContent(ChannelWriter writer, ContentType contentType) {
        this.writer = writer;
        this.contentType = contentType;
    }

    @Override
    public final Long getContentLength() {
        return null;
    }

    @Override
    public final ContentType getContentType() {
        return this.contentType;
    }

    @Override
    public final Headers getTrailers() {
        return null;
    }

    /**
     * Runs the writer as a suspending call. If the writer suspends, the suspension marker is
     * passed up so the caller suspends too; otherwise the writer's own result is dropped and Unit
     * is returned.
     */
    public final Object writeTo(g0_2 channel, SuspendFrame continuation) {
        Object result = this.writer.invoke(channel, continuation);
        if (result == SuspendMarker.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }
}
