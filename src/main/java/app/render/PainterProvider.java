/*
 * Single-method interface for objects that build a Compose Painter on demand.
 */
package app.render;

import androidx.compose.ui.graphics.painter.Painter;

public interface PainterProvider {
  Painter createPainter();
}
