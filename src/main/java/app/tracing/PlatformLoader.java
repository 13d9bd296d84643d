package app.tracing;

import java.lang.reflect.InvocationTargetException;

/**
 * Contains a static reference to a configured {@link LoggingPlatform}.
 */
public abstract class PlatformLoader {
  /** The platform-specific settings for logging library. */
  public static final LoggingPlatform platform;

  static {
    LoggingPlatform found;
    // If PlatformHolder cannot load, the NoClassDefFoundError is caught and the name-based search
    // runs instead.
    try {
      found = PlatformHolder.platform;
    } catch (NoClassDefFoundError e) {
      found = null;
    }
    if (found == null) {
      // Falls back to loading the known platforms by class name.
      StringBuilder sb = new StringBuilder();
      // Names are tried in array order, and the first one that constructs wins.
      for (int i = 0; i < LoggingPlatform.platformClassNames.length; i++) {
        String platformToTry = LoggingPlatform.platformClassNames[i];
        try {
          found = (LoggingPlatform) Class.forName(platformToTry).getConstructor().newInstance();
          break;
        } catch (Throwable fail) {
          sb.append('\n').append(platformToTry).append(": ");
          if (fail instanceof InvocationTargetException) {
            // The constructor's own exception is recorded, not the reflective wrapper around it.
            fail = fail.getCause();
          }
          sb.append(fail);
        }
      }
      // Every name failed. The message holds one line per name with its error, and class
      // initialization fails.
      if (found == null) {
        sb.insert(0, "No logging platforms found:");
        throw new IllegalStateException(sb.toString());
      }
    }
    platform = found;
  }
}
