/*
 * Builds the objects behind the app's Koin definitions. Each selector value resolves a
 * constructor's dependencies from the given scope, mostly in the order the constructor takes them,
 * and returns the new instance. Several definitions depend on each other through the scope:
 * AuthViewModel, NavigationViewModel and ArticleLinkViewModel are built here and consumed by
 * others here. Selectors 4 and 11 also read caller-supplied parameters. Selector 13 returns a
 * shared object. Selectors 15 and 17 return the scope's OAuthControllerImpl typed as one of its
 * interfaces.
 */
package app.di3

import app.account.AccountViewModel
import resourcestate.AdStateViewModel
import app.analytics.PianoAnalytics
import app.article.detail.ArticleAudioViewModel
import app.article.detail.ArticleLinkViewModel
import app.auth.AuthHelperViewModel
import app.auth2.AuthViewModel
import app.bookmarks.BookmarkViewModel
import app.callbacks2.CallbackDispatcher
import app.capping.CappingController
import app.capping.ContentCacheRepository
import app.capping.StateHolder
import app.consent.ConsentViewModel
import app.content.ArticleShareViewModel
import app.contentpage.ContentPageViewModel
import app.dialogs.DialogViewModel
import app.drawer.DeeplinkViewModel
import app.drawer.DrawerViewModel
import app.drawer.NavigationViewModel
import app.links.LinkResolver
import app.linkstate.LinkStateStore
import app.main.LaunchViewModel
import app.metering.MeteringViewModel
import app.navigation.NavigationScreenViewModel
import model.NewsItemMapper
import app.oauth.AuthorizationClient
import app.paywall.PaywallViewModel
import app.preferences2.PreferencesViewModel
import app.provider.ProviderFactory
import app.purchase.PurchaseViewModel
import app.renteza.RentezaViewModel
import app.state.ArticleViewModel
import app.startup.StartupViewModel
import app.subscription.SubscriptionViewModel
import app.sync.ActivityTracker
import app.sync3.BookmarkItemViewModel
import app.sync3.ContentViewModel
import app.topic2.MyNewsViewModel
import topics.TopicMapper
import app.topics.TopicPageMapper
import app.tracking.TrackingLogViewModel
import audio.FragmentLifecycleHook
import com.prirador.live.util.controller.NotificationChannelController
import com.prirador.live.util.controller.ProductsController
import com.prirador.live.util.controller.PurchaseController
import com.prirador.live.util.controller.audio.AudioController
import com.prirador.live.util.helper.AdMobHelper
import com.prirador.live.util.helper.ConsentHelper
import com.prirador.live.util.helper.DeeplinkHelper
import com.prirador.live.util.helper.EmailConfirmationViewModel
import com.prirador.live.util.helper.OfflineHelper
import com.prirador.live.util.helper.PriceHelper
import com.prirador.live.util.helper.ShareHelper
import com.prirador.live.util.helper.StartupHelper
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.controller.OAuthController
import com.prirador.shared.domain.repository.ArticleRepository
import com.prirador.shared.domain.repository.AuthorizationRepository
import com.prirador.shared.domain.repository.BookmarkRepository
import com.prirador.shared.domain.repository.ConsentRepository
import com.prirador.shared.domain.repository.MetaRepository
import com.prirador.shared.domain.repository.PaywallRepository
import com.prirador.shared.presentation.auth.OAuthConfig
import com.prirador.shared.presentation.auth.OAuthControllerImpl
import com.prirador.shared.presentation.auth.OAuthResultHandler
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definition factories; the selector picks which definition is built.
class DefinitionFactory2(private val selector: Int) : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Any selector outside 0 to 28 builds AuthHelperViewModel in the else branch. Each scope.get
     * throws if the scope cannot supply that type, so a missing binding fails while this
     * definition is being built.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        when (selector) {
            0 -> {
                // TopicMapper takes no dependencies, and each call constructs a new mapper.
                return TopicMapper()
            }
            1 -> {
                // The ad state model depends only on the ad helper resolved here.
                var v = scope.get<AdMobHelper>(AdMobHelper::class, null, null)
                return AdStateViewModel(v)
            }
            2 -> {
                var v = scope.get<StateHolder>(StateHolder::class, null, null)
                return TrackingLogViewModel(v)
            }
            3 -> {
                var v = scope.get<ShareHelper>(ShareHelper::class, null, null)
                // The share model receives the share helper, the dialog model, the article
                // repository, preferences and the navigation model, in that order. Selector 9 in
                // this class builds NavigationViewModel.
                var v0 = scope.get<DialogViewModel>(DialogViewModel::class, null, null)
                var v1 = PianoAnalytics
                var v2 = scope.get<ArticleRepository>(ArticleRepository::class, null, null)
                var v3 = scope.get<PreferencesDataSource>(PreferencesDataSource::class, null, null)
                var v4 = scope.get<NavigationViewModel>(NavigationViewModel::class, null, null)
                return ArticleShareViewModel(v, v0, v2, v3, v4)
            }
            4 -> {
                // The first definition parameter must be a String. elementAt throws if it is
                // missing or of another type. It is passed as the third constructor argument,
                // after the bookmark repository and AuthViewModel.
                var v = params.elementAt<String>(0, String::class)
                var v0 = scope.get<BookmarkRepository>(BookmarkRepository::class, null, null)
                var v1 = scope.get<AuthViewModel>(AuthViewModel::class, null, null)
                var v2 = scope.get<SubscriptionViewModel>(SubscriptionViewModel::class, null, null)
                var v3 = scope.get<EmailConfirmationViewModel>(EmailConfirmationViewModel::class, null, null)
                var v4 = PianoAnalytics
                return BookmarkItemViewModel(v0, v1, v, v2, v3)
            }
            5 -> {
                var v = scope.get<PreferencesDataSource>(PreferencesDataSource::class, null, null)
                return PreferencesViewModel(v)
            }
            6 -> {
                // The lifecycle hook wraps the AudioController resolved from the scope, the same
                // type selector 19 passes to ArticleAudioViewModel.
                var v = scope.get<AudioController>(AudioController::class, null, null)
                return FragmentLifecycleHook(v)
            }
            7 -> {
                // MyNewsViewModel needs the cache repository, AuthViewModel, the dialog and
                // navigation models, and both topic mappers. Selector 0 can build TopicMapper.
                var v = scope.get<ContentCacheRepository>(ContentCacheRepository::class, null, null)
                var v0 = scope.get<AuthViewModel>(AuthViewModel::class, null, null)
                var v1 = scope.get<DialogViewModel>(DialogViewModel::class, null, null)
                var v2 = scope.get<NavigationViewModel>(NavigationViewModel::class, null, null)
                var v3 = PianoAnalytics
                var v4 = scope.get<TopicPageMapper>(TopicPageMapper::class, null, null)
                var v5 = scope.get<TopicMapper>(TopicMapper::class, null, null)
                return MyNewsViewModel(v, v0, v1, v2, v4, v5)
            }
            8 -> {
                // Combines link handling with deeplink handling. ArticleLinkViewModel comes from
                // selector 24 in this class.
                var v = scope.get<ArticleLinkViewModel>(ArticleLinkViewModel::class, null, null)
                var v0 = scope.get<DeeplinkHelper>(DeeplinkHelper::class, null, null)
                return NavigationScreenViewModel(v, v0)
            }
            9 -> {
                // Selector 13 supplies ActivityTracker as a single object.
                var v = scope.get<ActivityTracker>(ActivityTracker::class, null, null)
                return NavigationViewModel(v)
            }
            10 -> {
                var v = scope.get<ArticleLinkViewModel>(ArticleLinkViewModel::class, null, null)
                var v0 = scope.get<ContentCacheRepository>(ContentCacheRepository::class, null, null)
                var v1 = scope.get<NavigationScreenViewModel>(NavigationScreenViewModel::class, null, null)
                // The IO dispatcher is passed in directly rather than resolved from the scope.
                var v2 = Dispatchers.IO
                return ContentViewModel(v, v0, v1, v2)
            }
            11 -> {
                // Reads the first two parameters by position as Strings. Fewer than two values
                // raise IndexOutOfBoundsException, and non-String values raise ClassCastException.
                // They follow the cache repository in ContentPageViewModel's argument list.
                var v = params.values
                var v0 = v.get(0) as String
                var v1 = v.get(1) as String
                var v2 = scope.get<ContentCacheRepository>(ContentCacheRepository::class, null, null)
                var v3 = PianoAnalytics
                return ContentPageViewModel(v2, v0, v1)
            }
            12 -> {
                // AuthViewModel takes twelve arguments, and it pulls in PaywallViewModel and
                // RentezaViewModel, which selectors 20 and 21 build. Its last argument is the
                // Default dispatcher. Selectors 4, 7, 18, 22, 25 and 28 resolve AuthViewModel in
                // turn.
                var v = scope.get<AuthorizationRepository>(AuthorizationRepository::class, null, null)
                var v0 = scope.get<PaywallRepository>(PaywallRepository::class, null, null)
                // Selector 17 in this class yields OAuthResultHandler by casting the scope's
                // OAuthControllerImpl.
                var v1 = scope.get<OAuthResultHandler>(OAuthResultHandler::class, null, null)
                var v2 = scope.get<OfflineHelper>(OfflineHelper::class, null, null)
                var v3 = scope.get<PreferencesDataSource>(PreferencesDataSource::class, null, null)
                var v4 = scope.get<BookmarkRepository>(BookmarkRepository::class, null, null)
                var v5 = scope.get<MetaRepository>(MetaRepository::class, null, null)
                var v6 = scope.get<CappingController>(CappingController::class, null, null)
                var v7 = scope.get<ProductsController>(ProductsController::class, null, null)
                var v8 = scope.get<PaywallViewModel>(PaywallViewModel::class, null, null)
                var v9 = scope.get<RentezaViewModel>(RentezaViewModel::class, null, null)
                var v10 = Dispatchers.Default
                return AuthViewModel(v, v0, v1, v2, v3, v4, v5, v6, v7, v8, v9, v10)
            }
            13 -> {
                // ActivityTracker is an object, so every call returns the same instance.
                return ActivityTracker
            }
            14 -> {
                var v = scope.get<PreferencesDataSource>(PreferencesDataSource::class, null, null)
                // androidApplication() needs Koin to have been started with an Android context;
                // without one this throws.
                var v0 = scope.androidApplication()
                var v1 = AuthorizationClient(v0)
                // The configuration is five literal strings fixed here, so changing the client or
                // its endpoints means editing this call.
                var v2 = OAuthConfig("YOUR_CLIENT_ID", "com.example.newsapp:/oauth2redirect", "logout?service=com.example.newsapp.logout:/oauth2redirect", "https://id.news.example", "https://id.staging.news.example")
                // The controller gets nine function objects after the client and config. Three
                // take preferences, with selectors 0, 1 and 28. Four take the scope, with
                // selectors 29, 1, 2 and 3. Two take no input, with selectors 19 and 20.
                var v3 = AuthStateSupplier(v, 0)
                var v4 = AuthStateSupplier(v, 1)
                var v5 = CallbackDispatcher(v, 28)
                var v6 = CallbackDispatcher(scope, 29)
                var v7 = AppStateProvider(scope, 1)
                var v8 = AppStateProvider(scope, 2)
                var v9 = AppStateProvider(scope, 3)
                var v10 = ProviderFactory(19)
                var v11 = ProviderFactory(20)
                return OAuthControllerImpl(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11)
            }
            15 -> {
                // Returns the scope's OAuthControllerImpl unchanged, typed as OAuthController, so
                // both types refer to whatever instance the scope holds for the implementation.
                var v = scope.get<OAuthControllerImpl>(OAuthControllerImpl::class, null, null)
                return (v as OAuthController)
            }
            16 -> {
                var v = scope.get<DeeplinkHelper>(DeeplinkHelper::class, null, null)
                return DeeplinkViewModel(v)
            }
            17 -> {
                var v = scope.get<OAuthControllerImpl>(OAuthControllerImpl::class, null, null)
                return (v as OAuthResultHandler)
            }
            18 -> {
                // ArticleViewModel draws on auth, bookmarks, startup, consent, purchase and
                // metering models plus the paywall and meta repositories. Selectors 12, 28 and 22
                // here build three of these.
                var v = scope.get<AuthViewModel>(AuthViewModel::class, null, null)
                var v0 = scope.get<BookmarkViewModel>(BookmarkViewModel::class, null, null)
                var v1 = scope.get<StartupHelper>(StartupHelper::class, null, null)
                var v2 = scope.get<ConsentViewModel>(ConsentViewModel::class, null, null)
                var v3 = scope.get<PurchaseViewModel>(PurchaseViewModel::class, null, null)
                var v4 = scope.get<MeteringViewModel>(MeteringViewModel::class, null, null)
                var v5 = PianoAnalytics
                var v6 = scope.get<PaywallRepository>(PaywallRepository::class, null, null)
                var v7 = scope.get<MetaRepository>(MetaRepository::class, null, null)
                return ArticleViewModel(v, v0, v1, v2, v3, v4, v6, v7)
            }
            19 -> {
                var v = scope.get<AudioController>(AudioController::class, null, null)
                return ArticleAudioViewModel(v)
            }
            20 -> {
                // PaywallViewModel is given the Default dispatcher directly as its last argument.
                var v = scope.get<PurchaseController>(PurchaseController::class, null, null)
                var v0 = scope.get<PaywallRepository>(PaywallRepository::class, null, null)
                var v1 = scope.get<PriceHelper>(PriceHelper::class, null, null)
                var v2 = Dispatchers.Default
                return PaywallViewModel(v, v0, v1, v2)
            }
            21 -> {
                // RentezaViewModel receives the Android application first, then the cache
                // repository, consent helper and preferences.
                var v = scope.androidApplication()
                var v0 = scope.get<ContentCacheRepository>(ContentCacheRepository::class, null, null)
                var v1 = scope.get<ConsentHelper>(ConsentHelper::class, null, null)
                var v2 = scope.get<PreferencesDataSource>(PreferencesDataSource::class, null, null)
                return RentezaViewModel(v, v0, v1, v2)
            }
            22 -> {
                // ConsentViewModel depends on AuthViewModel, so building it also builds
                // AuthViewModel unless the scope already holds one.
                var v = scope.get<ConsentHelper>(ConsentHelper::class, null, null)
                var v0 = scope.get<ConsentRepository>(ConsentRepository::class, null, null)
                var v1 = scope.get<AuthViewModel>(AuthViewModel::class, null, null)
                var v2 = scope.get<PreferencesDataSource>(PreferencesDataSource::class, null, null)
                return ConsentViewModel(v, v0, v1, v2)
            }
            23 -> {
                // Startup needs the notification channel controller and the startup helper, which
                // selectors 18 and 26 also use.
                var v = scope.get<NotificationChannelController>(NotificationChannelController::class, null, null)
                var v0 = scope.get<StartupHelper>(StartupHelper::class, null, null)
                return StartupViewModel(v, v0)
            }
            24 -> {
                var v = scope.get<NewsItemMapper>(NewsItemMapper::class, null, null)
                var v0 = scope.get<PreferencesDataSource>(PreferencesDataSource::class, null, null)
                var v1 = scope.get<PreferencesViewModel>(PreferencesViewModel::class, null, null)
                var v2 = scope.get<ContentCacheRepository>(ContentCacheRepository::class, null, null)
                var v3 = scope.get<LinkResolver>(LinkResolver::class, null, null)
                // The sixth dependency, LinkStateStore, is resolved inline as the last argument;
                // arguments are evaluated left to right, so it is fetched after LinkResolver.
                return ArticleLinkViewModel(v, v0, v1, v2, v3, scope.get<LinkStateStore>(LinkStateStore::class, null, null))
            }
            25 -> {
                // AccountViewModel combines email confirmation, the paywall repository, purchases
                // and AuthViewModel.
                var v = scope.get<EmailConfirmationViewModel>(EmailConfirmationViewModel::class, null, null)
                var v0 = scope.get<PaywallRepository>(PaywallRepository::class, null, null)
                var v1 = scope.get<PurchaseController>(PurchaseController::class, null, null)
                var v2 = scope.get<AuthViewModel>(AuthViewModel::class, null, null)
                return AccountViewModel(v, v0, v1, v2)
            }
            26 -> {
                var v = scope.get<PreferencesDataSource>(PreferencesDataSource::class, null, null)
                var v0 = scope.get<StartupHelper>(StartupHelper::class, null, null)
                // DeeplinkHelper is passed as an object reference here, while selectors 8 and 16
                // resolve it through scope.get.
                return LaunchViewModel(v, v0, DeeplinkHelper)
            }
            27 -> {
                // DrawerViewModel takes no arguments, so nothing is resolved from the scope.
                return DrawerViewModel()
            }
            28 -> {
                // BookmarkViewModel shares its repository, AuthViewModel and
                // EmailConfirmationViewModel dependencies with selector 4's BookmarkItemViewModel.
                var v = scope.get<BookmarkRepository>(BookmarkRepository::class, null, null)
                var v0 = scope.get<AuthViewModel>(AuthViewModel::class, null, null)
                var v1 = scope.get<EmailConfirmationViewModel>(EmailConfirmationViewModel::class, null, null)
                var v2 = PianoAnalytics
                return BookmarkViewModel(v, v0, v1)
            }
            else -> {
                // Reached for selector 29 and any other unmatched value.
                var v = scope.get<ConsentHelper>(ConsentHelper::class, null, null)
                return AuthHelperViewModel(v)
            }
        }
    }
}
