/*
 * Produces OnboardingViewModel on demand by asking the Koin scope of callbacks for that class,
 * with the stored qualifier and parameters.
 */
package com.prirador.live

import android.content.ComponentCallbacks
import onboarding.OnboardingViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class KoinDependencyProviderSeven(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) :  Function0<OnboardingViewModel> {
    /**
     * Whether repeated calls share one instance depends on the kind of Koin definition, not on
     * this class.
     */
    override fun invoke(): OnboardingViewModel = callbacks.getKoinScope().get(
        clazz = OnboardingViewModel::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
