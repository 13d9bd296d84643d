/*
 * Runs an image request through the fetcher and wraps the outcome with a Compose painter. A
 * success becomes a ParseResult holding a painter built from the image. A failure becomes a
 * PainterResult whose painter is built from the failure's image when there is one, and is null
 * otherwise. Both paths keep the raw fetch result alongside the painter.
 */
package app.render

import androidx.compose.ui.graphics.drawscope.DrawScope
import image.FetcherV2
import request.ImageFailure
import request.ImageRequest
import request.ImageSuccess

object PainterLoader {

    suspend fun loadPainter(fetcher: FetcherV2,
                                request: ImageRequest
    ): Any {
        return when(val result = fetcher.execute(request)) {
            is ImageSuccess -> ParseResult(
                PainterMapper.toPainter(
                    placeholder = result.image,
                    context = request.context,
                    filterQuality = DrawScope.DefaultFilterQuality
                ),
                result
            )
            is ImageFailure -> PainterResult(
                result.image?.let { placeholder ->
                    PainterMapper.toPainter(
                        placeholder = placeholder,
                        context = request.context,
                        filterQuality = DrawScope.DefaultFilterQuality
                    )
                },
                result
            )
        }
    }
}
