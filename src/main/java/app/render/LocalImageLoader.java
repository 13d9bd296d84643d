/*
 * Static composition local that AsyncImageKt reads and casts to ImageLoaderConfig; without a
 * provider, its value comes from DefaultFactory(6).
 */
package app.render;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import app.date.DefaultFactory;

public abstract class LocalImageLoader {
  public static final ProvidableCompositionLocal imageLoaderLocal =
      CompositionLocalKt.staticCompositionLocalOf(new DefaultFactory(6));
}
