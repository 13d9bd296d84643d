/*
 * On a successful version info resource, stores the current and minimum version codes on the
 * startup helper, then runs the activity's version check. Other resource states are ignored.
 */
package com.prirador.live

import com.prirador.live.data.models.meta.VersionInfoVO
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.meta.GatewayError
import com.prirador.shared.domain.model.meta.VersionInfo
import kotlinx.coroutines.flow.FlowCollector

internal class VersionInfoCollector(private val activity: MainActivity) : FlowCollector<Resource<VersionInfo, GatewayError>> {
    override suspend fun emit(value: Resource<VersionInfo, GatewayError>) {
        if (value is Resource.Success) {
            activity.startupHelper.appVersionInfo =
                VersionInfoVO(
                    value.value.currentVersionCode,
                    value.value.minVersionCode
                )
            // Runs after the assignment, so the check sees the new version codes.
            activity.checkAppVersion()
        }
    }
}
