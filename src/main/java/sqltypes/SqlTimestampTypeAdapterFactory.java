/*
 * Creates a SqlTimestampTypeAdapter only for the exact type java.sql.Timestamp and returns null
 * for every other type.
 */
package sqltypes;

import com.google.gson.Gson;
import app.json.TypeAdapter;
import app.json.TypeAdapterFactory;

import com.google.gson.reflect.TypeToken;

import java.sql.Timestamp;
import java.util.Date;

public class SqlTimestampTypeAdapterFactory implements TypeAdapterFactory {

  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    if (typeToken.getRawType() != Timestamp.class) {
      return null;
    }

    // Reuses the adapter Gson already has for java.util.Date, so Timestamp text follows however
    // that Gson instance handles Date.
    TypeAdapter<Date> dateTypeAdapter = gson.getAdapter(TypeToken.get(Date.class));
    return (TypeAdapter<T>) new SqlTimestampTypeAdapter(dateTypeAdapter);
  }
}
