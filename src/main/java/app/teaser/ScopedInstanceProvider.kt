package app.teaser

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import renteza.RentezaViewModel

internal class ScopedInstanceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any? {
    /**
     * Resolves RentezaViewModel from the Koin scope of callbacks on every call; a null qualifier
     * selects the unqualified definition.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? = callbacks.getKoinScope().get<RentezaViewModel>(qualifier, parameters)
}
