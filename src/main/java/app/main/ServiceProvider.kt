/*
 * Resolves one of three types for the application on each invoke: index 0 gives CappingController,
 * 1 gives WidgetViewModel, and any other index, negatives included, gives PreferencesDataSource.
 */
package app.main

import app.capping.CappingController
import app.capping.WidgetViewModel
import com.google.android.gms.internal.play_billing.p1
import com.prirador.live.PriradorApplication
import com.prirador.shared.data.local.PreferencesDataSource
import helpers.MiscHelpers
import kotlin.jvm.internal.i0_2

// Resolves the dependency selected by index from the application's scope.
class ServiceProvider(val application: PriradorApplication, val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Each branch builds its scope from the application again on every call, and nothing
        // resolved here is kept.
        return when (index) {
            0 -> MiscHelpers.invokeResolver(i0_2.a, CappingController::class.java, p1.g(application), null, null)
            1 -> MiscHelpers.invokeResolver(i0_2.a, WidgetViewModel::class.java, p1.g(application), null, null)
            else -> MiscHelpers.invokeResolver(i0_2.a, PreferencesDataSource::class.java, p1.g(application), null, null)
        }
    }
}
