package app.tracing;

import android.os.Build;

import dalvik.system.VMStack;

/** {@link LoggingPlatform} for the Android environment. */
public final class AndroidPlatform extends LoggingPlatform {
  // The results of these probes are not kept.
  static {
    try {
      // If the VMStack class or its method is missing, this throws. The catch swallows that, so
      // class loading goes on.
      Class.forName("dalvik.system.VMStack").getMethod("getStackClass2");
      String stackClassName = getStackClassName();
      LogCallerMarker.class.getName().equals(stackClassName);
    } catch (Throwable e) {
      // Does not work on this platform.
    }
    String fingerprint = Build.FINGERPRINT;
    if (fingerprint != null) {
      "robolectric".equals(fingerprint);
    }
  }

  /** Returns the name of the calling class, or null if the stack cannot be read. */
  public static String getStackClassName() {
    try {
      // Any failure returns null instead of throwing.
      return VMStack.getStackClass2().getName();
    } catch (Throwable e) {
      return null;
    }
  }
}
