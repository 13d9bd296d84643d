/*
 * Resolves the HTTP client engine once, when the class is first loaded. It builds an iterator over
 * a fixed list holding one OkHttp engine container and passes it through n.s and n.w. A non-null
 * result stores cd.a_2.a as the shared engine. A null result reports an invalid state and leaves
 * the field null.
 */
package client;

import app.adapters.ErrorReporter;

import io.ktor.client.engine.okhttp.OkHttpEngineContainer;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import nk.n;

public abstract class HttpEngineLoader {
    public static final cd.a_2 engine;

    static {
        Iterator it;
        try {
            it = Arrays.asList(new EngineContainer[]{new OkHttpEngineContainer()}).iterator();
        } catch (Throwable th) {
            // A failure while building the list is rethrown as ServiceConfigurationError, which
            // fails the class initialisation.
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        it.getClass();
        if ((EngineContainer) n.w(n.s(it)) != null) {
            engine = cd.a_2.a;
        } else {
            ErrorReporter.reportInvalidState("Failed to find HTTP client engine implementation: consider adding client engine dependency. See https://ktor.io/docs/http-client-engines.html");
            engine = null;
        }
    }
}
