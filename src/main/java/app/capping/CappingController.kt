/*
 * Pushes capping settings into the cappingManager of the DispatchHolder. The tolerance is copied
 * as a Long onto the manager's request, and applyAccountSettings reads the account id and the
 * fraud-detection flag from preferences to decide whether capping is enabled.
 */
package app.capping

import android.content.Context
import com.prirador.shared.data.local.PreferencesDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * This class is used to interact with Capping library. It sets the accountId and the tolerance.
 */
class CappingController(
    private val container: DispatchHolder,
    private val preferences: PreferencesDataSource,
) {
    internal val enabledState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Read-only view of enabledState for observers outside the module; only code with access to
     * the internal MutableStateFlow can change the value.
     */
    val enabledFlow: StateFlow<Boolean> = enabledState.asStateFlow()

    var isActive: Boolean = false
        private set

    private val cappingHolder = CappingHolderDelegate(this)

    private val callback = NativeAdCallback()

    /**
     * Sets the capping tolerance.
     */
    fun setCappingTolerance(tolerance: Int) {
        wn.e.a.d("Capping set tolerance: $tolerance")
        container.cappingManager.request.tolerance = tolerance.toLong()
    }

    fun applyAccountSettings(context: Context) {
        val accountId: String? = preferences.getAccountId()
        val fraudDetectionEnabled = preferences.getFraudDetectionEnabled()

        // Capping is enabled only when both checks pass. A null, empty or whitespace-only id, or
        // fraud detection being off, disables capping and leaves the previously set request
        // accountId unchanged.
        if (!accountId.isNullOrBlank() && fraudDetectionEnabled) {
            wn.e.a.d("Capping set accountId: $accountId")
            wn.e.a.d("Capping set active: true")
            container.cappingManager.request.accountId = accountId
            container.cappingManager.enabled = true
        } else {
            wn.e.a.d("Capping set active: false")
            container.cappingManager.enabled = false
        }
    }
}
