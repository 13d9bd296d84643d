/*
 * Forwards a tap's offset to onTap only while the shared state is true; the flag is read at each
 * tap, so changing it takes effect without restarting detection.
 */
package ui.common.compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class TapGestureHandler(val state: MutableState<Boolean>, val onTap: (Offset) -> Unit) :
    PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onTap = { offset -> if (state.value) onTap(offset) })
    }
}
