/*
 * Renders each gateway status emission into GatewayStatusActivity. A success fills the uptime,
 * host, version and stage fields along with the elapsed response time. An error shows a long toast
 * and closes the activity.
 */
package com.prirador.live.ui.settings.dev_settings.ui

import android.widget.Toast
import com.prirador.live.R
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.meta.GatewayError
import com.prirador.shared.domain.model.meta.GatewayStatus
import kotlinx.coroutines.flow.FlowCollector

internal class GatewayStatusCollector(
    private val activity: GatewayStatusActivity
) : FlowCollector<Resource<GatewayStatus, GatewayError>> {

    override suspend fun emit(value: Resource<GatewayStatus, GatewayError>) {
        handleStatus(value)
    }

    private fun handleStatus(resource: Resource<GatewayStatus, GatewayError>) {
        // Any Resource that is neither Success nor Error is ignored, since this when is a
        // statement without an else branch.
        when (resource) {
            is Resource.Success -> {
                val response = resource.value
                with(activity.binding) {
                    gatewayUptime.text = response.uptime
                    gatewayHost.text = response.host
                    gatewayVersionNumber.text = response.version
                    gatewayStage.text = response.stage
                    // The elapsed time runs from activity.startTimeMillis to this emission; for
                    // example, an emission 420 ms after construction shows "420 ms".
                    gatewayResponseTime.text =
                        "${System.currentTimeMillis() - activity.startTimeMillis} ms"
                }
            }
            is Resource.Error -> {
                Toast.makeText(activity, R.string.error_gateway_offline, Toast.LENGTH_LONG).show()
                activity.finish()
            }
        }
    }
}
