/*
 * Resolves a PaywallAccessViewModel from Koin through the given ComponentCallbacks whenever it is
 * invoked, forwarding the optional qualifier and parameter factory.
 */
package com.prirador.live.ui.podcasts.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.paywall.access.PaywallAccessViewModel

class PaywallAccessViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val params: (() -> ParametersHolder)?
) : Function0<PaywallAccessViewModel?> {

    /**
     * No result is cached, so repeated calls repeat the container lookup.
     */
    override fun invoke(): PaywallAccessViewModel =
        callbacks.getKoin().get<PaywallAccessViewModel>(
            qualifier = qualifier,
            parameters = params
        )
}
