/*
 * Reads and writes java.sql.Date values as JSON strings in the pattern MMM d, yyyy, and maps JSON
 * null to and from Java null. FACTORY hands out a new adapter only when the requested raw type is
 * exactly java.sql.Date and returns null otherwise, leaving other types to other factories.
 * Parsing and formatting share one SimpleDateFormat per adapter, guarded by the adapter's lock.
 */
package sqltypes;

import com.google.gson.Gson;
import app.json.TypeAdapter;
import app.json.TypeAdapterFactory;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import jsonstream.JsonReader;
import jsonstream.JsonWriter;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlDateTypeAdapter extends TypeAdapter<Date> {
  public static final TypeAdapterFactory FACTORY =
      new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
          // Exact class match, so subclasses of java.sql.Date do not get this adapter.
          return typeToken.getRawType() == Date.class
              ? (TypeAdapter<T>) new SqlDateTypeAdapter()
              : null;
        }
      };

  /**
   * SimpleDateFormat is not thread-safe, which is why every use is synchronized on this. Month
   * names follow the JVM's default locale.
   */
  public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

  private SqlDateTypeAdapter() {}

  @Override
  public Date read(JsonReader in) {
    // A token code of 9 is consumed with nextNull and yields null without a parse attempt.
    if (in.peek() == 9) {
      in.nextNull();
      return null;
    }
    String date = in.nextString();
    synchronized (this) {
      TimeZone originalZone = format.getTimeZone(); // save current tz
      try {
        // The parsed millis become a java.sql.Date. Text that does not match the pattern raises
        // JsonSyntaxException naming the value and the JSON path.
        return new Date(format.parse(date).getTime());
      } catch (ParseException e) {
        throw new JsonSyntaxException(
            "Failed parsing '" + date + "' as SQL Date; at path " + in.getPath(true), e);
      } finally {
        format.setTimeZone(originalZone); // restore time zone
      }
    }
  }

  @Override
  public void write(JsonWriter out, Date value) {
    if (value == null) {
      out.nullValue();
      return;
    }
    String dateFormatAsString;
    synchronized (this) {
      dateFormatAsString = format.format(value);
    }
    out.value(dateFormatAsString);
  }
}
