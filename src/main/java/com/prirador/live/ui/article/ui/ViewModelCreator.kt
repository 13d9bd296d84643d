/*
 * Creates or retrieves a TopicsViewModel through Koin's resolveViewModel, using the store of an
 * owner that is fetched on each invoke, the fragment's Koin scope, and an optional qualifier and
 * parameters. Creation extras come from the extras provider when it returns non-null, otherwise
 * from the owner or the fragment.
 */
package com.prirador.live.ui.article.ui

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.topic.TopicsViewModel

@OptIn(KoinInternalApi::class)
class ViewModelCreator(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parametersProvider: (() -> ParametersHolder)?
) : () -> TopicsViewModel {
    override fun invoke(): TopicsViewModel {
        // Because the owner is resolved on each call, the provider decides which store holds the
        // view model, and therefore how long it lives and who shares it.
        val owner = ownerProvider()
        val store = owner.viewModelStore
        // Fall back to the owner's or the fragment's default extras when none are supplied
        val extras = extrasProvider?.invoke()
            ?: if (owner is ComponentActivity) {
                owner.defaultViewModelCreationExtras
            } else {
                fragment.defaultViewModelCreationExtras
            }

        // Arguments are positional, so their order must follow resolveViewModel's parameter list.
        // The fragment's Koin scope supplies the dependencies even when the store belongs to
        // another owner.
        return resolveViewModel(
            TopicsViewModel::class,
            store,
            null,
            extras,
            qualifier,
            fragment.getKoinScope(),
            parametersProvider
        )
    }
}
