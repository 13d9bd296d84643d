/*
 * Contract for a plugin: configure builds a config from a callback, transformRequest applies a
 * config to a client, and getKey gives the config's attribute key.
 */
package app.background;

import app.http.HttpClient;

import attributes.AttributeKey;

import kotlin.jvm.functions.Function1;

public interface PluginHandler {

    Object configure(Function1 function1);

    void transformRequest(Object obj, HttpClient client);

    AttributeKey getKey();
}
