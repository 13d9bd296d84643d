/*
 * Resolves one dependency per call through MiscHelpers.invokeResolver, for a class chosen by
 * caseIndex, using a scope read from com.bumptech.glide.e.n().c_3.d on every invocation.
 */
package app.articles.ui

import app.di4.KoinProvider
import app.navigation.NavigationViewModel
import app.paywall.SubscriptionViewModel
import com.prirador.live.util.helper.EmailConfirmationViewModel
import com.prirador.live.util.helper.RepositoryHelper
import app.auth2.AuthViewModel
import app.article.detail.ArticleLinkViewModel
import app.ads.AdActivityHolder
import helpers.MiscHelpers
import kotlin.jvm.internal.i0_2

class DependencyProvider(
    koinProvider: KoinProvider,
    val caseIndex: Int,
) : () -> Any {

    override fun invoke(): Any {
        val scope = com.bumptech.glide.e.n().c_3.d
        // Indices 0 to 5 map to fixed classes. Every other value, including negative ones, falls
        // through to AuthViewModel, so caseIndex 9 resolves AuthViewModel.
        return when (caseIndex) {
            0 -> MiscHelpers.invokeResolver(i0_2.a, NavigationViewModel::class.java, scope, null, null)
            1 -> MiscHelpers.invokeResolver(i0_2.a, RepositoryHelper::class.java, scope, null, null)
            2 -> MiscHelpers.invokeResolver(i0_2.a, AdActivityHolder::class.java, scope, null, null)
            3 -> MiscHelpers.invokeResolver(i0_2.a, EmailConfirmationViewModel::class.java, scope, null, null)
            4 -> MiscHelpers.invokeResolver(i0_2.a, SubscriptionViewModel::class.java, scope, null, null)
            5 -> MiscHelpers.invokeResolver(i0_2.a, ArticleLinkViewModel::class.java, scope, null, null)
            else -> MiscHelpers.invokeResolver(i0_2.a, AuthViewModel::class.java, scope, null, null)
        }
    }
}
