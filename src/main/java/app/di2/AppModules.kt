package app.di2

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import app.paywall.access.PaywallAccessViewModel
import app.account.presentation.AccountViewModel
import ui.base.ActivityHolder
import app.ads.AdViewModel
import app.analytics.AnalyticsFacade
import app.antifraud.AntiFraudViewModel
import app.appstart.AppStartViewModel
import app.article.ArticleAudioViewModel
import app.article.state.ArticleViewModel
import app.article.state.ArticlesViewModel
import app.audio.AudioPlayerViewModel
import app.author.presentation.AuthorPageViewModel
import auth.AuthorizationViewModel
import bookmarks.presentation.BookmarksViewModel
import app.paywall.composer.ComposerLauncher
import util.NewsItemMapper
import app.config.StageEnvironment
import dialog.DialogViewModel
import app.feed.MyNewsViewModel
import app.feed.TopicFeedViewModel
import app.links.ArticleLinkResolver
import app.main.MainViewModel
import metering.MeteringViewModel
import app.metering.ui.MotionController
import app.mynews.MyNewsTopicsMapper
import app.navigation.NavigationViewModel
import app.viewmodel.NotificationViewModel
import app.offer.OfferViewModel
import app.offline.OfflineViewModel
import onboarding.OnboardingViewModel
import paywall.PaywallViewModel
import app.paywall.PurchaseViewModel
import podcast.PodcastDownloadViewModel
import podcast.PodcastSeriesViewModel
import app.preferences.PreferencesViewModel
import privacy.PrivacySettingsViewModel
import app.paywall.purchase.PaywallPurchaseViewModel
import app.repository.CappingController
import app.repository.ContentRepository
import app.repository.PodcastRepository
import app.repository.TrackingLogStore
import app.news.ressort.RessortViewModel
import app.news.ressort.TeaserViewModel
import renteza.RentezaViewModel
import app.review.InAppReviewViewModel
import app.routing.DeeplinkRouter
import app.routing.RouteStore
import app.routing.Router
import settings.SettingsViewModel
import sharing.SharingViewModel
import app.ui.badges.TextToSpeechViewModel
import purchase.SubscriptionsViewModel
import app.theme.ThemeViewModel
import app.toolbar.ToolbarViewModel
import topic.TopicPageMapper
import trackinglog.TrackingLogViewModel
import app.webview.ConsentViewModel
import app.webview.WebViewModel
import com.google.android.gms.internal.play_billing.n1_2
import com.google.common.util.concurrent.y
import com.prirador.live.ui._base.LogoutActivity
import com.prirador.live.util.controller.MeteringController
import com.prirador.live.util.controller.NotificationChannelController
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
import com.prirador.live.util.helper.RepositoryHelper
import com.prirador.live.util.helper.ShareHelper
import com.prirador.live.util.helper.StartupHelper
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.controller.OAuthController
import com.prirador.shared.domain.repository.ArticleRepository
import com.prirador.shared.domain.repository.AuthorizationRepository
import com.prirador.shared.domain.repository.BookmarkRepository
import com.prirador.shared.domain.repository.ComposerRepository
import com.prirador.shared.domain.repository.ConsentRepository
import com.prirador.shared.domain.repository.MetaRepository
import com.prirador.shared.domain.repository.PaywallRepository
import com.prirador.shared.presentation.auth.OAuthConfig
import com.prirador.shared.presentation.auth.OAuthControllerImpl
import com.prirador.shared.presentation.auth.OAuthResultHandler
import com.prirador.shared.utils.NetworkHelper
import net.openid.appauth.AuthorizationException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Dependency definitions of the app: view models, controllers and the OAuth setup.
 */
val appModule: yn.a_2 = ho.b_2.b(false, ::declareDefinitions)

/**
 * Entries of factoryKind give a new instance on every lookup; entries of singletonKind are built
 * once and shared by everything that resolves them. Changing an entry's kind changes whether its
 * state is shared. For example, the single ArticlesViewModel is the same object inside
 * TeaserViewModel, WebViewModel, NavigationViewModel and ArticleViewModel.
 */
