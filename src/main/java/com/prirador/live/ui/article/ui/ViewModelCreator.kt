package com.prirador.live.ui.article.ui

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.topic.TopicsViewModel

class ViewModelCreator(
    private val fragment: Fragment,
    private val qualifier: bo.a_2?,
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parametersProvider: (() -> Any)?
) : () -> TopicsViewModel {
    /**
     * A null extrasProvider and a provider returning null both fall back to default extras.
     */
    override fun invoke(): TopicsViewModel {
        // The owner is resolved on every invoke rather than once at construction.
        val owner = ownerProvider()
        val store = owner.viewModelStore
        // Fall back to the owner's or the fragment's default extras when none are supplied
        val extras = extrasProvider?.invoke()
            ?: if (owner is ComponentActivity) {
                owner.defaultViewModelCreationExtras
            } else {
                fragment.getDefaultViewModelCreationExtras()
            }

        return lo.b_2.c(
            TopicsViewModel::class,
            store,
            null,
            extras,
            qualifier,
            on.a_2.a(fragment),
            parametersProvider,
            4,
            null
        )
    }
}
