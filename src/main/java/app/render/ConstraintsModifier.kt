/*
 * Acts as a layout modifier that records the constraints of each measure pass and serves them as
 * an image size to suspending callers. awaitPendingMeasure suspends while the stored constraints
 * are zero and waits to be resumed. updateConstraints resumes it once a measure pass supplies
 * non-zero constraints. measure calls updateConstraints before it measures the child, so waiters
 * are released during layout.
 */
package app.render

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import com.google.common.util.concurrent.z_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import size.ImageSize
import size.PixelDimension
import size.SizeProvider
import size.UndefinedDimension

class ConstraintsModifier : SizeProvider, LayoutModifier {

    private var constraints: Constraints = Constraints(maxWidth = 0, maxHeight = 0)
    private var pendingJobs: ArrayList<Continuation<Unit>> = ArrayList()

    override suspend fun awaitPendingMeasure(): ImageSize {

        // Wait until a measure pass delivers non-zero constraints
        if (constraints.isZero) {
            var continuation: Continuation<Unit>? = null
            try {
                suspendCancellableCoroutine<Unit> { cont ->
                    continuation = cont
                    pendingJobs.add(cont)
                }
            } finally {
                // This runs on cancellation as well as on a normal resume. After a normal resume
                // the list has already been replaced, so this removal then does nothing.
                pendingJobs.remove(continuation)
            }
        }

        // An infinite bound becomes UndefinedDimension and a finite one becomes a PixelDimension.
        // For example, maxWidth 1080 with maxHeight Infinity gives ImageSize(PixelDimension(1080),
        // UndefinedDimension).
        val c = constraints.let { constraints ->
            val width = constraints.maxWidth.takeUnless { it == Constraints.Infinity }
                ?.let { z_2.a(it); PixelDimension(it) } ?: UndefinedDimension

            val height = constraints.maxHeight.takeUnless { it == Constraints.Infinity }
                ?.let { z_2.a(it); PixelDimension(it) } ?: UndefinedDimension

            ImageSize(width, height)
        }
        return c
    }

    fun updateConstraints(constraints: Constraints) {
        this.constraints = constraints

        if (!constraints.isZero) {
            val jobs = pendingJobs
            if (jobs.isEmpty()) return
            // The list is swapped before resuming, so each resumed caller's finally block removes
            // from the new list, not from the one being iterated.
            pendingJobs = ArrayList()
            for (job in jobs) {
                job.resume(Unit)
            }
        }
    }

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        updateConstraints(constraints)
        // The child is measured with the same constraints and placed at the origin, so this layout
        // reports exactly the child's size.
        val placeable = measurable.measure(constraints = constraints)
        return this.layout(
            width = placeable.width,
            height = placeable.height,
            placementBlock = { placeable.place(0, 0) }
        )
    }
}
