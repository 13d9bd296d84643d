/*
 * Static composition local whose value, when nothing provides one, comes from DefaultFactory(7).
 */
package app.render;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import app.date.DefaultFactory;

public abstract class LocalImageSettings {
  public static final ProvidableCompositionLocal settingsLocal =
      CompositionLocalKt.staticCompositionLocalOf(new DefaultFactory(7));
}
