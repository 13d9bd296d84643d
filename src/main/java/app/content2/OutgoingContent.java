/*
 * Base for outgoing HTTP bodies: subclasses supply the length, while content type and trailers
 * default to null and status to HttpStatusCodes.DEFAULT.
 */
package app.content2;

import http.ContentType;
import http.HttpStatusCode;
import http.HttpStatusCodes;
import http.Headers;

public abstract class OutgoingContent {
    public ContentType getContentType() {
        return null;
    }

    public abstract Long getContentLength();

    public HttpStatusCode getStatus() {
        HttpStatusCode.Companion.getClass();
        return HttpStatusCodes.DEFAULT;
    }

    public Headers getTrailers() {
        return null;
    }
}