private fun declareDefinitions(module: yn.a_2) {
    val rootScope = co.d.e
    val factoryKind = un.c.Factory
    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), UIHelper::class, null, ::createUiHelper, factoryKind, emptyList()), module))
    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), MotionController::class, null, ::createMotionController, factoryKind, emptyList()), module))
    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), TopicFeedViewModel::class, null, ::createTopicFeedViewModel, factoryKind, emptyList()), module))
    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), RessortViewModel::class, null, ::createRessortViewModel, factoryKind, emptyList()), module))
    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), DeeplinkRouter::class, null, ::createDeeplinkRouter, factoryKind, emptyList()), module))
    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), OfferViewModel::class, null, ::createOfferViewModel, factoryKind, emptyList()), module))

    // Each singleton from here on is passed to module.g only when module.e() is true.
    // DialogViewModel and AppStartViewModel further down are instead passed to module.f and
    // module.g unconditionally.
    val singletonKind = un.c.Singleton
    val privacySettingsInstance = qj.b_2.k(un.a_2(rootScope.a(), PrivacySettingsViewModel::class, null, ::createPrivacySettingsViewModel, singletonKind, emptyList()), module)
    if (module.e()) {
        module.g(privacySettingsInstance)
    }
    un.d(module, privacySettingsInstance)

    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), NotificationViewModel::class, null, ::createNotificationViewModel, factoryKind, emptyList()), module))

    val articlesInstance = qj.b_2.k(un.a_2(rootScope.a(), ArticlesViewModel::class, null, ::createArticlesViewModel, singletonKind, emptyList()), module)
    if (module.e()) {
        module.g(articlesInstance)
    }
    un.d(module, articlesInstance)

    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), AccountViewModel::class, null, ::createAccountViewModel, factoryKind, emptyList()), module))

    val subscriptionsInstance = qj.b_2.k(un.a_2(rootScope.a(), SubscriptionsViewModel::class, null, ::createSubscriptionsViewModel, singletonKind, emptyList()), module)
    if (module.e()) {
        module.g(subscriptionsInstance)
    }
    un.d(module, subscriptionsInstance)

    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), TeaserViewModel::class, null, ::createTeaserViewModel, factoryKind, emptyList()), module))

    val rentezaInstance = qj.b_2.k(un.a_2(rootScope.a(), RentezaViewModel::class, null, ::createRentezaViewModel, singletonKind, emptyList()), module)
    if (module.e()) {
        module.g(rentezaInstance)
    }
    un.d(module, rentezaInstance)

    val mainInstance = qj.b_2.k(un.a_2(rootScope.a(), MainViewModel::class, null, ::createMainViewModel, singletonKind, emptyList()), module)
    if (module.e()) {
        module.g(mainInstance)
    }
    un.d(module, mainInstance)

    val routeStoreInstance = qj.b_2.k(un.a_2(rootScope.a(), RouteStore::class, null, ::createRouteStore, singletonKind, emptyList()), module)
    if (module.e()) {
        module.g(routeStoreInstance)
    }
    un.d(module, routeStoreInstance)

    val bookmarksInstance = qj.b_2.k(un.a_2(rootScope.a(), BookmarksViewModel::class, null, ::createBookmarksViewModel, singletonKind, emptyList()), module)
    if (module.e()) {
        module.g(bookmarksInstance)
    }
    un.d(module, bookmarksInstance)

    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), ConsentViewModel::class, null, ::createConsentViewModel, factoryKind, emptyList()), module))
    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), WebViewModel::class, null, ::createWebViewModel, factoryKind, emptyList()), module))

    val podcastSeriesInstance = qj.b_2.k(un.a_2(rootScope.a(), PodcastSeriesViewModel::class, null, ::createPodcastSeriesViewModel, singletonKind, emptyList()), module)
    if (module.e()) {
        module.g(podcastSeriesInstance)
    }
    un.d(module, podcastSeriesInstance)

    val podcastDownloadInstance = qj.b_2.k(un.a_2(rootScope.a(), PodcastDownloadViewModel::class, null, ::createPodcastDownloadViewModel, singletonKind, emptyList()), module)
    if (module.e()) {
        module.g(podcastDownloadInstance)
    }
    un.d(module, podcastDownloadInstance)

    val toolbarInstance = qj.b_2.k(un.a_2(rootScope.a(), ToolbarViewModel::class, null, ::createToolbarViewModel, singletonKind, emptyList()), module)
    if (module.e()) {
        module.g(toolbarInstance)
    }
    un.d(module, toolbarInstance)

    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), PreferencesViewModel::class, null, ::createPreferencesViewModel, factoryKind, emptyList()), module))
    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), ThemeViewModel::class, null, ::createThemeViewModel, factoryKind, emptyList()), module))
    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), OfflineViewModel::class, null, ::createOfflineViewModel, factoryKind, emptyList()), module))
    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), MeteringViewModel::class, null, ::createMeteringViewModel, factoryKind, emptyList()), module))

    val settingsInstance = qj.b_2.k(un.a_2(rootScope.a(), SettingsViewModel::class, null, ::createSettingsViewModel, singletonKind, emptyList()), module)
    if (module.e()) {
        module.g(settingsInstance)
    }
    un.d(module, settingsInstance)

    val paywallAccessInstance = qj.b_2.k(un.a_2(rootScope.a(), PaywallAccessViewModel::class, null, ::createPaywallAccessViewModel, singletonKind, emptyList()), module)
    if (module.e()) {
        module.g(paywallAccessInstance)
    }
    un.d(module, paywallAccessInstance)

    // Created at start regardless of the module setting.
    val dialogInstance = wn.e(un.a_2(rootScope.a(), DialogViewModel::class, null, ::createDialogViewModel, singletonKind, emptyList()))
    module.f(dialogInstance)
    module.g(dialogInstance)
    un.d(module, dialogInstance)

    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), PaywallPurchaseViewModel::class, null, ::createPaywallPurchaseViewModel, factoryKind, emptyList()), module))

    val paywallInstance = qj.b_2.k(un.a_2(rootScope.a(), PaywallViewModel::class, null, ::createPaywallViewModel, singletonKind, emptyList()), module)
    if (module.e()) {
        module.g(paywallInstance)
    }
    un.d(module, paywallInstance)

    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), PurchaseViewModel::class, null, ::createPurchaseViewModel, factoryKind, emptyList()), module))
    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), OnboardingViewModel::class, null, ::createOnboardingViewModel, factoryKind, emptyList()), module))

    val antiFraudInstance = qj.b_2.k(un.a_2(rootScope.a(), AntiFraudViewModel::class, null, ::createAntiFraudViewModel, singletonKind, emptyList()), module)
    if (module.e()) {
        module.g(antiFraudInstance)
    }
    un.d(module, antiFraudInstance)

    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), ArticleViewModel::class, null, ::createArticleViewModel, factoryKind, emptyList()), module))
    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), TextToSpeechViewModel::class, null, ::createTextToSpeechViewModel, factoryKind, emptyList()), module))
    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), TopicPageMapper::class, null, ::createTopicPageMapper, factoryKind, emptyList()), module))
    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), MyNewsTopicsMapper::class, null, ::createMyNewsTopicsMapper, factoryKind, emptyList()), module))
    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), AdViewModel::class, null, ::createAdViewModel, factoryKind, emptyList()), module))
    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), TrackingLogViewModel::class, null, ::createTrackingLogViewModel, factoryKind, emptyList()), module))
    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), SharingViewModel::class, null, ::createSharingViewModel, factoryKind, emptyList()), module))
    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), InAppReviewViewModel::class, null, ::createInAppReviewViewModel, factoryKind, emptyList()), module))

    val audioPlayerInstance = qj.b_2.k(un.a_2(rootScope.a(), AudioPlayerViewModel::class, null, ::createAudioPlayerViewModel, singletonKind, emptyList()), module)
    if (module.e()) {
        module.g(audioPlayerInstance)
    }
    un.d(module, audioPlayerInstance)

    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), MyNewsViewModel::class, null, ::createMyNewsViewModel, factoryKind, emptyList()), module))

    val navigationInstance = qj.b_2.k(un.a_2(rootScope.a(), NavigationViewModel::class, null, ::createNavigationViewModel, singletonKind, emptyList()), module)
    if (module.e()) {
        module.g(navigationInstance)
    }
    un.d(module, navigationInstance)

    val routerInstance = qj.b_2.k(un.a_2(rootScope.a(), Router::class, null, ::createRouter, singletonKind, emptyList()), module)
    if (module.e()) {
        module.g(routerInstance)
    }
    un.d(module, routerInstance)

    un.d(module, qj.b_2.j(un.a_2(rootScope.a(), AuthorPageViewModel::class, null, ::createAuthorPageViewModel, factoryKind, emptyList()), module))

    val authorizationInstance = qj.b_2.k(un.a_2(rootScope.a(), AuthorizationViewModel::class, null, ::createAuthorizationViewModel, singletonKind, emptyList()), module)
    if (module.e()) {
        module.g(authorizationInstance)
    }
    un.d(module, authorizationInstance)

    val activityHolderInstance = qj.b_2.k(un.a_2(rootScope.a(), ActivityHolder::class, null, ::provideActivityHolder, singletonKind, emptyList()), module)
    if (module.e()) {
        module.g(activityHolderInstance)
    }
    un.d(module, activityHolderInstance)

    val oAuthControllerImplInstance = qj.b_2.k(un.a_2(rootScope.a(), OAuthControllerImpl::class, null, ::createOAuthController, singletonKind, emptyList()), module)
    if (module.e()) {
        module.g(oAuthControllerImplInstance)
    }
    un.d(module, oAuthControllerImplInstance)

    val oAuthControllerInstance = qj.b_2.k(un.a_2(rootScope.a(), OAuthController::class, null, ::provideOAuthController, singletonKind, emptyList()), module)
    if (module.e()) {
        module.g(oAuthControllerInstance)
    }
    un.d(module, oAuthControllerInstance)

    val oAuthResultHandlerInstance = qj.b_2.k(un.a_2(rootScope.a(), OAuthResultHandler::class, null, ::provideOAuthResultHandler, singletonKind, emptyList()), module)
    if (module.e()) {
        module.g(oAuthResultHandlerInstance)
    }
    un.d(module, oAuthResultHandlerInstance)

    // Created at start regardless of the module setting.
    val appStartInstance = wn.e(un.a_2(rootScope.a(), AppStartViewModel::class, null, ::createAppStartViewModel, singletonKind, emptyList()))
    module.f(appStartInstance)
    module.g(appStartInstance)
    un.d(module, appStartInstance)

    val articleAudioInstance = qj.b_2.k(un.a_2(rootScope.a(), ArticleAudioViewModel::class, null, ::createArticleAudioViewModel, singletonKind, emptyList()), module)
    if (module.e()) {
        module.g(articleAudioInstance)
    }
    un.d(module, articleAudioInstance)
}

