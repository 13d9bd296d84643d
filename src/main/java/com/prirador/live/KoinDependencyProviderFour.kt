/*
 * Resolves PrivacySettingsViewModel from the Koin scope of the given ComponentCallbacks, using a
 * direct get instead of any view model store.
 */
package com.prirador.live

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import privacy.PrivacySettingsViewModel

@OptIn(KoinInternalApi::class)
class KoinDependencyProviderFour(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<PrivacySettingsViewModel> {
    /**
     * No result is kept, so every invoke asks the scope again with the same qualifier and
     * parameters.
     */
    override fun invoke(): PrivacySettingsViewModel = callbacks.getKoinScope().get(
        clazz = PrivacySettingsViewModel::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
