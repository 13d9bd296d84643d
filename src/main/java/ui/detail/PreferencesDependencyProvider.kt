package ui.detail

import com.prirador.shared.data.local.PreferencesDataSource
import app.paywall2.NotificationView

/**
 * Resolves the dependencies of [DetailDownloadView] from the Koin root scope.
 * [kind] 0 gives the notification view, any other value the preferences data source.
 */
class PreferencesDependencyProvider(
    private val owner: DetailDownloadView,
    private val kind: Int
) : () -> Any {
    /**
     * Resolved once per synchronized lazy in DetailDownloadView; the caller casts the result to
     * the type chosen by kind.
     */
    override fun invoke(): Any = when (kind) {
        0 -> owner.getKoin().get<NotificationView>()
        else -> owner.getKoin().get<PreferencesDataSource>()
    }
}
