/*
 * Checks once, at class load, whether java.sql.Date can be loaded, and publishes the SQL date,
 * time and timestamp adapter factories only then. Otherwise all three stay null, so callers must
 * check SQL_AVAILABLE before registering them.
 */
package sqltypes;

import app.json.TypeAdapterFactory;

public abstract class SqlTypeSupport {

  public static final boolean SQL_AVAILABLE;

  public static TypeAdapterFactory DATE_FACTORY;
  public static TypeAdapterFactory TIME_FACTORY;
  public static SqlTimestampTypeAdapterFactory TIMESTAMP_FACTORY;

  static {
    boolean sqlTypesSupported;
    try {
      // Only ClassNotFoundException is treated as missing support.
      Class.forName("java.sql.Date");
      sqlTypesSupported = true;
    } catch (ClassNotFoundException classNotFound) {
      sqlTypesSupported = false;
    }

    SQL_AVAILABLE = sqlTypesSupported;

    if (SQL_AVAILABLE) {
      DATE_FACTORY = SqlDateTypeAdapter.FACTORY;
      TIME_FACTORY = SqlTimeTypeAdapter.FACTORY;
      TIMESTAMP_FACTORY = SqlTimestampTypeAdapter.FACTORY;
    } else {
      DATE_FACTORY = null;
      TIME_FACTORY = null;
      TIMESTAMP_FACTORY = null;
    }
  }
}
