/*
 * Holds an HTTP status and body and, for a 200 response with a result class, maps the body into
 * result using mapper. setBody runs the mapping, so the status must be set before the body; the
 * constructor keeps that order.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.HttpURLConnection;

public class MappedResult<T> {

    public int statusCode;

    @Nullable
    public final Class<T> resultClass;

    @NonNull
    public final ResponseListener<T> parser;

    @Nullable
    public final kotlin.jvm.functions.Function1 mapper;

    @Nullable
    public T result;

    @NonNull
    public String body;


    public MappedResult(
            int statusCode,
            @Nullable String body,
            @Nullable Class<T> resultClass,
            @Nullable kotlin.jvm.functions.Function1 mapper,
            @NonNull ResponseListener<T> parser
    ) {
        this.resultClass = resultClass;
        this.parser = parser;
        this.mapper = mapper;
        // The status must be set before setBody, because the mapping check reads it.
        setStatusCode(statusCode);
        setBody(body);
    }

    /**
     * Changing the status later does not rerun the mapping, so result keeps its earlier value.
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setBody(@Nullable String body) {
        // A null body is stored as is and passed to the mapper.
        this.body = body;
        applyMapper();
    }

    @Nullable
    public String getBody() {
        return body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean hasResultClass() {
        return resultClass != null;
    }

    public boolean isRejected() {
        // Only 400 and 413 count as rejected; for example, a 500 is neither rejected nor a
        // success.
        return statusCode == HttpURLConnection.HTTP_BAD_REQUEST || statusCode == HttpURLConnection.HTTP_ENTITY_TOO_LARGE;
    }

    public boolean isSuccess() {
        return body != null && statusCode == HttpURLConnection.HTTP_OK;
    }

    public final void applyMapper() {
        // Result changes only when a result class is set, the status is 200 and a mapper exists; a
        // mapper exception is logged and leaves result as it was. For example, a 404 leaves result
        // null.
        if (hasResultClass() && statusCode == HttpURLConnection.HTTP_OK) {
            try {
                if (mapper != null) {
                    result = (T) mapper.invoke(body);
                }
            } catch (Exception e) {
                p.haeg.adapter.AdLogger.logException(e);
            }
        }
    }

    @Nullable
    public T getResult() {
        return result;
    }
}