/**
 * UIHelper is an object, so this factory returns the same object on every lookup despite its
 * factory kind.
 */
private fun createUiHelper(scope: fo.a_2, parameters: ao.a_2): UIHelper = UIHelper

private fun createMotionController(scope: fo.a_2, parameters: ao.a_2): MotionController =
    MotionController(scope.b(Context::class, null, null))

/**
 * Parameter 0 is passed after parameter 1 in the constructor call below. For parameters ("a",
 * "b"), TopicFeedViewModel receives "b" as its third argument and "a" as its fourth. Changing the
 * order here or at the call sites swaps the two values.
 */
private fun createTopicFeedViewModel(scope: fo.a_2, parameters: ao.a_2): TopicFeedViewModel {
    val first = parameters.a<String>(0, String::class)
    val second = parameters.a<String>(1, String::class)
    return TopicFeedViewModel(
        scope.b(ContentRepository::class, null, null),
        AnalyticsFacade,
        second,
        first,
        scope.b(AuthorizationViewModel::class, null, null),
        scope.b(Router::class, null, null),
        scope.b(DialogViewModel::class, null, null),
        el.a1_2.a(),
    )
}

private fun createRessortViewModel(scope: fo.a_2, parameters: ao.a_2): RessortViewModel {
    // The name must be supplied at position 0 when requesting this view model. Because the entry
    // is a factory, each request gets its own instance bound to the name it passed.
    val ressortName = parameters.a<String>(0, String::class)
    return RessortViewModel(
        scope.b(BookmarkRepository::class, null, null),
        scope.b(AuthorizationViewModel::class, null, null),
        ressortName,
        scope.b(PaywallAccessViewModel::class, null, null),
        scope.b(EmailConfirmationViewModel::class, null, null),
        AnalyticsFacade,
    )
}

