/*
 * Maps an integer index to a newly built app component, working as a two-argument function from a
 * scope and a parameter holder to Any. A factory is created once with its index, and each invoke
 * call branches on that index. Most branches call a constructor whose arguments come from calling
 * c on the scope with a class and two nulls, so building one component relies on others, such as
 * Context or PreferencesDataSource, being reachable from the same scope. Branches 6 and 18 return
 * existing objects instead of constructing, and only branch 22 reads values from the parameter
 * holder.
 */
package app.di3

import app.account.AccountViewModel
import app.analytics.AnalyticsTracker
import app.analytics.AudioPlaybackState
import app.analytics.PianoAnalytics
import android.content.Context
import app.article.detail.ArticleDetailViewModel
import app.article.detail.ArticleLinkViewModel
import app.auth2.AuthViewModel
import cache.ImageCache
import app.capping.CappingController
import app.capping.ContentCacheRepository
import app.capping.PodcastCache
import com.prirador.live.util.controller.MeteringController
import com.prirador.live.util.controller.ProductsController
import com.prirador.live.util.controller.PurchaseController
import com.prirador.live.util.controller.audio.AudioController
import com.prirador.live.util.helper.AdMobHelper
import com.prirador.live.util.helper.ConsentHelper
import com.prirador.live.util.helper.DeeplinkHelper
import com.prirador.live.util.helper.EmailConfirmationViewModel
import com.prirador.live.util.helper.ImageLoadingHelper
import com.prirador.live.util.helper.OfflineHelper
import com.prirador.live.util.helper.PriceHelper
import com.prirador.live.util.helper.StartupHelper
import com.prirador.live.util.helper.UIHelper
import com.prirador.live.util.media.MediaControllerProvider
import com.prirador.live.util.media.MediaProgressProvider
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.repository.MetaRepository
import com.prirador.shared.domain.repository.PaywallRepository
import com.prirador.shared.utils.NetworkHelper
import config.ConfigHolder
import app.deeplink.DeeplinkViewModel
import app.dialogs.DialogViewModel
import app.drawer.NavigationViewModel
import metering.MeteringViewModel
import model.NewsItemMapper
import settings.NewsViewModel
import app.paywall2.NotificationView
import app.offline.OfflineViewModel
import onboarding.OnboardingViewModel
import paywall.PaywallPurchaseViewModel
import paywall.PaywallViewModel
import podcast.OfflineListViewModel
import podcast.ui.SearchViewModel
import purchase.PurchaseViewModel
import rk.n0_2
import app.settings.ThemeSettingsViewModel
import subscription.SubscriptionViewModel
import app.textsize.TextSizeViewModel
import toolbar.EditorController
import app.topic2.TopicsViewModel
import app.topics.TopicPageMapper
import app.tts.TextToSpeechViewModel

