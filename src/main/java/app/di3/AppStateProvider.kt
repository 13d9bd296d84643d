/*
 * Wraps one of four scope lookups, picked by branch, as a no-argument function that resolves its
 * dependencies again on every call. T must match that branch's result (String, Unit, Boolean,
 * Boolean), because the unchecked cast is not checked at runtime.
 */
package app.di3

import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.repository.AuthorizationRepository
import com.prirador.shared.domain.repository.MetaRepository
import model.Environment
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

class AppStateProvider<T>(
    val scope: Scope,
    val branch: Int,
) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (branch) {
        0 -> {
            val stageUrl = scope.get<PreferencesDataSource>().getStageUrl()
                ?: Environment.PROD.stage.gatewayUrl
            if (!stageUrl.startsWith("http")) "https://$stageUrl" else stageUrl
        }

        1 -> {
            scope.get<AuthorizationRepository>().tryLogoutLocally()
            Unit
        }

        2 -> scope.get<MetaRepository>().getStage().stageName == Environment.PROD.stage.stageName

        else -> UIHelper.isDarkModeEnabled(scope.androidApplication())
    } as T
}
