/*
 * Composable entry point that loads an image model and draws it. It settles the defaulted painters
 * from the defaults bits and gets a loader from the local Android context. It reads a loader
 * config from LocalImageLoader and wraps both with the model in an a0.c state. It then picks a
 * painter transform and hands everything to AsyncImageContent.render with centred alignment and
 * the default filter quality.
 */
package app.render;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class AsyncImageKt {
  public static final void AsyncImage(
      final Object model,
      final String s,
      final Modifier modifier,
      final Painter placeholder,
      Painter error,
      Painter fallback,
      final ContentScale contentScale,
      final Composer composer,
      int changed,
      final int changed1,
      int defaults
  ) {
    // Bits of defaults mark painters left at their default values.
    if ((defaults & 0x10) != 0x0) {
      error = null;
    }
    // This runs after error's own default is applied, so when both are defaulted, fallback ends up
    // null.
    if ((defaults & 0x20) != 0x0) {
      fallback = error;
    }
    final Alignment center = Alignment.Companion_2.getCenter();
    final int defaultFilterQuality_f_v9h1I = DrawScope.Companion_2.getDefaultFilterQuality_f_v9h1I();
    // Two trace sections are opened, here and below, and both are closed at the end.
    if (ComposerKt.isTraceInProgress()) {
      ComposerKt.traceEventStart(-846727149, changed, changed1, "coil3.compose.AsyncImage (SingletonAsyncImage.kt:61)");
    }
    final y.q loader = y.s.a(composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
    final int outerChanged = changed;
    // Re-packs the change flags for the inner call. Bits 1 to 6 (0x7E) stay in place, and higher
    // three-bit groups move up three bits, so a group at 0x380 lands at 0x1C00.
    defaults = (((0x7E & changed) | (outerChanged << 3 & 0x1C00) | outerChanged << 3 & 0xE000) | (outerChanged << 3 & 0x70000) | (outerChanged << 3 & 0x380000) | (outerChanged << 3 & 0x1C00000) | (outerChanged << 3 & 0xE000000) | (outerChanged << 3 & 0x70000000));
    // In the second flag word, changed1 moves up three bits, and bits 28 to 30 of changed drop
    // into 0xE, so bit 28 becomes 0x2.
    changed = (changed1 << 3 & 0x70 | (outerChanged >> 27 & 0xE));
    if (ComposerKt.isTraceInProgress()) {
      ComposerKt.traceEventStart(-1128374444, defaults, changed, "coil3.compose.AsyncImage (AsyncImage.kt:72)");
    }
    final int innerChanged = defaults;
    final a0.c state = new a0.c(model, (ImageLoaderConfig) composer.consume(LocalImageLoader.imageLoaderLocal), loader);
    int initMarker = a0.k.b;
    zh.l transform;
    // With no painters, the shared DefaultTransform is used. Otherwise a0.h gets them in
    // placeholder, fallback, error order, which differs from this method's parameter order.
    if (placeholder == null && error == null && fallback == null) {
      transform = DefaultTransform.INSTANCE;
    }
    else {
      transform = new a0.h(placeholder, fallback, error, 0);
    }
    AsyncImageContent.render(state, s, modifier, transform, null, center, contentScale, defaultFilterQuality_f_v9h1I, composer, ((0x70 & defaults) | (0x380 & innerChanged >> 3) | (0x70000 & changed << 15) | (0x380000 & changed << 15)), 0);
    if (ComposerKt.isTraceInProgress()) {
      ComposerKt.traceEventEnd();
    }
    if (ComposerKt.isTraceInProgress()) {
      ComposerKt.traceEventEnd();
    }
  }
}
