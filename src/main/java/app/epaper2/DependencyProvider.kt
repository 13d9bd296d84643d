/*
 * Looks up one of six dependencies in the owning fragment's Koin scope, choosing the type by the
 * index given at construction. EPaperMyEditionsFragment wraps each provider in a synchronized
 * lazy, so each lookup runs once, on first access.
 */
package app.epaper2

import app.capping.ArticleCacheStore
import calendar.format.EPaperViewModel
import org.koin.android.ext.android.getKoinScope
import com.prirador.live.util.helper.EmailConfirmationViewModel
import com.prirador.live.util.helper.StartupHelper
import com.prirador.shared.data.local.PreferencesDataSource
import toolbar.EditorController

class DependencyProvider(
    private val owner: EPaperMyEditionsFragment,
    private val which: Int
) : () -> Any {

    /**
     * Indexes 0 to 4 map to fixed types, and any other index, such as the fragment's 5, falls
     * through to PreferencesDataSource. The return type is Any, so callers must cast to the type
     * they expect.
     */
    override fun invoke(): Any = when (which) {
        0 -> {
            val scope = owner.getKoinScope()
            scope.get<EPaperViewModel>()
        }

        1 -> {
            val scope = owner.getKoinScope()
            scope.get<StartupHelper>()
        }

        2 -> {
            val scope = owner.getKoinScope()
            scope.get<ArticleCacheStore>()
        }

        3 -> {
            val scope = owner.getKoinScope()
            scope.get<EditorController>()
        }

        4 -> {
            val scope = owner.getKoinScope()
            scope.get<EmailConfirmationViewModel>()
        }

        else -> {
            val scope = owner.getKoinScope()
            scope.get<PreferencesDataSource>()
        }
    }
}
