package com.prirador.live.ui.article.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.badges.TextToSpeechViewModel

/**
 * Resolves [TextToSpeechViewModel] in the store of the given owner, falling back to the fragment's default creation extras.
 */
internal class ArticleFragmentTextToSpeechViewModelProvider(private val fragment: Fragment, private val qualifier: bo.a_2?, private val storeProducer: Function0<ViewModelStoreOwner>, private val extrasProducer: Function0<CreationExtras>?, private val parameters: Function0<*>?) : Function0<TextToSpeechViewModel> {
    override fun invoke(): TextToSpeechViewModel {
        // The owner is produced anew on each call, so the store may belong to a parent rather than
        // this fragment.
        val viewModelStore: ViewModelStore = this.storeProducer.invoke().viewModelStore
        // An explicit extras producer wins; only when it is absent are the fragment's default
        // creation extras used.
        val extras: CreationExtras = this.extrasProducer?.invoke() ?: this.fragment.getDefaultViewModelCreationExtras()
        // Looked up from the fragment itself, not from the store owner chosen above.
        val scopeOrNull: fo.a_2 = on.a_2.a(this.fragment)
        return lo.b_2.c(TextToSpeechViewModel::class, viewModelStore, null, extras, this.qualifier, scopeOrNull, this.parameters, 4, null)
    }
}
