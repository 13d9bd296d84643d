/*
 * Wraps a delegate adapter so that nulls are handled here and never reach the delegate, whether
 * reading or writing.
 */
package i7;

public final class NullSafeTypeAdapter extends TypeAdapter {

  public final TypeAdapter a;

  public NullSafeTypeAdapter(TypeAdapter delegate) {
    this.a = delegate;
  }

  @Override
  public final Object b(p7.a_2 in) {
    // When in.F0() returns 9, B0 is called and null is returned without using the delegate.
    if (in.F0() == 9) {
      in.B0();
      return null;
    } else {
      return this.a.b(in);
    }
  }

  @Override
  public final void c(p7.b_2 out, Object value) {
    // A null value goes to out.E() instead of the delegate.
    if (value == null) {
      out.E();
    } else {
      this.a.c(out, value);
    }

  }

  @Override
  public final String toString() {
    return "NullSafeTypeAdapter[" + this.a + "]";
  }
}
