package app.tracing;

/** Just a holder class for the {@link #platform} field. */
public abstract class PlatformHolder {
  /**
   * Building AndroidPlatform runs its static probes when this class initializes.
   */
  public static final AndroidPlatform platform = new AndroidPlatform();
}
