/*
 * Static helpers build a message by appending the given values to a prefix, then throw the
 * matching exception, so callers can fail in one call. The same class also acts as a factory
 * through a(...). That method reads a set from the container and pairs it with a shared x6.c.b
 * instance, which it creates lazily on first use.
 */
package app.util.functions;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.Set;

public final class ThrowHelper implements q5.c, x4.g_2, z.e.c {
    /**
     * IOException is checked, yet the method declares none. Catching it and passing it to rethrow
     * lets it escape unchecked. For example, code 5 with prefix "bad " gives "bad 5".
     */
    public static void throwIoException(int code, String message) {
        try {
            StringBuilder sb = new StringBuilder(message);
            sb.append(code);
            throw new IOException(sb.toString());
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Values are appended in the order i, obj, end with no separators. For example, prefix "x"
     * with i 1, obj "y" and end 2 gives "x1y2".
     */
    public static void throwIllegalArgumentAt(Object obj, int i, int end, String message) {
        StringBuilder s = new StringBuilder(message);
        s.append(i);
        s.append(obj);
        s.append(end);
        throw new IllegalArgumentException(s.toString());
    }

    public static void throwCheckedFailure(Object specKey, String message) {
        StringBuilder sb = new StringBuilder(message);
        sb.append(specKey);
        throw new wi.c0_2(sb.toString());
    }

    /**
     * Throws AssertionError, an Error, so catch blocks written for Exception do not stop it.
     */
    public static void throwAssertion(Object ringSize, String message, Object headKind) {
        StringBuilder sb = new StringBuilder(message);
        sb.append(ringSize);
        sb.append(headKind);
        throw new AssertionError(sb.toString());
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * The message always ends in ')', so a prefix ending in '(' keeps it balanced.
     */
    public static void throwCheckedFailureWithArgs(String message, Object iterator, Object bulkSize, Object requested) {
        StringBuilder sb = new StringBuilder(message);
        sb.append(iterator);
        sb.append(bulkSize);
        sb.append(requested);
        sb.append(')');
        throw new wi.c0_2(sb.toString());
    }

    public static void throwIllegalState(int dropped, String message) {
        StringBuilder sb = new StringBuilder(message);
        sb.append(dropped);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    @Override
    public Object a(q5.b_2 container) {
        q5.n qualified = q5.n.a(x6.a_2.class);
        d7.w0 runtime = (d7.w0) container;
        Set set = runtime.b(qualified);
        x6.c registry = x6.c.b;
        // The first check skips the lock once x6.c.b is set. The second check, under the class
        // lock, stops two threads from each creating an instance.
        if (registry == null) {
            synchronized (x6.c.class) {
                registry = x6.c.b;
                if (registry == null) {
                    registry = new x6.c(0);
                    x6.c.b = registry;
                }
            }
        }
        return new x6.b_2(set, registry);
    }

    @Override
    public Task then(Object task) {
        return ln.b_2.h(null);
    }

    // Rethrow any exception (checked or not) via the unchecked cast trick.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // Because the declared RuntimeException return is never produced, callers can write throw
        // rethrow(t), which satisfies the compiler's flow checks while the original throwable
        // propagates.
        throw (T) t;
    }
}
