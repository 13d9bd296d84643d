/*
 * Builds lazy suppliers for an article fragment, where `branch` picks which object a call returns.
 * Branch 0 gives the hosting activity, branches 1 to 14 look up a single typed dependency through
 * `get` on the object returned by `p1.g(fragment)`, branch 15 gives the fragment arguments and any
 * other value gives the fragment itself. Each call resolves afresh and caches nothing, so any
 * caching is left to the code that holds the supplier.
 */
package app.article

import androidx.emoji2.text.flatbuffer.b_2
import app.auth2.AuthViewModel
import app.bookmarks.BookmarkViewModel
import com.google.android.gms.internal.play_billing.p1
import com.prirador.live.ui.article.ui.ArticleFragment
import com.prirador.live.util.helper.AdMobHelper
import com.prirador.shared.data.local.PreferencesDataSource
import app.article.detail.ArticleDetailViewModel
import app.article.detail.ArticleLinkViewModel
import app.dialogs.DialogViewModel
import image.ImageCache
import audio.FragmentLifecycleHook
import metering.MeteringViewModel
import app.navigation.NavigationViewModel
import paywall.PaywallViewModel
import app.purchase.PurchaseViewModel
import subscription.SubscriptionViewModel

class ArticleDependencyProvider(
    val fragment: ArticleFragment,
    val branch: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (branch) {
            0 -> {
                // `requireActivity` throws IllegalStateException when the fragment is not
                // attached, so this supplier must run only after attachment.
                fragment.requireActivity()
            }
            1 -> {
                p1.g(fragment).get<BookmarkViewModel>()
            }
            2 -> {
                p1.g(fragment).get<PurchaseViewModel>()
            }
            3 -> {
                p1.g(fragment).get<AdMobHelper>()
            }
            4 -> {
                p1.g(fragment).get<AuthViewModel>()
            }
            5 -> {
                p1.g(fragment).get<PreferencesDataSource>()
            }
            6 -> {
                p1.g(fragment).get<MeteringViewModel>()
            }
            7 -> {
                p1.g(fragment).get<ArticleLinkViewModel>()
            }
            8 -> {
                p1.g(fragment).get<SubscriptionViewModel>()
            }
            9 -> {
                p1.g(fragment).get<DialogViewModel>()
            }
            10 -> {
                p1.g(fragment).get<PaywallViewModel>()
            }
            11 -> {
                p1.g(fragment).get<ArticleDetailViewModel>()
            }
            12 -> {
                p1.g(fragment).get<ImageCache>()
            }
            13 -> {
                p1.g(fragment).get<FragmentLifecycleHook>()
            }
            14 -> {
                p1.g(fragment).get<NavigationViewModel>()
            }
            15 -> {
                // The branch hands the fragment and two message pieces to `b_2.s` when arguments
                // are absent, and then returns the arguments unchanged.
                val arguments = fragment.arguments
                if (arguments == null) {
                    b_2.s(fragment, "Fragment ", " has null arguments")
                }
                arguments
            }
            else -> fragment
        }
    }
}
