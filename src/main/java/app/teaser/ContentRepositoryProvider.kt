/*
 * Resolves MainViewModel with a plain Koin scope get on every invoke, not through a ViewModelStore
 * as FragmentViewModelProvider does. The qualifier and the parameters producer are handed to Koin
 * unchanged.
 */
package app.teaser

import android.content.ComponentCallbacks
import app.main.MainViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ContentRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any? {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? = callbacks.getKoinScope().get<MainViewModel>(qualifier, parameters)
}
