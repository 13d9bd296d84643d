/*
 * Chooses the logging platform once, at class load. The statically linked instance is used when
 * its class loads and the instance is non-null. Otherwise the first three names in
 * Platform.CLASS_NAMES are tried in order through a public no-argument constructor, and the first
 * one that constructs is kept.
 */
package app.trace;

import java.lang.reflect.InvocationTargetException;

public abstract class LoggingPlatform {
    public static final Platform PLATFORM;

    static {
        Platform platform = null;
        try {
            platform = StaticPlatform.instance;
        } catch (NoClassDefFoundError error) {
            // Falls back to loading a platform by class name below.
        }

        if (platform == null) {
            StringBuilder failures = new StringBuilder();
            int index = 0;
            // Tries each candidate platform class, collecting the reason each one failed.
            while (true) {
                // After the third failure, the header goes in front of the collected lines and
                // class initialization fails with that message.
                if (index >= 3) {
                    throw new IllegalStateException(failures.insert(0, "No logging platforms found:").toString());
                }

                String className = Platform.CLASS_NAMES[index];
                try {
                    platform = (Platform) Class.forName(className).getConstructor().newInstance();
                    break;
                } catch (Throwable error) {
                    Throwable cause = error;
                    failures.append('\n');
                    failures.append(className);
                    failures.append(": ");
                    // Unwrapping records the exception the constructor itself threw, not the
                    // reflection wrapper.
                    if (cause instanceof InvocationTargetException) {
                        cause = cause.getCause();
                    }

                    failures.append(cause);
                    index++;
                }
            }
        }

        PLATFORM = platform;
    }
}
