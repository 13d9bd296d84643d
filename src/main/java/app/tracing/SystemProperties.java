/*
 * Looks up android.os.SystemProperties.get(String, String) once by reflection and prints the stack
 * trace on failure. If the class or get is missing, the field stays null, but a failed probe of
 * the other three methods still keeps get.
 */
package app.tracing;

import java.lang.reflect.Method;

public abstract class SystemProperties {

  public static final Method systemPropertyGetter;

  static {
    Method temp = null;
    try {
      Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
      temp = systemPropertiesClass.getMethod("get", String.class, String.class);
      systemPropertiesClass.getMethod("getInt", String.class, int.class);
      systemPropertiesClass.getMethod("getLong", String.class, long.class);
      systemPropertiesClass.getMethod("getBoolean", String.class, boolean.class);

    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      systemPropertyGetter = temp;
    }
  }

}
