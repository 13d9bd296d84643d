/*
 * Describes one HTTP request: its type, URL, headers, an optional JSON-convertible config that
 * becomes the body, an enabled flag, and the listener that parses the response. Every constructor
 * runs initHeaders, so headers starts as a fresh map with a form-encoded content type and gzip
 * content encoding, and enabled starts as true. addHeaders then merges more headers and replaces
 * the flag.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;

public class ApiRequest<T> {

    @NonNull
    public final String url;
    public Map<String, String> headers = null;

    @NonNull
    public final RequestType requestType;

    @Nullable
    public JsonConvertible config;

    public ResponseListener<T> responseParser;

    public ApiRequest(@NonNull RequestType requestType, @NonNull String url, @NonNull ResponseListener<T> responseListener) {
        this(requestType, url, null, responseListener);
    }

    /**
     * A key that is already present is overwritten; for example, a new Content-type replaces the
     * form-encoded default. The flag is replaced, not combined.
     */
    public void addHeaders(@NonNull Map<String, String> headers, boolean enabled) {
        this.headers.putAll(headers);
        this.enabled = enabled;
    }

    public void clearResponseParser() {
        this.responseParser = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Equality and hashCode cover the same five fields, including headers and the parser, so
        // adding headers or clearing the parser changes both results.
        ApiRequest apiRequest = (ApiRequest) obj;
        return this.requestType == apiRequest.requestType && Objects.equals(this.url, apiRequest.url) && Objects.equals(this.headers, apiRequest.headers) && Objects.equals(this.config, apiRequest.config) && Objects.equals(this.responseParser, apiRequest.responseParser);
    }

    @Nullable
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    @NonNull
    public RequestType getType() {
        return this.requestType;
    }

    @NonNull
    public String getUrl() {
        return this.url;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.requestType, this.url, this.headers, this.config, this.responseParser);
    }

    // Default headers: form-encoded, gzip-compressed body
    public final void initHeaders() {
        // A new map is made on each call, so calling this again drops any headers added through
        // addHeaders.
        HashMap<String, String> map = new HashMap<>();
        this.headers = map;
        map.put("Content-type", "application/x-www-form-urlencoded");
        this.headers.put("Content-Encoding", "gzip");
        this.enabled = true;
    }

    /**
     * This initializer runs before the constructor body, and initHeaders then sets the flag to
     * true again.
     */
    public boolean enabled = true;

    public ApiRequest(@NonNull RequestType requestType, @NonNull String url, @Nullable JsonConvertible config, @NonNull ResponseListener<T> responseListener) {
        this.requestType = requestType;
        this.url = url;
        this.config = config;
        this.responseParser = responseListener;
        initHeaders();
    }

    @Nullable
    public String getConfigName() {
        JsonConvertible config = this.config;
        if (config != null) {
            // Returns the config's toString, not its JSON, and null when no config was given.
            return config.toString();
        }
        return null;
    }

    @Nullable
    public String getEncodedBody() throws UnsupportedEncodingException, JSONException {
        // Needs a non-null config; the three-argument constructor passes null, and toJson cannot
        // be called on that.
        return BodyEncoder.encode(this.config.toJson());
    }

    @NonNull
    public ResponseListener<T> getResponseParser() {
        return this.responseParser;
    }

    @NonNull
    public String getTypeName() {
        return this.requestType.toString();
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
