/*
 * Base for converters between JSON streams and objects; nullSafe adds null handling around any
 * adapter.
 */
package app.json;

import app.json.stream.JsonReader;
import app.json.stream.JsonWriter;

public abstract class TypeAdapter {
   public final NullSafeTypeAdapter nullSafe() {
      // An existing wrapper is returned as is, so repeated nullSafe calls never nest wrappers.
      return !(this instanceof NullSafeTypeAdapter) ? new NullSafeTypeAdapter(this) : (NullSafeTypeAdapter) this;
   }

   public abstract Object read(JsonReader in);

   public abstract void write(JsonWriter out, Object value);
}
