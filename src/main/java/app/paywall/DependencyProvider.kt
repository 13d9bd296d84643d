/*
 * Acts as a zero-argument function that returns one dependency, chosen by the integer index fixed
 * at construction. Each invoke maps the index to a type and hands that type to getKoinInstance.
 * getKoinInstance resolves it through MiscHelpers.invokeResolver against a scope looked up on
 * every call. No state is kept besides the index, so calls need no particular order, and one
 * instance always asks for the same type.
 */
package app.paywall

import app.article.detail.ArticleLinkViewModel
import app.auth2.AuthViewModel
import app.bookmarks.BookmarkViewModel
import app.capping.ContentCacheRepository
import app.capping.StateHolder
import app.capping.WidgetViewModel
import app.dates.DateFormatter
import app.deeplink.DeeplinkViewModel
import app.di4.KoinProvider
import app.dialogs.DialogViewModel
import app.images.ImageCache
import app.subscription.SubscriptionViewModel
import app.analytics.Trackable
import com.prirador.live.util.helper.EmailConfirmationViewModel
import com.prirador.live.util.helper.StartupHelper
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.repository.AuthorizationRepository
import helpers.MiscHelpers

/** Resolves one dependency from the root scope; [index] picks which. */
class DependencyProvider(koinProvider: KoinProvider, private val index: Int) : () -> Any? {

    /**
     * Indexes 0 through 28 each name a type, and some types repeat: 6, 7 and 13 all give
     * PreferencesDataSource, and 8, 21, 24 and 28 all give SubscriptionViewModel. Any index
     * outside that range, such as 29 or -1, takes the else branch and resolves
     * ArticleLinkViewModel.
     */
    override fun invoke(): Any? = when (index) {
        0 -> getKoinInstance<PaywallViewModel>()
        1 -> getKoinInstance<AuthViewModel>()
        2 -> getKoinInstance<PurchaseViewModel>()
        3 -> getKoinInstance<AuthorizationRepository>()
        4 -> getKoinInstance<Trackable>()
        5 -> getKoinInstance<StateHolder>()
        6 -> getKoinInstance<PreferencesDataSource>()
        7 -> getKoinInstance<PreferencesDataSource>()
        8 -> getKoinInstance<SubscriptionViewModel>()
        9 -> getKoinInstance<ContentCacheRepository>()
        10 -> getKoinInstance<StartupHelper>()
        11 -> getKoinInstance<EmailConfirmationViewModel>()
        12 -> getKoinInstance<DialogViewModel>()
        13 -> getKoinInstance<PreferencesDataSource>()
        14 -> getKoinInstance<PaywallViewModel>()
        15 -> getKoinInstance<ImageCache>()
        16 -> getKoinInstance<DateFormatter>()
        17 -> getKoinInstance<ContentCacheRepository>()
        18 -> getKoinInstance<DeeplinkViewModel>()
        19 -> getKoinInstance<WidgetViewModel>()
        20 -> getKoinInstance<WidgetViewModel>()
        21 -> getKoinInstance<SubscriptionViewModel>()
        22 -> getKoinInstance<ArticleLinkViewModel>()
        23 -> getKoinInstance<ContentCacheRepository>()
        24 -> getKoinInstance<SubscriptionViewModel>()
        25 -> getKoinInstance<ArticleLinkViewModel>()
        26 -> getKoinInstance<BookmarkViewModel>()
        27 -> getKoinInstance<DialogViewModel>()
        28 -> getKoinInstance<SubscriptionViewModel>()
        else -> getKoinInstance<ArticleLinkViewModel>()
    }

    /**
     * Being inline with a reified T lets T::class.java reach the resolver at run time. The result
     * is typed Any?, so callers must cast it themselves. The scope is read on each call rather
     * than stored in a field.
     */
    private inline fun <reified T : Any> getKoinInstance(): Any? {
        val scope = com.bumptech.glide.e.n().c_3.d
        return MiscHelpers.invokeResolver(kotlin.jvm.internal.i0_2.a, T::class.java, scope, null, null)
    }
}