private fun createDeeplinkRouter(scope: fo.a_2, parameters: ao.a_2): DeeplinkRouter =
    DeeplinkRouter(scope.b(DeeplinkHelper::class, null, null))

private fun createOfferViewModel(scope: fo.a_2, parameters: ao.a_2): OfferViewModel =
    OfferViewModel(
        scope.b(PurchaseController::class, null, null),
        scope.b(PaywallRepository::class, null, null),
        scope.b(PriceHelper::class, null, null),
        el.a1_2.a(),
    )

private fun createPrivacySettingsViewModel(scope: fo.a_2, parameters: ao.a_2): PrivacySettingsViewModel =
    PrivacySettingsViewModel(
        scope.b(ConsentHelper::class, null, null),
        scope.b(ConsentRepository::class, null, null),
        scope.b(AuthorizationViewModel::class, null, null),
        scope.b(PreferencesDataSource::class, null, null),
    )

private fun createNotificationViewModel(scope: fo.a_2, parameters: ao.a_2): NotificationViewModel =
    NotificationViewModel(
        scope.b(NotificationChannelController::class, null, null),
        scope.b(StartupHelper::class, null, null),
    )

/**
 * InAppReviewViewModel is a factory entry, so the instance held by this singleton is not the one
 * handed to other requesters.
 */
private fun createArticlesViewModel(scope: fo.a_2, parameters: ao.a_2): ArticlesViewModel =
    ArticlesViewModel(
        scope.b(NewsItemMapper::class, null, null),
        scope.b(PreferencesDataSource::class, null, null),
        scope.b(InAppReviewViewModel::class, null, null),
        scope.b(ContentRepository::class, null, null),
        scope.b(AntiFraudViewModel::class, null, null),
        scope.b(PaywallViewModel::class, null, null),
    )

private fun createAccountViewModel(scope: fo.a_2, parameters: ao.a_2): AccountViewModel =
    AccountViewModel(
        scope.b(EmailConfirmationViewModel::class, null, null),
        scope.b(PaywallRepository::class, null, null),
        scope.b(PurchaseController::class, null, null),
        scope.b(AuthorizationViewModel::class, null, null),
    )

private fun createSubscriptionsViewModel(scope: fo.a_2, parameters: ao.a_2): SubscriptionsViewModel =
    SubscriptionsViewModel(
        scope.b(PurchaseController::class, null, null),
        scope.b(Router::class, null, null),
        scope.b(ProductsController::class, null, null),
        scope.b(AuthorizationViewModel::class, null, null),
        scope.b(PaywallRepository::class, null, null),
        el.a1_2.a(),
    )

/**
 * Each TeaserViewModel is new, but the ArticlesViewModel and NavigationViewModel it receives are
 * the shared singletons.
 */
private fun createTeaserViewModel(scope: fo.a_2, parameters: ao.a_2): TeaserViewModel =
    TeaserViewModel(
        scope.b(ArticlesViewModel::class, null, null),
        scope.b(ContentRepository::class, null, null),
        scope.b(NavigationViewModel::class, null, null),
        el.a1_2.b(),
    )

private fun createRentezaViewModel(scope: fo.a_2, parameters: ao.a_2): RentezaViewModel =
    RentezaViewModel(
        pn.b_2.a(scope),
        scope.b(ContentRepository::class, null, null),
        scope.b(ConsentHelper::class, null, null),
        scope.b(PreferencesDataSource::class, null, null),
    )

private fun createMainViewModel(scope: fo.a_2, parameters: ao.a_2): MainViewModel =
    MainViewModel(
        scope.b(PreferencesDataSource::class, null, null),
        scope.b(StartupHelper::class, null, null),
        DeeplinkHelper,
    )

