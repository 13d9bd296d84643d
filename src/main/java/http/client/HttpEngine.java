/*
 * Two engine choices, and HttpConfig fixes every instance to Default.
 */
package http.client;

public enum HttpEngine {
    Default,
    OkHttp;
}
