/*
 * Runs one ApiRequest synchronously through HttpURLConnection and turns the reply into a
 * MappedResult. call first rejects a body at or over the remote req_limit size with a 413 result
 * and makes no connection. Otherwise sendRequest opens the connection, sends any body
 * gzip-compressed, reads the success or error stream as text and builds the result with the
 * request's parser. Failures are logged and produce a null result.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;
import java.util.Objects;
import java.util.zip.GZIPOutputStream;

import java.net.HttpURLConnection;

import kotlin.jvm.functions.Function1;

import p.haeg.adapter.AdLogger;

/**
 * Sends one ApiRequest over HTTP(S) and wraps the status, body and parser in a MappedResult.
 */
public class HttpRequestTask<T> implements CallableTask<MappedResult<T>> {

    @NonNull
    public final ApiRequest<T> request;

    @Nullable
    public final Class<T> responseType;

    @Nullable
    public final Function1<String, T> callback;

    public HttpRequestTask(
            @NonNull ApiRequest<T> request,
            @Nullable Class<T> responseType,
            @Nullable Function1<String, T> callback
    ) {
        this.request = request;
        this.responseType = responseType;
        this.callback = callback;
    }

    /**
     * Read once when the class loads, with a default of 409600 (200 * 2048) characters; later
     * changes to the setting are not picked up.
     */
    public static final int maxRequestSize = SdkComponents.INSTANCE.getRemoteSettings().getInt("req_limit", 200 * 2048);

    /**
     * Returns null when the request lacks a URL or type, or when any exception or OutOfMemoryError
     * occurs; the finally block disconnects the connection on every path.
     */
    @Nullable
    public final MappedResult<T> sendRequest(String jsonBody) {

        HttpURLConnection connection = null;
        MappedResult<T> mappedResult = null;
        InputStream input;
        int responseCode;
        String response;

        try {
            // The bare Exception sends a missing URL or type into the shared catch, which logs it
            // and leaves mappedResult null.
            if (request == null || request.getUrl() == null || request.getType() == null) {
                throw new Exception();
            }
            connection = (HttpURLConnection) (new URL(request.getUrl())).openConnection();
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod(request.getTypeName());
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            if (jsonBody != null) {
                connection.setDoOutput(true);
                // Chunked mode is used because the gzipped body length is not known before writing; 0
                // selects the default chunk size. Only a request with a body streams (a GET in chunked mode
                // fails on the JVM's HttpURLConnection).
                connection.setChunkedStreamingMode(0);
                // Closing the gzip stream in try-with-resources writes the gzip trailer before
                // connect and before the response is read.
                try (OutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                     OutputStream gzipOutputStream = new GZIPOutputStream(dataOutputStream)) {
                    // When the request is enabled, its encoded body is sent instead of jsonBody,
                    // so jsonBody then only decides whether any body is sent. getBytes uses the
                    // platform default charset.
                    gzipOutputStream.write(request.isEnabled()
                            ? request.getEncodedBody().getBytes()
                            : jsonBody.getBytes());
                    gzipOutputStream.flush();
                }
            }
            connection.connect();
            responseCode = connection.getResponseCode();
            // Only 200 reads the normal stream; any other code, including other 2xx codes, reads
            // the error stream. getErrorStream can return null, which ends in the catch and a null
            // result.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                input = connection.getInputStream();
            } else {
                input = connection.getErrorStream();
            }
            response = readStream(input);
            mappedResult = new MappedResult<>(responseCode, response, responseType, callback, request.getResponseParser());
            // Parsing runs here, on the caller's thread, only when a result class is set; the
            // return value is discarded.
            if (mappedResult.hasResultClass()) {
                mappedResult.getResult();
            }

        } catch (Exception e) {
            AdLogger.logException(e);
        } catch (OutOfMemoryError e) {
            AdLogger.logException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return mappedResult;
    }

    @Override
    public MappedResult<T> call() {
        // The limit compares the body length in characters, so a body of exactly maxRequestSize is
        // rejected.
        String jsonBody = request.getConfigName();
        if (jsonBody != null && jsonBody.length() >= maxRequestSize) {
            return new MappedResult<>(HttpURLConnection.HTTP_ENTITY_TOO_LARGE, null, null, callback, request.getResponseParser());
        } else {
            return sendRequest(jsonBody);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HttpRequestTask<?> that = (HttpRequestTask<?>) o;
        // Equality uses the request and the response type only, so two tasks that differ only in
        // callback are equal.
        return request.equals(that.request) && Objects.equals(responseType, that.responseType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(request, responseType);
    }

    @Override
    public void release() {

    }


    /**
     * Lines are joined without their line breaks. A read error is logged and whatever text was
     * read before it is returned.
     */
    public final String readStream(InputStream inputStream) {
        StringBuffer builder = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            AdLogger.logException(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    AdLogger.logException(e);
                }
            }
        }
        return builder.toString();
    }
}
