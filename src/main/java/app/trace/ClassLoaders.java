/*
 * Caches, at class load, the class loader that loaded ClassLoaders itself.
 */
package app.trace;

public abstract class ClassLoaders {
    public static final ClassLoader classLoader;

    static {
        classLoader = ClassLoaders.class.getClassLoader();
    }
}
