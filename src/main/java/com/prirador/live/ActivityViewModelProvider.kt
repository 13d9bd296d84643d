/*
 * Supplies OfferViewModel for a ComponentActivity as a no-argument function. Each invoke gathers
 * the activity's view model store, creation extras and Koin scope, then hands them with the
 * optional qualifier and parameters to resolveViewModel, which returns the instance the store
 * already holds or builds one from the scope.
 */
package com.prirador.live

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import app.offer.OfferViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class ActivityViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parameters: ParametersDefinition?,
) : Function0<OfferViewModel> {
    override fun invoke(): OfferViewModel {
        val store = activity.viewModelStore
        // The default extras apply only when extrasProducer is null.
        val creationExtras = (extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras)
        val scope = activity.getKoinScope()
        return resolveViewModel(
            vmClass = OfferViewModel::class,
            viewModelStore = store,
            extras = creationExtras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}
