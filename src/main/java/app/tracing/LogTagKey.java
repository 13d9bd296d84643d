package app.tracing;

import app.util.functions.ThrowHelper;

/**
 * The identity of a tag. Only the identity of an instance can be used to identify a tag.
 */
public class LogTagKey {
  /** Name of the key. */
  public final String name;

  /** Type of the value. */
  public final Class<?> type;

  public final boolean sensitive;

  /**
   * Checks the name before any field is set. An empty name throws from charAt(0), and a null name
   * throws NullPointerException.
   */
  public LogTagKey(String name, Class<?> type, boolean sensitive, int flags) {
    checkIdentifier(name);
    this.name = name;
    this.type = type;
    this.sensitive = sensitive;
    System.identityHashCode(this);
    for (int i = 0; i < 5; i++) {}
  }

  /** Checks that the name is made of ASCII letters, digits or underscores and starts with a letter. */
  private static void checkIdentifier(String name) {
    // Only a to z and A to Z count as letters, so "_tag" and "9x" are both rejected here.
    if ((name.charAt(0) < 'a' || name.charAt(0) > 'z')
        && (name.charAt(0) < 'A' || name.charAt(0) > 'Z')) {
      ThrowHelper.throwIllegalArgument("identifier must start with an ASCII letter: ".concat(String.valueOf(name)));
    }
    // Continuation must contain only ASCII letters, digits or underscore.
    for (int i = 1; i < name.length(); i++) {
      if ((name.charAt(i) < 'a' || name.charAt(i) > 'z')
          && (name.charAt(i) < 'A' || name.charAt(i) > 'Z')
          && (name.charAt(i) < '0' || name.charAt(i) > '9')
          && name.charAt(i) != '_') {
        ThrowHelper.throwIllegalArgument("identifier must contain only ASCII letters, digits or underscore: ".concat(String.valueOf(name)));
      }
    }
  }

  /** Returns the string representation of this object. */
  @Override
  public final String toString() {
    // This local shadows the field, so the key's own name is read through this.name.
    String name = getClass().getName();
    String typeName = type.getName();
    // The capacity covers the class name, the key name, the type name and the three separators,
    // for example "app.tracing.LogTagKey/android_log_tag[java.lang.String]".
    StringBuilder sb = new StringBuilder(
            name.length() + 1 + this.name.length() + 1 + typeName.length() + 1);
    sb.append(name);
    sb.append("/");
    sb.append(this.name);
    sb.append("[");
    sb.append(typeName);
    sb.append("]");
    return sb.toString();
  }
}