private fun createRouteStore(scope: fo.a_2, parameters: ao.a_2): RouteStore = RouteStore()

private fun createBookmarksViewModel(scope: fo.a_2, parameters: ao.a_2): BookmarksViewModel =
    BookmarksViewModel(
        scope.b(BookmarkRepository::class, null, null),
        scope.b(AuthorizationViewModel::class, null, null),
        scope.b(EmailConfirmationViewModel::class, null, null),
        AnalyticsFacade,
    )

private fun createConsentViewModel(scope: fo.a_2, parameters: ao.a_2): ConsentViewModel =
    ConsentViewModel(scope.b(ConsentHelper::class, null, null))

private fun createWebViewModel(scope: fo.a_2, parameters: ao.a_2): WebViewModel =
    WebViewModel(
        AnalyticsFacade,
        scope.b(ConsentHelper::class, null, null),
        scope.b(RepositoryHelper::class, null, null),
        scope.b(ArticlesViewModel::class, null, null),
        scope.b(DeeplinkHelper::class, null, null),
        scope.b(EmailConfirmationViewModel::class, null, null),
        scope.b(MetaRepository::class, null, null),
        scope.b(PreferencesDataSource::class, null, null),
    )

private fun createPodcastSeriesViewModel(scope: fo.a_2, parameters: ao.a_2): PodcastSeriesViewModel =
    PodcastSeriesViewModel(scope.b(PodcastRepository::class, null, null))

private fun createPodcastDownloadViewModel(scope: fo.a_2, parameters: ao.a_2): PodcastDownloadViewModel =
    PodcastDownloadViewModel()

private fun createToolbarViewModel(scope: fo.a_2, parameters: ao.a_2): ToolbarViewModel = ToolbarViewModel()

private fun createPreferencesViewModel(scope: fo.a_2, parameters: ao.a_2): PreferencesViewModel =
    PreferencesViewModel(scope.b(PreferencesDataSource::class, null, null))

private fun createThemeViewModel(scope: fo.a_2, parameters: ao.a_2): ThemeViewModel =
    ThemeViewModel(
        scope.b(StartupHelper::class, null, null),
        scope.b(PreferencesDataSource::class, null, null),
    )

private fun createOfflineViewModel(scope: fo.a_2, parameters: ao.a_2): OfflineViewModel =
    OfflineViewModel(
        scope.b(OfflineHelper::class, null, null),
        scope.b(EmailConfirmationViewModel::class, null, null),
        scope.b(PreferencesDataSource::class, null, null),
    )

private fun createMeteringViewModel(scope: fo.a_2, parameters: ao.a_2): MeteringViewModel =
    MeteringViewModel(
        scope.b(MeteringController::class, null, null),
        scope.b(ProductsController::class, null, null),
    )

/**
 * SettingsViewModel is a singleton while AccountViewModel is a factory. The AccountViewModel held
 * here is therefore a separate instance from the ones other screens request.
 */
private fun createSettingsViewModel(scope: fo.a_2, parameters: ao.a_2): SettingsViewModel =
    SettingsViewModel(
        scope.b(AccountViewModel::class, null, null),
        scope.b(AuthorizationViewModel::class, null, null),
        scope.b(PreferencesDataSource::class, null, null),
        scope.b(MetaRepository::class, null, null),
    )

private fun createPaywallAccessViewModel(scope: fo.a_2, parameters: ao.a_2): PaywallAccessViewModel =
    PaywallAccessViewModel(
        scope.b(MeteringController::class, null, null),
        scope.b(ProductsController::class, null, null),
    )

/**
 * DialogViewModel is also resolved by TopicFeedViewModel, AntiFraudViewModel, SharingViewModel and
 * MyNewsViewModel. Because it is a singleton, all of them share this one instance.
 */
private fun createDialogViewModel(scope: fo.a_2, parameters: ao.a_2): DialogViewModel =
    DialogViewModel(pn.b_2.a(scope))

private fun createPaywallPurchaseViewModel(scope: fo.a_2, parameters: ao.a_2): PaywallPurchaseViewModel =
    PaywallPurchaseViewModel(AnalyticsFacade)

private fun createPaywallViewModel(scope: fo.a_2, parameters: ao.a_2): PaywallViewModel =
    PaywallViewModel(
        AnalyticsFacade,
        scope.b(PurchaseController::class, null, null),
        scope.b(ProductsController::class, null, null),
        scope.b(PaywallRepository::class, null, null),
        scope.b(AuthorizationViewModel::class, null, null),
        scope.b(PriceHelper::class, null, null),
        scope.b(PreferencesDataSource::class, null, null),
        scope.b(ComposerLauncher::class, null, null),
        scope.b(ComposerRepository::class, null, null),
        el.a1_2.a(),
    )

private fun createPurchaseViewModel(scope: fo.a_2, parameters: ao.a_2): PurchaseViewModel =
    PurchaseViewModel(scope.b(PurchaseController::class, null, null), el.a1_2.a())

private fun createOnboardingViewModel(scope: fo.a_2, parameters: ao.a_2): OnboardingViewModel =
    OnboardingViewModel(
        scope.b(PreferencesDataSource::class, null, null),
        scope.b(StartupHelper::class, null, null),
        scope.b(ConsentHelper::class, null, null),
    )

