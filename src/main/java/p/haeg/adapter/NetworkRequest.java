/*
 * Holds one HTTP request: method, url, an optional PaywallWebState payload, a response listener
 * and headers. Every constructor fills in default form-urlencoded and gzip headers through
 * initHeaders. addHeaders merges extra headers and sets the enabled flag. equals and hashCode
 * cover method, url, headers, payload and callback, so changing headers or clearing the callback
 * changes both.
 */
package p.haeg.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;

public class NetworkRequest<T> {
    public final String url;

    public final HttpMethod method;
    public ResponseListener<T> callback;
    public PaywallWebState payload;
    public Map<String, String> headers;
    public boolean enabled = true;

    public NetworkRequest(@NonNull HttpMethod method, @NonNull String url, @NonNull ResponseListener<T> callback) {
        // Used for requests without a body; payload stays null.
        this(method, url, null, callback);
    }

    public NetworkRequest(@NonNull HttpMethod method, @NonNull String url, @Nullable PaywallWebState payloads, @NonNull ResponseListener<T> callback) {
        this.method = method;
        this.url = url;
        this.payload = payloads;
        this.callback = callback;
        initHeaders();
    }

    /**
     * Keys equal to the defaults overwrite them. The enabled flag is replaced by b, not combined
     * with its old value.
     */
    public void addHeaders(@NonNull Map<String, String> map, boolean b) {
        headers.putAll(map);
        enabled = b;
    }

    @Nullable
    public Map<String, String> getHeaders() {
        return headers;
    }

    @NonNull
    public HttpMethod getMethod() {
        return method;
    }

    @NonNull
    public String getMethodName() {
        return method.toString();
    }

    @Nullable
    public String getPayloadString() {
        if (payload != null)
            return payload.toString();
        return null;
    }

    @Nullable
    public String getEncodedBody() throws UnsupportedEncodingException, JSONException {
        // Requires a non-null payload, whose content is encoded by BodyEncoder.
        return BodyEncoder.encode(payload.getContent());
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    @NonNull
    public ResponseListener<T> getCallback() {
        return callback;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NetworkRequest<?> that = (NetworkRequest<?>) o;
        return method == that.method && Objects.equals(url, that.url) && Objects.equals(headers, that.headers) && Objects.equals(payload, that.payload) && Objects.equals(callback, that.callback);
    }

    @Override
    public int hashCode() {
        return Objects.hash(method, url, headers, payload, callback);
    }

    /**
     * Because callback takes part in equals and hashCode, a request held in a hash-based
     * collection before this call may no longer be found there afterwards.
     */
    public void clearCallback() {
        callback = null;
    }

    /**
     * Replaces any existing header map with a new one holding only the two defaults, and
     * re-enables the request.
     */
    public final void initHeaders() {
        headers = new HashMap<>();
        headers.put("Content-type", "application/x-www-form-urlencoded");
        headers.put("Content-Encoding", "gzip");
        enabled = true;
    }
}
