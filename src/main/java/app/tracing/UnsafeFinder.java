/*
 * Privileged action that makes each declared field of sun.misc.Unsafe accessible and returns the
 * first one holding an Unsafe instance. It throws NoSuchFieldError when no field does.
 */
package app.tracing;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeFinder implements PrivilegedExceptionAction {

  public static final UnsafeFinder INSTANCE = new UnsafeFinder();

  @Override
  public final Object run() throws IllegalAccessException {
    Field[] fields = Unsafe.class.getDeclaredFields();
    for (Field field : fields) {
      field.setAccessible(true);

      Object unsafeCandidate = field.get(null);
      if (Unsafe.class.isInstance(unsafeCandidate)) {
        return Unsafe.class.cast(unsafeCandidate);
      }
    }
    throw new NoSuchFieldError("the Unsafe");
  }
}
