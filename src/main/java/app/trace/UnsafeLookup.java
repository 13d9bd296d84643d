/*
 * As a privileged action, run returns the value of the first declared Unsafe field that holds an
 * Unsafe, or throws NoSuchFieldError when none does.
 */
package app.trace;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;
import java.util.Arrays;
import java.util.Iterator;

import sun.misc.Unsafe;

// Finds the Unsafe singleton by scanning the static fields of Unsafe.
public final class UnsafeLookup implements PrivilegedExceptionAction {
    public static final UnsafeLookup INSTANCE = new UnsafeLookup();

    @Override
    public final Object run() throws IllegalAccessException {
        Unsafe unsafe = UnsafeAtomicHelper.unsafe;
        Field[] fields = Unsafe.class.getDeclaredFields();
        Iterator<Field> iterator = Arrays.asList(fields).iterator();

        Field field;
        Object value;
        // Each field is read with a null receiver in getDeclaredFields order, and the loop ends at
        // the first value that passes the isInstance check.
        do {
            if (!iterator.hasNext()) {
                throw new NoSuchFieldError("the Unsafe");
            }

            field = iterator.next();
            // setAccessible lets a non-public field be read; if the request is refused, the
            // exception leaves run.
            field.setAccessible(true);
            value = field.get(null);
        } while (!Unsafe.class.isInstance(value));

        return Unsafe.class.cast(value);
    }
}
