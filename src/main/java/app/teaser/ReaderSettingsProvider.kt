/*
 * On every invoke, fetches DrawerViewModel from the Koin scope that belongs to callbacks, passing
 * the qualifier and lazy parameters straight to get. Nothing is cached, so each call goes back to
 * Koin.
 */
package app.teaser

import android.content.ComponentCallbacks
import app.state.DrawerViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ReaderSettingsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any? {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? = callbacks.getKoinScope().get<DrawerViewModel>(qualifier, parameters)
}
