/*
 * Bridges java.sql.Timestamp to a java.util.Date adapter. Reading takes the delegate's Date and
 * wraps its millis in a Timestamp; writing passes the Timestamp to the delegate as a Date. Both
 * directions therefore use the delegate's text format.
 */
package sqltypes;

import app.json.TypeAdapter;

import jsonstream.JsonReader;
import jsonstream.JsonWriter;

import java.sql.Timestamp;
import java.util.Date;

public final class SqlTimestampTypeAdapter extends TypeAdapter<Timestamp> {

  public static final SqlTimestampTypeAdapterFactory FACTORY =
      new SqlTimestampTypeAdapterFactory();

  public final TypeAdapter<Date> delegate;

  public SqlTimestampTypeAdapter(TypeAdapter<Date> delegate) {
    this.delegate = delegate;
  }

  @Override
  public Timestamp read(JsonReader in) {
    Date date = delegate.read(in);
    // A null Date from the delegate, as for JSON null, stays null.
    if (date != null) {
      return new Timestamp(date.getTime());
    } else {
      return null;
    }
  }

  @Override
  public void write(JsonWriter out, Timestamp value) {
    delegate.write(out, value);
  }
}
