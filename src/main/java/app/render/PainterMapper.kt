/*
 * Turns an image placeholder into a Compose Painter chosen by the placeholder's runtime type.
 */
package app.render

import android.content.Context
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import image.BitmapPlaceholder
import image.DrawableLoader
import image.DrawablePlaceholder
import image.ImagePlaceholder
import painter.DrawableWrapperPainter

object PainterMapper {
    // Convert the ImagePlaceholder to a Compose Painter
    fun toPainter(
        placeholder: ImagePlaceholder,
        context: Context,
        filterQuality: FilterQuality
    ): Painter {
        // filterQuality affects only the bitmap case. Any placeholder that is neither a bitmap nor
        // a drawable falls through to DrawablePainter, which wraps the placeholder itself.
        return when(placeholder) {
            is BitmapPlaceholder -> BitmapPainter(
                image = placeholder.bitmap.asImageBitmap(),
                filterQuality = filterQuality
            )
            is DrawablePlaceholder -> {
                // mutate() gives this drawable its own state, so changes the painter makes, such
                // as bounds or alpha, do not reach other drawables that share the same resource
                // state.
                val drawable = DrawableLoader
                    .toDrawable(placeholder, context.resources)
                    .mutate()
                DrawableWrapperPainter(drawable)
            }
            else -> {
                DrawablePainter(placeholder)
            }
        }
    }
}
