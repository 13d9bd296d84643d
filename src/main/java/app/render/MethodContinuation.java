/*
 * Continuation for PainterLoader.loadPainter: it keeps the resumed result, a label and a spec, and
 * invokeSuspend re-enters loadPainter with itself.
 */
package app.render;

public final class MethodContinuation extends qh.c {
          public Object result;
          public int label;
          public final PainterLoader       owner;

          public MethodContinuation(
                  final PainterLoader instance,
                  final qh.c continuationimpl
          ) {
              super(continuationimpl);
              this.owner = instance;
          }

   public m0.g_2 spec;

  @Override
  public final Object invokeSuspend(final Object obj) {
    this.result = obj;
    // The top bit of label is set before re-entering, and both loadPainter arguments are passed as
    // null.
    this.label |= Integer.MIN_VALUE;
    return this.owner.loadPainter(null, null, this);
  }
}
