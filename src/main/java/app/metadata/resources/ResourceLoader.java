/*
 * Opens a classpath resource as a stream without URL connection caching. It falls back to the
 * system class loader when this class has none, and returns null when the resource is absent.
 */
package app.metadata.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class ResourceLoader {
    public static InputStream openResource(String name) {
        try {
            name.getClass();
            ClassLoader classLoader = ResourceLoader.class.getClassLoader();
            if(classLoader == null) return ClassLoader.getSystemResourceAsStream(name);
            URL resource = classLoader.getResource(name);
            if(resource == null) return null;
            URLConnection urlConnection = resource.openConnection();
            // With caching off, each call opens a new connection instead of reusing a cached one.
            urlConnection.setUseCaches(false);
            return urlConnection.getInputStream();
        } catch(IOException e) {
            // The IOException leaves unchecked through sneakyThrow; this throw is never reached,
            // because sneakyThrow always throws.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