private fun createAntiFraudViewModel(scope: fo.a_2, parameters: ao.a_2): AntiFraudViewModel =
    AntiFraudViewModel(
        scope.b(CappingController::class, null, null),
        scope.b(DialogViewModel::class, null, null),
        scope.b(DeeplinkHelper::class, null, null),
        el.a1_2.a(),
    )

private fun createArticleViewModel(scope: fo.a_2, parameters: ao.a_2): ArticleViewModel =
    ArticleViewModel(
        scope.b(ConsentHelper::class, null, null),
        scope.b(ContentRepository::class, null, null),
        scope.b(ArticlesViewModel::class, null, null),
        scope.b(NetworkHelper::class, null, null),
        scope.b(DeeplinkHelper::class, null, null),
        scope.b(TopicPageMapper::class, null, null),
        ImageLoadingHelper,
        AnalyticsFacade,
        scope.b(PaywallViewModel::class, null, null),
        scope.b(PurchaseController::class, null, null),
        scope.b(ProductsController::class, null, null),
        scope.b(EmailConfirmationViewModel::class, null, null),
        scope.b(ArticleLinkResolver::class, null, null),
        el.a1_2.a(),
    )

private fun createTextToSpeechViewModel(scope: fo.a_2, parameters: ao.a_2): TextToSpeechViewModel =
    TextToSpeechViewModel(
        scope.b(AudioController::class, null, null),
        scope.b(ContentRepository::class, null, null),
        scope.b(Router::class, null, null),
        AnalyticsFacade,
    )

private fun createTopicPageMapper(scope: fo.a_2, parameters: ao.a_2): TopicPageMapper = TopicPageMapper()

private fun createMyNewsTopicsMapper(scope: fo.a_2, parameters: ao.a_2): MyNewsTopicsMapper = MyNewsTopicsMapper()

private fun createAdViewModel(scope: fo.a_2, parameters: ao.a_2): AdViewModel =
    AdViewModel(scope.b(AdMobHelper::class, null, null))

private fun createTrackingLogViewModel(scope: fo.a_2, parameters: ao.a_2): TrackingLogViewModel =
    TrackingLogViewModel(scope.b(TrackingLogStore::class, null, null))

private fun createSharingViewModel(scope: fo.a_2, parameters: ao.a_2): SharingViewModel =
    SharingViewModel(
        scope.b(ShareHelper::class, null, null),
        scope.b(DialogViewModel::class, null, null),
        AnalyticsFacade,
        scope.b(ArticleRepository::class, null, null),
        scope.b(PreferencesDataSource::class, null, null),
        scope.b(Router::class, null, null),
    )

private fun createInAppReviewViewModel(scope: fo.a_2, parameters: ao.a_2): InAppReviewViewModel =
    InAppReviewViewModel(scope.b(PreferencesDataSource::class, null, null))

private fun createAudioPlayerViewModel(scope: fo.a_2, parameters: ao.a_2): AudioPlayerViewModel =
    AudioPlayerViewModel(scope.b(AudioController::class, null, null))

private fun createMyNewsViewModel(scope: fo.a_2, parameters: ao.a_2): MyNewsViewModel =
    MyNewsViewModel(
        scope.b(ContentRepository::class, null, null),
        scope.b(AuthorizationViewModel::class, null, null),
        scope.b(DialogViewModel::class, null, null),
        scope.b(Router::class, null, null),
        AnalyticsFacade,
        scope.b(TopicPageMapper::class, null, null),
        scope.b(MyNewsTopicsMapper::class, null, null),
    )

private fun createNavigationViewModel(scope: fo.a_2, parameters: ao.a_2): NavigationViewModel =
    NavigationViewModel(
        scope.b(ArticlesViewModel::class, null, null),
        scope.b(DeeplinkHelper::class, null, null),
    )

/**
 * Router is a singleton holding the ActivityHolder object. The view models that take a Router
 * therefore all share one.
 */
private fun createRouter(scope: fo.a_2, parameters: ao.a_2): Router =
    Router(scope.b(ActivityHolder::class, null, null))

private fun createAuthorPageViewModel(scope: fo.a_2, parameters: ao.a_2): AuthorPageViewModel {
    // Positions 0 and 1 reach the constructor in the same order, unlike the TopicFeedViewModel
    // factory.
    val first = parameters.b<String>(0)
    val second = parameters.b<String>(1)
    return AuthorPageViewModel(scope.b(ContentRepository::class, null, null), AnalyticsFacade, first, second)
}

/**
 * This singleton receives OfferViewModel, which is a factory entry. It therefore keeps its own
 * OfferViewModel for as long as it lives, separate from any OfferViewModel requested elsewhere.
 */
