/*
 * Creates a TypeAdapter for the given type token.
 */
package i7;

import com.google.gson.reflect.TypeToken;

public interface TypeAdapterFactory {
  TypeAdapter a(e gson, TypeToken type);
}
