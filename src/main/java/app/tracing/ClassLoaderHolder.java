package app.tracing;

/**
 * Holds the class loader that loaded the classes of this package.
 */
public abstract class ClassLoaderHolder {
  /**
   * This is resolved once, at class initialization. It is null if the bootstrap loader loaded the
   * class.
   */
  public static final ClassLoader classLoader = ClassLoaderHolder.class.getClassLoader();
}
