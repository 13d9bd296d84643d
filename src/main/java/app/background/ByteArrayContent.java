/*
 * Wraps a byte array as content whose length is the array's length and whose type falls back to
 * octet-stream when none is given.
 */
package app.background;

import protocol.ContentType;
import protocol.ContentTypes;

public final class ByteArrayContent extends app.content2.ByteArrayContent {

    public final Object content;

    public final ContentType contentType;

    public final long contentLength;

    /**
     * The object must be a byte array: anything else fails with ClassCastException, and null fails
     * with NullPointerException, when the length is read.
     */
    public ByteArrayContent(ContentType contentType, Object obj) {
        this.content = obj;
        // A null content type is replaced by the octet-stream type.
        if (contentType == null) {
            ContentType defaultType = ContentTypes.ANY;
            contentType = ContentTypes.OCTET_STREAM;
        }
        this.contentType = contentType;
        this.contentLength = ((byte[]) obj).length;
    }

    @Override
    public final Long getContentLength() {
        return Long.valueOf(this.contentLength);
    }

    @Override
    public final ContentType getContentType() {
        return this.contentType;
    }

    @Override
    public final byte[] getBytes() {
        return (byte[]) this.content;
    }
}
