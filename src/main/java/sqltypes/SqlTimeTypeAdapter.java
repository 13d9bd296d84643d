/*
 * Reads and writes java.sql.Time values as JSON strings in the pattern hh:mm:ss a, a 12-hour clock
 * with an AM/PM marker, and maps JSON null to and from Java null. FACTORY hands out a new adapter
 * only for the exact raw type java.sql.Time and returns null otherwise. One SimpleDateFormat per
 * adapter is shared by read and write under the adapter's lock.
 */
package sqltypes;

import com.google.gson.Gson;
import app.json.TypeAdapter;
import app.json.TypeAdapterFactory;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import jsonstream.JsonReader;
import jsonstream.JsonWriter;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlTimeTypeAdapter extends TypeAdapter<Time> {
  public static final TypeAdapterFactory FACTORY =
      new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
          // Exact class match, so subclasses of java.sql.Time do not get this adapter.
          return typeToken.getRawType() == Time.class
              ? (TypeAdapter<T>) new SqlTimeTypeAdapter()
              : null;
        }
      };

  /**
   * SimpleDateFormat is not thread-safe, hence the synchronized blocks; the AM/PM text follows the
   * JVM's default locale.
   */
  public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

  private SqlTimeTypeAdapter() {}

  @Override
  public Time read(JsonReader in) {
    // A token code of 9 is consumed with nextNull and yields null without a parse attempt.
    if (in.peek() == 9) {
      in.nextNull();
      return null;
    }
    String date = in.nextString();
    synchronized (this) {
      TimeZone originalZone = format.getTimeZone(); // save current tz
      try {
        // The parsed millis become a java.sql.Time. Text that does not match the pattern raises
        // JsonSyntaxException naming the value and the JSON path.
        return new Time(format.parse(date).getTime());
      } catch (ParseException e) {
        throw new JsonSyntaxException(
            "Failed parsing '" + date + "' as SQL Time; at path " + in.getPath(true), e);
      } finally {
        format.setTimeZone(originalZone); // restore tz
      }
    }
  }

  @Override
  public void write(JsonWriter out, Time value) {
    if (value == null) {
      out.nullValue();
      return;
    }
    String timeFormatAsString;
    synchronized (this) {
      timeFormatAsString = format.format(value);
    }
    out.value(timeFormatAsString);
  }
}
