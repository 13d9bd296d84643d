/*
 * Defines a pair of abstract write and read methods and a helper that returns a null-handling
 * wrapper.
 */
package i7;

public abstract class TypeAdapter {
  public abstract void c(p7.b_2 writer, Object value);

  public abstract Object b(p7.a_2 reader);

  /**
   * Returns this if it already is a wrapper, so calling a() on its own result gives back the same
   * object and never nests wrappers.
   */
  public final NullSafeTypeAdapter a() {
    return !(this instanceof NullSafeTypeAdapter) ? new NullSafeTypeAdapter(this) : (NullSafeTypeAdapter) this;
  }
}
