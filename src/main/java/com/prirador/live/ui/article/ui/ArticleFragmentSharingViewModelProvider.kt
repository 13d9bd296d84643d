/*
 * Resolves a SharingViewModel through Koin inside the ViewModelStore of an owner chosen by the
 * caller, so the instance is shared by every user of that store. The store, the creation extras
 * and the fragment's Koin scope are all fetched when invoke runs, not at construction.
 */
package com.prirador.live.ui.article.ui

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import sharing.SharingViewModel

/**
 * Resolves [SharingViewModel] in the store of the given owner, falling back to the fragment's default creation extras.
 */
@OptIn(KoinInternalApi::class)
internal class ArticleFragmentSharingViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val storeProducer: Function0<ViewModelStoreOwner>, private val extrasProducer: Function0<CreationExtras>?, private val parameters: (() -> ParametersHolder)?) : Function0<SharingViewModel> {
    override fun invoke(): SharingViewModel {
        // The owner is produced only now, so the view model lives as long as that owner's store,
        // not as long as this provider.
        val viewModelStore: ViewModelStore = this.storeProducer.invoke().viewModelStore
        // With no extras producer, the fragment's default creation extras are used in place of
        // caller-supplied ones.
        val extras: CreationExtras = this.extrasProducer?.invoke() ?: this.fragment.defaultViewModelCreationExtras
        val scopeOrNull: Scope = this.fragment.getKoinScope()
        // A null key lets Koin derive the store key, so a second call against the same store
        // returns the existing instance instead of creating another.
        return resolveViewModel(SharingViewModel::class, viewModelStore, null, extras, this.qualifier, scopeOrNull, this.parameters)
    }
}
