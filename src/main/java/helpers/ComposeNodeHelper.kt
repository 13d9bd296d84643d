package helpers

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawContext

/** Small shared helpers (string building, hash steps, canvas restore) the callers were built with. */
object ComposeNodeHelper {
    @JvmStatic
    fun concat(prefix: String, value: Any?): String = prefix + value

    @JvmStatic
    fun stringBuilderOf(first: String?, second: String): StringBuilder = StringBuilder().append(first).append(second)

    @JvmStatic
    fun buildPageName(prefix: String, value: Any?, suffix: String): String = prefix + value + suffix

    /** One step of a data class hashCode: (hash + flag's hash) * multiplier. */
    @JvmStatic
    fun combineHash(hash: Int, multiplier: Int, flag: Boolean): Int = (hash + flag.hashCode()) * multiplier

    /** Restores the canvas saved before drawing and puts back the draw size (a packed Size). */
    @JvmStatic
    fun restore(drawContext: DrawContext, packedSize: Long) {
        drawContext.canvas.restore()
        drawContext.size = Size(Float.fromBits((packedSize ushr 32).toInt()), Float.fromBits(packedSize.toInt()))
    }
}
