/*
 * Wraps another type adapter so that JSON nulls are handled here: a null object is written as JSON
 * null, and a null token reads back as null. All other values pass to the delegate.
 */
package app.json2;

import java.io.IOException;

import app.adapters.JsonReader;
import app.adapters.JsonToken;
import app.adapters.JsonWriter;
import app.adapters.TypeAdapter;

public final class NullSafeTypeAdapter extends TypeAdapter {
    public final TypeAdapter delegate;

    public NullSafeTypeAdapter(TypeAdapter typeAdapter) {
        delegate = typeAdapter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            delegate.write(jsonWriter, obj);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) {
        // `peek` does not consume the token. The null branch must call `nextNull` so the reader
        // moves past it before returning.
        if (jsonReader.peek() != JsonToken.NULL) {
            return delegate.read(jsonReader);
        }
        jsonReader.nextNull();
        return null;
    }

    @Override
    public final String toString() {
        return delegate + ".nullSafe()";
    }

}
