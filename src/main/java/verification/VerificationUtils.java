/*
 * Holds one shared static logger for verification code.
 */
package verification;

import app.callbacks.PlayCoreLogger;

public abstract class VerificationUtils {

    public static final PlayCoreLogger phoneskyLogger = new PlayCoreLogger("PhoneskyVerificationUtils", 1);
}
