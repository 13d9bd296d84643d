/*
 * Resolves OfferViewModel through Koin for an activity and acts as the initializer of a lazy. Each
 * invoke reads the activity's ViewModelStore, its creation extras and its Koin scope, then passes
 * them to resolveViewModel together with the optional qualifier and parameters. resolveViewModel
 * ties the instance to that store.
 */
package com.prirador.live.ui.offer.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import app.offer.OfferViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

class ViewModelInitializer(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> Nothing)?
) : () -> ViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        val viewModelStore = this.activity.viewModelStore
        // Falls back to the activity's extras when no producer is given or it yields none
        val extras = this.extrasProducer?.invoke() ?: this.activity.defaultViewModelCreationExtras
        // Uses the activity's own Koin scope, so definitions scoped to the activity resolve
        // against it.
        val scope = this.activity.getKoinScope()
        return resolveViewModel(
            OfferViewModel::class,
            viewModelStore,
            null,
            extras,
            this.qualifier,
            scope,
            this.parameters
        )
    }
}
