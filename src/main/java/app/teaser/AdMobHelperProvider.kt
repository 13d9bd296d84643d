/*
 * Resolves an AdMobHelper from the Koin scope of the given component callbacks each time it is
 * invoked. It passes the optional qualifier and parameter producer through, and it fits wherever a
 * () -> Any? is expected.
 */
package app.teaser

import android.content.ComponentCallbacks
import com.prirador.live.util.helper.AdMobHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AdMobHelperProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any? {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? = callbacks.getKoinScope().get<AdMobHelper>(qualifier, parameters)
}