private fun createAuthorizationViewModel(scope: fo.a_2, parameters: ao.a_2): AuthorizationViewModel =
    AuthorizationViewModel(
        scope.b(AuthorizationRepository::class, null, null),
        scope.b(PaywallRepository::class, null, null),
        scope.b(OAuthResultHandler::class, null, null),
        scope.b(OfflineHelper::class, null, null),
        scope.b(PreferencesDataSource::class, null, null),
        scope.b(BookmarkRepository::class, null, null),
        scope.b(MetaRepository::class, null, null),
        scope.b(CappingController::class, null, null),
        scope.b(ProductsController::class, null, null),
        scope.b(OfferViewModel::class, null, null),
        scope.b(RentezaViewModel::class, null, null),
        scope.b(ComposerRepository::class, null, null),
        el.a1_2.a(),
    )

/**
 * ActivityHolder is an object. Router receives this same object, which currentLoginLauncher and
 * currentLogoutLauncher also read directly.
 */
private fun provideActivityHolder(scope: fo.a_2, parameters: ao.a_2): ActivityHolder = ActivityHolder

private fun createOAuthController(scope: fo.a_2, parameters: ao.a_2): OAuthControllerImpl {
    // Preferences are resolved once here and captured by the token-secret and auth-state lambdas.
    // Every other dependency is looked up inside its lambda body. As a result,
    // AuthorizationRepository and MetaRepository are not created together with the controller,
    // only on the first call that needs them.
    val preferences = scope.b<PreferencesDataSource>(PreferencesDataSource::class, null, null)
    return OAuthControllerImpl(
        km.k(pn.b_2.a(scope)),
        OAuthConfig(
            "OAUTH_CLIENT_ID",
            "example.newsapp:/oauth2redirect",
            "logout?service=example.newsapp.logout:/oauth2redirect",
            "https://id.newsapp.example",
            "https://id.staging.newsapp.example",
        ),
        { loadTokenExchangeSecret(preferences) },
        { loadAuthState(preferences) },
        { authState -> saveAuthState(preferences, authState) },
        { logoutUri -> createLogoutIntent(scope, logoutUri) },
        { logoutLocally(scope) },
        { isProductionStage(scope) },
        { isDarkModeEnabled(scope) },
        { currentLoginLauncher() },
        { currentLogoutLauncher() },
    )
}

private fun loadTokenExchangeSecret(preferences: PreferencesDataSource): String? =
    preferences.tokenExchangeRequestSecret

// Rebuilds the AppAuth state that was stored as JSON in the preferences.
private fun loadAuthState(preferences: PreferencesDataSource): km.b_2? {
    // With nothing stored, there is no state to rebuild. This is also the result after
    // saveAuthState has been given null.
    val serialized = preferences.authState ?: return null
    y.c(serialized, "jsonStr cannot be null or empty")
    // A stored string that is not valid JSON makes the org.json constructor throw JSONException,
    // and nothing here catches it.
    val json = JSONObject(serialized)
    val state = km.b_2()
    // Key names are looked up exactly as written, including the m-prefixed ones. Renaming one
    // leaves any value already stored in the preferences under the old name unread.
    state.a = n1_2.p("refreshToken", json)
    state.b = n1_2.p("scope", json)
    if (json.has("config")) {
        state.c = com.google.firebase.messaging.m.c(json.getJSONObject("config"))
    }
    if (json.has("mAuthorizationException")) {
        state.g = AuthorizationException.e(json.getJSONObject("mAuthorizationException"))
    }
    if (json.has("lastAuthorizationResponse")) {
        state.d = km.h.E(json.getJSONObject("lastAuthorizationResponse"))
    }
    if (json.has("mLastTokenResponse")) {
        val tokenJson = json.getJSONObject("mLastTokenResponse")
        // A token response stored without its request makes the whole restore return null. The
        // refresh token and scope already read above are then dropped too; no partial state is
        // returned.
        if (!tokenJson.has("request")) {
            wh.i0_2.k("token request not provided and not found in JSON")
            return null
        }
        val requestJson = tokenJson.getJSONObject("request")
        y.d(requestJson, "json object cannot be null")
        val tokenRequest = km.w_2(
            com.google.firebase.messaging.m.c(requestJson.getJSONObject("configuration")),
            n1_2.o("clientId", requestJson),
            n1_2.p("nonce", requestJson),
            n1_2.o("grantType", requestJson),
            n1_2.t("redirectUri", requestJson),
            n1_2.p("scope", requestJson),
            n1_2.p("authorizationCode", requestJson),
            n1_2.p("refreshToken", requestJson),
            n1_2.p("codeVerifier", requestJson),
            n1_2.r("additionalParameters", requestJson),
        )
        state.e = km.x(
            tokenRequest,
            n1_2.p("token_type", tokenJson),
            n1_2.p("access_token", tokenJson),
            n1_2.k("expires_at", tokenJson),
            n1_2.p("id_token", tokenJson),
            n1_2.p("refresh_token", tokenJson),
            n1_2.p("scope", tokenJson),
            n1_2.r("additionalParameters", tokenJson),
        )
    }
    if (json.has("lastRegistrationResponse")) {
        val registrationJson = json.getJSONObject("lastRegistrationResponse")
        y.d(registrationJson, "json cannot be null")
        // The registration response follows the same rule as the token response. If its request is
        // missing, the whole restored state is discarded and null is returned.
        if (!registrationJson.has("request")) {
            wh.i0_2.k("registration request not found in JSON")
            return null
        }
        val requestJson = registrationJson.getJSONObject("request")
        y.d(requestJson, "json must not be null")
        val configuration = com.google.firebase.messaging.m.c(requestJson.getJSONObject("configuration"))
        // A missing redirect_uris field is handled differently from a missing request. It throws
        // out of loadAuthState instead of returning null, so whoever invokes the auth-state loader
        // lambda receives the exception.
        if (!requestJson.has("redirect_uris")) {
            throw JSONException("field \"redirect_uris\" not found in json object")
        }
        val redirectArray: JSONArray? = requestJson.getJSONArray("redirect_uris")
        val redirectUris = ArrayList<Uri>()
        if (redirectArray != null) {
            // Each element goes through toString before Uri.parse, so non-string entries are taken
            // in their text form. An empty array yields an empty list.
            for (i in 0 until redirectArray.length()) {
                redirectUris.add(Uri.parse(redirectArray.get(i).toString()))
            }
        }
        val registrationRequest = km.t(
            configuration,
            redirectUris,
            n1_2.q("response_types", requestJson),
            n1_2.q("grant_types", requestJson),
            n1_2.p("subject_type", requestJson),
            n1_2.t("jwks_uri", requestJson),
            n1_2.j("jwks", requestJson),
            n1_2.p("token_endpoint_auth_method", requestJson),
            n1_2.r("additionalParameters", requestJson),
        )
        state.f = km.u(
            registrationRequest,
            n1_2.o("client_id", registrationJson),
            n1_2.k("client_id_issued_at", registrationJson),
            n1_2.p("client_secret", registrationJson),
            n1_2.k("client_secret_expires_at", registrationJson),
            n1_2.p("registration_access_token", registrationJson),
            n1_2.t("registration_client_uri", registrationJson),
            n1_2.p("token_endpoint_auth_method", registrationJson),
            n1_2.r("additionalParameters", registrationJson),
        )
    }
    return state
}

