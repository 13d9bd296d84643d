/*
 * Supplies a TypeAdapter for a given type token and context object.
 */
package app.json;

import com.google.gson.reflect.TypeToken;

public interface TypeAdapterFactory {
   TypeAdapter create(ConnectivityChecker gson, TypeToken typeToken);
}
