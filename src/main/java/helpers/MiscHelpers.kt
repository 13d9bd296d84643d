/*
 * Gathers small stateless helpers: integer-code lookups for state and token names, linear
 * rescaling, Compose path construction, a composable string read, a Koin lookup, and string
 * reshaping. The path helpers share the caller's PathBuilder; the "closed...Nodes" ones finish and
 * close the path, then return all its nodes, including any drawn earlier.
 */
package helpers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.res.stringResource
import androidx.glance.unit.ColorProvider
import kotlin.jvm.internal.ReflectionFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import java.util.Collections
import java.util.HashMap

object MiscHelpers {
    // Library helpers R8 merged in that nothing calls (Gson's number reading, a registry map, a slot release)
    // were removed; the real libraries serve them.

    // Only the codes 1 to 5 are valid
    fun isTerminalState(state: Int): Boolean = when (state) {
        // Codes 1 to 3 are non-terminal and 4 and 5 are terminal; any other code throws
        // NullPointerException instead of returning false.
        1, 2, 3 -> false
        4 -> true
        5 -> true
        else -> throw NullPointerException()
    }

    /**
     * Int arithmetic, so a large hash wraps around on overflow instead of failing.
     */
    fun combineHash(base: ColorProvider, prime: Int, mix: Int): Int = (base.hashCode() + prime) * mix

    /**
     * Maps value linearly; for example value 5, origin 2, scale 3, offset 1 gives (5 - 2) * 3 + 1
     * = 10.
     */
    inline fun scaleAndOffset(value: Double, origin: Double, scale: Double, offset: Double): Double =
        (value - origin) * scale + offset

    inline fun scaleAndOffsetFloat(value: Float, origin: Float, scale: Float, offset: Float): Float =
        (value - origin) * scale + offset

    fun moveHorizontalVertical(path: PathBuilder, cx: Float, cy: Float, hOffset: Float, vOffset: Float) {
        // Both following lines are relative to the current point, so from (1, 1) with offsets 2
        // and 3 the path ends at (3, 4).
        path.moveTo(cx, cy)
        path.horizontalLineToRelative(hOffset)
        path.verticalLineToRelative(vOffset)
    }

    fun closeVerticalPath(path: PathBuilder, startX: Float, height: Float, vOffset: Float) {
        // Absolute line first, then a relative vertical step; close() then draws back to the
        // subpath's start point.
        path.lineTo(startX, height)
        path.verticalLineToRelative(vOffset)
        path.close()
    }

    fun createMovePath(x: Float, y: Float): PathBuilder {
        val path = PathBuilder()
        path.moveTo(x, y)
        return path
    }

    fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): PathBuilder {
        val path = PathBuilder()
        path.moveTo(startX, startY)
        path.lineTo(endX, endY)
        return path
    }

    fun closedCurvePathNodes(path: PathBuilder, c1x: Float, c1y: Float, c2x: Float, c2y: Float): List<PathNode> {
        path.reflectiveCurveToRelative(c1x, c1y, c2x, c2y)
        path.close()
        // Returns the builder's whole node list, so nodes added before this call are included.
        return path.nodes
    }

    fun closedLinePathNodes(path: PathBuilder, startX: Float, endX: Float, startY: Float, endY: Float): List<PathNode> {
        path.lineTo(startX, endX)
        path.lineTo(startY, endY)
        path.close()
        return path.nodes
    }

    fun closedRelativePathNodes(
        path: PathBuilder,
        startX: Float,
        endX: Float,
        startY: Float,
        endY: Float
    ): List<PathNode> {
        path.lineToRelative(startX, endX)
        path.lineToRelative(startY, endY)
        path.close()
        return path.nodes
    }

    fun messageWithCause(base: String, error: Throwable): String = StringBuilder(base).append(error).toString()

    fun unexpectedElementException(iterator: Iterator<*>): java.lang.ClassCastException {
        // Advances the iterator one element, which throws NoSuchElementException if it is empty;
        // the exception is returned, not thrown.
        iterator.next()
        return java.lang.ClassCastException()
    }

    fun jsonTokenName(token: Int): String = when (token) {
        1 -> "BEGIN_ARRAY"
        2 -> "END_ARRAY"
        3 -> "BEGIN_OBJECT"
        4 -> "END_OBJECT"
        5 -> "NAME"
        6 -> "STRING"
        7 -> "NUMBER"
        8 -> "BOOLEAN"
        9 -> "NULL"
        10 -> "END_DOCUMENT"
        else -> "null"
    }

    fun callableKindName(kindCode: Int): String = when (kindCode) {
        1 -> "DECLARATION"
        2 -> "FAKE_OVERRIDE"
        3 -> "DELEGATION"
        4 -> "SYNTHESIZED"
        else -> "null"
    }

    @Composable
    fun stringResourceGroup(key: Int, id: Int): String {
        // The group start and end must stay paired around the resource read so the composer's
        // group structure balances.
        currentComposer.startReplaceGroup(key)
        val text = stringResource(id)
        currentComposer.endReplaceGroup()
        return text
    }

    inline fun invokeResolver(
        reflectionFactory: ReflectionFactory,
        clazz: Class<*>,
        scope: Scope,
        owner: Qualifier?,
        parameters: ParametersHolder?
    ): Any? {
        val kClass = reflectionFactory.getOrCreateKotlinClass(clazz)
        // A non-null holder is wrapped in a lambda that returns it; null parameters stay null.
        return scope.get(kClass, owner, parameters?.let { holder -> { holder } })
    }

    fun <K, V> unmodifiableCopy(map: HashMap<K, V>): Map<K, V> {
        // Copying first means later changes to the passed map do not appear in the returned
        // read-only view.
        val copy = HashMap(map)
        return Collections.unmodifiableMap(copy)
    }

    fun isStringOrEndObject(type: Int): Boolean {
        // By the codes in jsonTokenName, 6 is STRING and 4 is END_OBJECT.
        return type == 6 || type == 4
    }

    fun separateCamelCase(input: String, separator: Char): String {
        val builder = StringBuilder()
        for (ch in input) {
            // A leading capital gets no separator, so "FooBar" with '_' gives "Foo_Bar" and "ABC"
            // gives "A_B_C".
            if (ch.isUpperCase() && builder.isNotEmpty()) {
                builder.append(separator)
            }
            builder.append(ch)
        }
        return builder.toString()
    }

    fun capitalizeFirstLetter(input: String): String {
        // Finds the first letter anywhere, so "1abc" becomes "1Abc"; input without letters, or
        // whose first letter is already upper case, is returned unchanged.
        val index = input.indexOfFirst { it.isLetter() }
        if (index < 0) return input

        val ch = input[index]
        if (ch.isUpperCase()) return input

        val uppercase = ch.uppercaseChar()
        return if (index == 0) {
            uppercase + input.substring(1)
        } else {
            input.substring(0, index) + uppercase + input.substring(index + 1)
        }
    }
}
