/*
 * Wraps AndroidView so the platform View is created only at runtime. In inspection mode, such as
 * previews, nothing is drawn and factory and update are never called.
 */
package ui.common.compose

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.viewinterop.NoOpUpdate

/** Shows the view only outside of inspection mode (e.g. previews). */
@Composable
internal fun <T : View> HbAndroidView(
    factory: (Context) -> T,
    modifier: Modifier = Modifier,
    update: (T) -> Unit = NoOpUpdate,
) {
    if (!LocalInspectionMode.current) {
        AndroidView(
            factory = factory,
            modifier = modifier,
            update = update,
        )
    }
}