private fun saveAuthState(preferences: PreferencesDataSource, authState: km.b_2?) {
    // A null state writes null, so the next loadAuthState call returns null without parsing
    // anything.
    preferences.authState = authState?.d()
}

private fun createLogoutIntent(scope: fo.a_2, logoutUri: String): Intent {
    val intent = Intent(pn.b_2.a(scope), LogoutActivity::class.java)
    // The logout URI travels as a string extra under this key. The code that reads the intent in
    // LogoutActivity must use the same key.
    intent.putExtra("logout_uri_param_name", logoutUri)
    return intent
}

private fun logoutLocally(scope: fo.a_2) {
    scope.b<AuthorizationRepository>(AuthorizationRepository::class, null, null).tryLogoutLocally()
}

private fun isProductionStage(scope: fo.a_2): Boolean =
    scope.b<MetaRepository>(MetaRepository::class, null, null).stage.stageName ==
        StageEnvironment.PROD.toStage().stageName

/**
 * Read from the context on every call, so a theme change after the controller is created is still
 * picked up.
 */
private fun isDarkModeEnabled(scope: fo.a_2): Boolean = UIHelper.isDarkModeEnabled(pn.b_2.a(scope))

/**
 * The launcher comes from whichever activity ActivityHolder holds when the lambda runs, not the
 * one present at controller creation. With no current activity, the result is null.
 */
private fun currentLoginLauncher(): ActivityResultLauncher<Intent>? =
    ActivityHolder.currentActivity()?.loginLauncher()

/**
 * Same lookup as for login: the activity current at call time supplies the launcher, and the
 * result is null when there is none.
 */
private fun currentLogoutLauncher(): ActivityResultLauncher<Intent>? =
    ActivityHolder.currentActivity()?.logoutLauncher()

private fun provideOAuthController(scope: fo.a_2, parameters: ao.a_2): OAuthController =
    scope.b(OAuthControllerImpl::class, null, null)

private fun provideOAuthResultHandler(scope: fo.a_2, parameters: ao.a_2): OAuthResultHandler =
    scope.b(OAuthControllerImpl::class, null, null)

/**
 * Building this view model resolves AuthorizationViewModel, BookmarksViewModel,
 * PrivacySettingsViewModel, SubscriptionsViewModel and MeteringViewModel, so each of them is
 * created along with it. Through AuthorizationViewModel's OAuthResultHandler, OAuthControllerImpl
 * is created as well.
 */
private fun createAppStartViewModel(scope: fo.a_2, parameters: ao.a_2): AppStartViewModel =
    AppStartViewModel(
        scope.b(AuthorizationViewModel::class, null, null),
        scope.b(BookmarksViewModel::class, null, null),
        scope.b(StartupHelper::class, null, null),
        scope.b(PrivacySettingsViewModel::class, null, null),
        scope.b(SubscriptionsViewModel::class, null, null),
        scope.b(MeteringViewModel::class, null, null),
        AnalyticsFacade,
        scope.b(PaywallRepository::class, null, null),
        scope.b(MetaRepository::class, null, null),
        scope.b(ComposerRepository::class, null, null),
    )

private fun createArticleAudioViewModel(scope: fo.a_2, parameters: ao.a_2): ArticleAudioViewModel =
    ArticleAudioViewModel(scope.b(AudioController::class, null, null))
