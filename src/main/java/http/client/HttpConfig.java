/*
 * Settings holder that starts with two empty hook lists and a HEADERS log level. The engine is
 * fixed to Default, and the logger stays null until assigned.
 */
package http.client;

import java.util.ArrayList;

public final class HttpConfig {
    public final ArrayList requestHooks;
    public HttpClientPhase logger;
    public LogLevel logLevel;
    public final ArrayList responseHooks;
    public final HttpEngine engine = HttpEngine.Default;

    public HttpConfig() {
        ArrayList a = new ArrayList();
        this.requestHooks = a;

        ArrayList b = new ArrayList();
        this.responseHooks = b;

        this.logLevel = LogLevel.HEADERS;
    }
}
