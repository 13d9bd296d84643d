/*
 * Decorates another TypeAdapter so that JSON null reads as Java null and Java null writes as JSON
 * null. All other values pass through to the delegate unchanged.
 */
package app.json;

import app.json.stream.JsonReader;
import app.json.stream.JsonWriter;

public final class NullSafeTypeAdapter extends TypeAdapter {
   public final TypeAdapter delegate;

   public NullSafeTypeAdapter(TypeAdapter delegate) {
      this.delegate = delegate;
   }

   @Override
   public final Object read(JsonReader in) {
      // token 9 marks a JSON null
      if (in.peek() == 9) {
         // The null token must be consumed so the reader moves past it.
         in.nextNull();
         return null;
      }
      return this.delegate.read(in);
   }

   @Override
   public final void write(JsonWriter out, Object value) {
      if (value == null) {
         out.nullValue();
      } else {
         this.delegate.write(out, value);
      }
   }

   public final String toString() {
      return "NullSafeTypeAdapter[" + this.delegate + "]";
   }
}
