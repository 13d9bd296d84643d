/*
 * One-method text sink, implemented by HttpClientPhase and MetadataProvider.
 */
package http.client;

public interface HttpLogger {
    void log(String message);
}