// Builds the dependency registered under definitionIndex from the given scope and parameters.
class DefinitionFactory(@JvmField val definitionIndex: Int) : Function2<kn.a_2, gn.a_2, Any> {
    /**
     * The result is typed Any, so callers must cast it to the type that belongs to the index.
     * Every call builds a new instance, except in the branches that return an object.
     */
    override fun invoke(_scope: kn.a_2, _params: gn.a_2): Any {
        // Indices 0 through 28 each have their own branch. Any other value, such as -1 or 29,
        // falls to the else branch and yields a PurchaseViewModel, so a wrong index still returns
        // some component.
        return when (definitionIndex) {
            28 -> TopicPageMapper()
            27 -> {
                // Naming the PianoAnalytics object as a bare statement forces Kotlin to initialize
                // it before TextToSpeechViewModel is constructed. Without this line, that
                // initialization would wait until the object is first used somewhere else.
                PianoAnalytics
                TextToSpeechViewModel(_scope.c(AudioController::class, null, null),_scope.c(ContentCacheRepository::class, null, null),_scope.c(NavigationViewModel::class, null, null))
            }
            26 -> {
                PianoAnalytics
                // Arguments are positional, 13 in all. ImageLoadingHelper is passed as an object
                // directly rather than fetched through c, and n0_2.a is passed as is.
                ArticleDetailViewModel(_scope.c(ConsentHelper::class, null, null),_scope.c(ContentCacheRepository::class, null, null),_scope.c(ArticleLinkViewModel::class, null, null),_scope.c(NetworkHelper::class, null, null),_scope.c(DeeplinkHelper::class, null, null),_scope.c(TopicPageMapper::class, null, null),ImageLoadingHelper,_scope.c(PaywallViewModel::class, null, null),_scope.c(PurchaseController::class, null, null),_scope.c(ProductsController::class, null, null),_scope.c(EmailConfirmationViewModel::class, null, null),_scope.c(lc.k0::class, null, null), n0_2.a)
            }
            25 -> DeeplinkViewModel(_scope.c(CappingController::class, null, null),_scope.c(DialogViewModel::class, null, null),_scope.c(DeeplinkHelper::class, null, null), n0_2.a)
            24 -> OnboardingViewModel(_scope.c(PreferencesDataSource::class, null, null),_scope.c(StartupHelper::class, null, null),_scope.c(ConsentHelper::class, null, null))
            23 -> PaywallPurchaseViewModel(_scope.c(PurchaseController::class, null, null), n0_2.a)
            22 -> {
                // Positions 0 and 1 of _params must both hold Strings. For example, params ("x",
                // "y") give first = "x" and second = "y", so TopicsViewModel receives "y" and then
                // "x".
                val first: String = _params.a(0, String::class)
                val second: String = _params.a(1, String::class)
                PianoAnalytics
                // The constructor takes the two parameters in reverse order.
                TopicsViewModel(_scope.c(ContentCacheRepository::class, null, null),second, first,_scope.c(AuthViewModel::class, null, null),_scope.c(NavigationViewModel::class, null, null),_scope.c(DialogViewModel::class, null, null), n0_2.a)
            }
            21 -> {
                // PianoAnalytics is initialized here before PaywallViewModel, which takes
                // PurchaseController, ProductsController and PaywallRepository from the scope.
                PianoAnalytics
                PaywallViewModel(_scope.c(PurchaseController::class, null, null),_scope.c(ProductsController::class, null, null),_scope.c(PaywallRepository::class, null, null),_scope.c(AuthViewModel::class, null, null),_scope.c(PriceHelper::class, null, null),_scope.c(PreferencesDataSource::class, null, null), n0_2.a)
            }
            20 -> {
                // ImageCache takes no arguments, yet this branch still touches PianoAnalytics
                // before constructing it.
                PianoAnalytics
                ImageCache()
            }
            // Unlike the other branches, the single argument comes from passing the whole scope to
            // k5.b_2.c rather than asking c for a class.
            19 -> DialogViewModel(k5.b_2.c(_scope))
            // UIHelper is an object, so every call for index 18 returns the same instance. Index 6
            // does the same with DeeplinkHelper.
            18 -> UIHelper
            17 -> SubscriptionViewModel(_scope.c(MeteringController::class, null, null),_scope.c(ProductsController::class, null, null))
            16 -> NewsViewModel(_scope.c(AccountViewModel::class, null, null),_scope.c(AuthViewModel::class, null, null),_scope.c(PreferencesDataSource::class, null, null),_scope.c(MetaRepository::class, null, null))
            15 -> MeteringViewModel(_scope.c(MeteringController::class, null, null),_scope.c(ProductsController::class, null, null))
            14 -> OfflineViewModel(_scope.c(OfflineHelper::class, null, null),_scope.c(EmailConfirmationViewModel::class, null, null),_scope.c(PreferencesDataSource::class, null, null))
            13 -> ThemeSettingsViewModel(_scope.c(StartupHelper::class, null, null),_scope.c(PreferencesDataSource::class, null, null))
            12 -> TextSizeViewModel(_scope.c(PreferencesDataSource::class, null, null))
            11 -> EditorController()
            // Indices 0, 1, 2, 4, 5, 7 and 10 all need a Context from the scope.
            10 -> NotificationView(_scope.c(Context::class, null, null))
            9 -> SearchViewModel()
            8 -> OfflineListViewModel(_scope.c(PodcastCache::class, null, null))
            7 -> ProductsController(_scope.c(Context::class, null, null),_scope.c(PreferencesDataSource::class, null, null))
            6 -> DeeplinkHelper
            5 -> AnalyticsTracker(_scope.c(Context::class, null, null),_scope.c(PreferencesDataSource::class, null, null),_scope.c(MetaRepository::class, null, null),_scope.c(NewsItemMapper::class, null, null))
            // The media providers requested here are the types that indices 2 and 3 of this
            // factory construct. Only MediaControllerProvider needs a Context.
            4 -> AudioController(_scope.c(Context::class, null, null),_scope.c(MediaControllerProvider::class, null, null),_scope.c(MediaProgressProvider::class, null, null),_scope.c(AudioPlaybackState::class, null, null))
            3 -> MediaProgressProvider()
            2 -> MediaControllerProvider(_scope.c(Context::class, null, null))
            1 -> AdMobHelper(_scope.c(Context::class, null, null),_scope.c(PreferencesDataSource::class, null, null))
            // ConfigHolder needs nothing from the scope except Context.
            0 -> ConfigHolder(_scope.c(Context::class, null, null))
            else -> PurchaseViewModel(_scope.c(PurchaseController::class, null, null), _scope.c(NavigationViewModel::class, null, null),_scope.c(ProductsController::class, null, null),_scope.c(AuthViewModel::class, null, null),_scope.c(PaywallRepository::class, null, null), n0_2.a)
        }
    }
}
