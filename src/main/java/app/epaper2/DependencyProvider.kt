package app.epaper2

import app.capping.ArticleCacheStore
import calendar.format.EPaperViewModel
import com.google.android.gms.internal.play_billing.p1
import com.prirador.live.util.helper.EmailConfirmationViewModel
import com.prirador.live.util.helper.StartupHelper
import com.prirador.shared.data.local.PreferencesDataSource
import injection.ScopeResolver
import kotlin.jvm.internal.i0_2
import toolbar.EditorController

/**
 * Supplies one of the fragment's dependencies: which 0 resolves EPaperViewModel, 1 StartupHelper,
 * 2 ArticleCacheStore, 3 EditorController and 4 EmailConfirmationViewModel. Any other value
 * resolves PreferencesDataSource.
 */
class DependencyProvider(
    private val owner: EPaperMyEditionsFragment,
    private val which: Int
) : () -> Any {

    /**
     * Each invoke resolves again. The fragment wraps every instance in a synchronized lazy, so
     * this runs at most once per property.
     */
    override fun invoke(): Any = when (which) {
        0 -> {
            val scope = p1.g(owner)
            ScopeResolver.resolve(i0_2.a, EPaperViewModel::class.java, scope, null, null)
        }

        1 -> {
            val scope = p1.g(owner)
            ScopeResolver.resolve(i0_2.a, StartupHelper::class.java, scope, null, null)
        }

        2 -> {
            val scope = p1.g(owner)
            ScopeResolver.resolve(i0_2.a, ArticleCacheStore::class.java, scope, null, null)
        }

        3 -> {
            val scope = p1.g(owner)
            ScopeResolver.resolve(i0_2.a, EditorController::class.java, scope, null, null)
        }

        4 -> {
            val scope = p1.g(owner)
            ScopeResolver.resolve(i0_2.a, EmailConfirmationViewModel::class.java, scope, null, null)
        }

        else -> {
            val scope = p1.g(owner)
            ScopeResolver.resolve(i0_2.a, PreferencesDataSource::class.java, scope, null, null)
        }
    }
}
