/*
 * Gives TopicsViewModel for a ComponentActivity through a no-argument invoke. The store, extras
 * and Koin scope are read at call time, not at construction, so calling before the activity is
 * attached to its application fails; resolveViewModel reuses a stored instance or creates one from
 * the scope.
 */
package com.prirador.live

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.topic.TopicsViewModel

@OptIn(KoinInternalApi::class)
class ActivityViewModelProviderAlt(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parameters: ParametersDefinition?,
) : Function0<TopicsViewModel> {
    override fun invoke(): TopicsViewModel {
        val store = activity.viewModelStore
        // A given extrasProducer takes over completely, and no merge with the activity defaults is
        // done.
        val creationExtras = (extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras)
        val scope = activity.getKoinScope()
        return resolveViewModel(
            vmClass = TopicsViewModel::class,
            viewModelStore = store,
            extras = creationExtras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}
