/*
 * Declares the app's Koin root module. Each entry in declareDefinitions ties a type to one of the
 * private builder functions below. A builder resolves its constructor arguments from the
 * container, reads call-site parameters where needed, or passes objects such as AnalyticsFacade
 * and coroutine dispatchers directly. Singles are built on first lookup, apart from the two marked
 * createdAtStart. Building the eager AppStartViewModel also builds AuthorizationViewModel,
 * BookmarksViewModel, PrivacySettingsViewModel, SubscriptionsViewModel and their dependencies. The
 * OAuth part builds one OAuthControllerImpl around AppAuth's AuthorizationService, exposes it
 * under two more types, and gives it callbacks that read preferences, the stage and the held
 * activity each time they run.
 */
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
import app.article.detail.ArticleAudioViewModel
import app.article.state.ArticleViewModel
import app.article.state.ArticlesViewModel
import audioplayer.AudioPlayerViewModel
import audio.FragmentLifecycleHook
import app.author.presentation.AuthorPageViewModel
import auth.AuthorizationViewModel
import bookmarks.presentation.BookmarksViewModel
import app.paywall.composer.ComposerLauncher
import util.NewsItemMapper
import app.config.Environment
import dialog.DialogViewModel
import app.topic.TopicsViewModel
import app.topic.TopicViewModel
import com.squareup.moshi.Moshi
import app.main.MainViewModel
import app.main.LaunchViewModel
import app.mynews.network.MyNewsApi
import app.textsize.TextSizeViewModel
import app.activity.bridge.OfflineModeViewModel
import paywall.PaywallFragmentViewModel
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
import app.preferences2.PreferencesViewModel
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
import app.state.DeeplinkViewModel
import app.state.DrawerViewModel
import app.state.BaseActivityViewModel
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationService
import net.openid.appauth.connectivity.DefaultConnectionBuilder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import java.net.HttpURLConnection
import java.net.URL

/**
 * Dependency definitions of the app: view models, controllers and the OAuth setup.
 */
object AppModules {
/**
 * Passing false leaves every single here lazy unless its own entry sets createdAtStart. Starting
 * Koin with this module needs an Android application registered with Koin, because the eager
 * DialogViewModel calls androidApplication() while the module loads.
 */
val rootModule: Module = module(false, ::declareDefinitions)
}

/**
 * Factory entries give a new instance on every lookup; single entries are built
 * once and shared by everything that resolves them. Changing an entry's kind changes whether its
 * state is shared. For example, the single ArticlesViewModel is the same object inside
 * TeaserViewModel, WebViewModel, NavigationViewModel and ArticleViewModel.
 */
private fun declareDefinitions(module: Module) {
    // The order of entries does not decide build order: a definition is built when something first
    // resolves it, so an entry may depend on one declared further down. UIHelper is returned as
    // the object itself, so this factory yields the same instance on every lookup.
    module.factory { createUiHelper(this, it) }
    module.factory { createMotionController(this, it) }
    // Callers must pass two String parameters; a lookup without them cannot build the
    // TopicViewModel.
    module.factory { createTopicFeedViewModel(this, it) }
    // Callers pass one String parameter, the ressort name, which becomes the third constructor
    // argument.
    module.factory { createRessortViewModel(this, it) }
    module.factory { createDeeplinkRouter(this, it) }
    // Each lookup builds a new OfferViewModel. The AuthorizationViewModel single keeps the one it
    // received on its first build.
    module.factory { createOfferViewModel(this, it) }

    // Each singleton from here on is created at start only when the module is createdAtStart.
    // DialogViewModel and AppStartViewModel further down are created at start unconditionally.
    module.single { createPrivacySettingsViewModel(this, it) }

    // A new NotificationViewModel on each lookup. Its NotificationChannelController and
    // StartupHelper are whatever the container holds for those types.
    module.factory { createNotificationViewModel(this, it) }

    // The first lookup of ArticlesViewModel also builds the PaywallViewModel and
    // AntiFraudViewModel singles, and through PaywallViewModel the AuthorizationViewModel, if they
    // do not exist yet.
    module.single { createArticlesViewModel(this, it) }

    // A new AccountViewModel per lookup, except inside the SettingsViewModel single, which keeps
    // the one built for it.
    module.factory { createAccountViewModel(this, it) }

    // This single is built during start, because the eager AppStartViewModel resolves it.
    module.single { createSubscriptionsViewModel(this, it) }

    module.factory { createTeaserViewModel(this, it) }

    // Usually first built when AuthorizationViewModel resolves it, which happens during start
    // through AppStartViewModel.
    module.single { createRentezaViewModel(this, it) }

    // MainViewModel is a single. LaunchViewModel below takes the same three arguments but is a
    // factory.
    module.single { createMainViewModel(this, it) }

    // One DrawerViewModel with no dependencies, so every holder shares its state.
    module.single { createRouteStore(this, it) }

    // Built during start, because AppStartViewModel resolves it.
    module.single { createBookmarksViewModel(this, it) }

    module.factory { createConsentViewModel(this, it) }
    // Each WebViewModel is new but receives the shared ArticlesViewModel single.
    module.factory { createWebViewModel(this, it) }

    module.single { createPodcastSeriesViewModel(this, it) }

    // A single without dependencies, so download state held in it is shared by all screens that
    // resolve it.
    module.single { createPodcastDownloadViewModel(this, it) }

    // One ToolbarViewModel shared by all screens that resolve it.
    module.single { createToolbarViewModel(this, it) }

    module.factory { createPreferencesViewModel(this, it) }
    module.factory { createThemeViewModel(this, it) }
    module.factory { createOfflineViewModel(this, it) }
    // AppStartViewModel keeps the MeteringViewModel built for it at start. Every other lookup gets
    // a separate instance.
    module.factory { createMeteringViewModel(this, it) }

    // Holds the AccountViewModel created on its first build for as long as the single lives.
    module.single { createSettingsViewModel(this, it) }

    module.single { createPaywallAccessViewModel(this, it) }

    // Created at start regardless of the module setting.
    module.single(createdAtStart = true) { createDialogViewModel(this, it) }

    // A new PaywallPurchaseViewModel per lookup, whereas the PaywallViewModel below is shared.
    module.factory { createPaywallPurchaseViewModel(this, it) }

    // Shared by ArticlesViewModel, ArticleViewModel and any screen that resolves it.
    module.single { createPaywallViewModel(this, it) }

    // A new PurchaseViewModel per lookup, each with the same PurchaseController from the
    // container.
    module.factory { createPurchaseViewModel(this, it) }
    // A new OnboardingViewModel per lookup.
    module.factory { createOnboardingViewModel(this, it) }

    // Single; it shares the DialogViewModel instance that is created at start.
    module.single { createAntiFraudViewModel(this, it) }

    // A new ArticleViewModel per lookup. Because the mapper entries below are factories, each
    // ArticleViewModel also gets its own TopicPageMapper.
    module.factory { createArticleViewModel(this, it) }
    module.factory { createTextToSpeechViewModel(this, it) }
    // Factory: ArticleViewModel and TopicsViewModel each receive a separate mapper.
    module.factory { createTopicPageMapper(this, it) }
    module.factory { createMyNewsTopicsMapper(this, it) }
    // A new AdViewModel per lookup around the AdMobHelper from the container.
    module.factory { createAdViewModel(this, it) }
    module.factory { createTrackingLogViewModel(this, it) }
    module.factory { createSharingViewModel(this, it) }
    module.factory { createInAppReviewViewModel(this, it) }
    // Built with no arguments on first lookup and shared afterwards.
    module.single { tracking.CappingViewModel() }
    // The argument type is inferred from the PagerAdapterProvider constructor and resolved once,
    // when this single is first built.
    module.single { articlepager.PagerAdapterProvider(get()) }
    // Unlike the single above, the provider and its resolved argument are fetched again on each
    // lookup.
    module.factory { article.ArticleViewModelProvider(get()) }

    // One AudioPlayerViewModel shared around the AudioController.
    module.single { createAudioPlayerViewModel(this, it) }

    // A new TopicsViewModel per lookup, sharing the DialogViewModel and BaseActivityViewModel
    // singles.
    module.factory { createMyNewsViewModel(this, it) }

    // Shared with RessortViewModel instances; its own ArticlesViewModel is the same single they
    // receive.
    module.single { createNavigationViewModel(this, it) }

    // The shared BaseActivityViewModel that TopicViewModel, SubscriptionsViewModel,
    // TextToSpeechViewModel, SharingViewModel and TopicsViewModel resolve.
    module.single { createRouter(this, it) }

    module.factory { createAuthorPageViewModel(this, it) }

    // Single; first built during start through AppStartViewModel, which also builds the OAuth
    // controller it depends on.
    module.single { createAuthorizationViewModel(this, it) }

    module.single { provideActivityHolder(this, it) }

    // The only place OAuthControllerImpl is built; the two entries below look it up rather than
    // build their own.
    module.single { createOAuthController(this, it) }

    // Resolves the OAuthControllerImpl single, so OAuthController lookups get that same object.
    module.single { provideOAuthController(this, it) }

    // Also resolves the OAuthControllerImpl single, so the result handler given to
    // AuthorizationViewModel is the same controller.
    module.single { provideOAuthResultHandler(this, it) }

    // Created at start regardless of the module setting.
    module.single(createdAtStart = true) { createAppStartViewModel(this, it) }

    // One ArticleAudioViewModel shared around the AudioController.
    module.single { createArticleAudioViewModel(this, it) }

    // Injected by screens (TextSizeActivity, OfflineModeActivity, PaywallFragment, the launch
    // providers, ContentRepository) and registered nowhere before.
    module.factory { createTextSizeViewModel(this, it) }
    // A new OfflineModeViewModel per lookup, built with the same three dependencies as
    // OfflineViewModel.
    module.factory { createOfflineModeViewModel(this, it) }
    module.factory { createPaywallFragmentViewModel(this, it) }
    // A factory, unlike MainViewModel, so each caller gets its own LaunchViewModel.
    module.factory { createLaunchViewModel(this, it) }
    // Each lookup runs createMyNewsApi again, including its blocking header read.
    module.factory { createMyNewsApi(this, it) }
    // Injected by the podcast, article and author screens (FragmentDependencyProvider, KoinServiceProvider, ...).
    module.viewModel { FragmentLifecycleHook(get<AudioController>()) }
}

/**
 * Both arguments are ignored; the UIHelper object is returned as is.
 */
private fun createUiHelper(scope: Scope, parameters: ParametersHolder): UIHelper = UIHelper

/**
 * The Context comes from the container, so it exists only if Koin was started with an Android
 * context.
 */
private fun createMotionController(scope: Scope, parameters: ParametersHolder): MotionController =
    MotionController(scope.get(Context::class, null, null))

/**
 * Parameter 0 is passed after parameter 1 in the constructor call below. For parameters ("a",
 * "b"), TopicViewModel receives "b" as its third argument and "a" as its fourth. Changing the
 * order here or at the call sites swaps the two values.
 */
private fun createTopicFeedViewModel(scope: Scope, parameters: ParametersHolder): TopicViewModel {
    // elementAt reads the value at that index and expects it to be a String.
    val first = parameters.elementAt<String>(0, String::class)
    val second = parameters.elementAt<String>(1, String::class)
    // AnalyticsFacade and Dispatchers.IO are passed directly, not resolved, so container overrides
    // for those types do not reach this view model.
    return TopicViewModel(
        scope.get(ContentRepository::class, null, null),
        AnalyticsFacade,
        second,
        first,
        scope.get(AuthorizationViewModel::class, null, null),
        scope.get(BaseActivityViewModel::class, null, null),
        scope.get(DialogViewModel::class, null, null),
        Dispatchers.IO,
    )
}

/**
 * A new TeaserViewModel per lookup, sharing the AuthorizationViewModel and PaywallAccessViewModel
 * singles.
 */
private fun createRessortViewModel(scope: Scope, parameters: ParametersHolder): TeaserViewModel {
    // The only call-site parameter; a lookup without it cannot build the view model.
    val ressortName = parameters.elementAt<String>(0, String::class)
    return TeaserViewModel(
        scope.get(BookmarkRepository::class, null, null),
        scope.get(AuthorizationViewModel::class, null, null),
        ressortName,
        scope.get(PaywallAccessViewModel::class, null, null),
        scope.get(EmailConfirmationViewModel::class, null, null),
        AnalyticsFacade,
    )
}

/**
 * DeeplinkHelper is resolved through the container here, whereas createMainViewModel and
 * createLaunchViewModel name DeeplinkHelper directly.
 */
private fun createDeeplinkRouter(scope: Scope, parameters: ParametersHolder): DeeplinkViewModel =
    DeeplinkViewModel(scope.get(DeeplinkHelper::class, null, null))

/**
 * Runs its background work on Dispatchers.IO; PriceHelper and PaywallRepository come from the
 * container.
 */
private fun createOfferViewModel(scope: Scope, parameters: ParametersHolder): OfferViewModel =
    OfferViewModel(
        scope.get(PurchaseController::class, null, null),
        scope.get(PaywallRepository::class, null, null),
        scope.get(PriceHelper::class, null, null),
        Dispatchers.IO,
    )

/**
 * As a single, its state is shared with AppStartViewModel, which resolves it during start.
 */
private fun createPrivacySettingsViewModel(scope: Scope, parameters: ParametersHolder): PrivacySettingsViewModel =
    PrivacySettingsViewModel(
        scope.get(ConsentHelper::class, null, null),
        scope.get(ConsentRepository::class, null, null),
        scope.get(AuthorizationViewModel::class, null, null),
        scope.get(PreferencesDataSource::class, null, null),
    )

/**
 * Both dependencies come from the container on each build, since this is a factory.
 */
private fun createNotificationViewModel(scope: Scope, parameters: ParametersHolder): NotificationViewModel =
    NotificationViewModel(
        scope.get(NotificationChannelController::class, null, null),
        scope.get(StartupHelper::class, null, null),
    )

/**
 * The InAppReviewViewModel comes from a factory but is resolved once here, so this single keeps
 * that one instance while other lookups get new ones.
 */
private fun createArticlesViewModel(scope: Scope, parameters: ParametersHolder): ArticlesViewModel =
    ArticlesViewModel(
        scope.get(NewsItemMapper::class, null, null),
        scope.get(PreferencesDataSource::class, null, null),
        scope.get(InAppReviewViewModel::class, null, null),
        scope.get(ContentRepository::class, null, null),
        scope.get(AntiFraudViewModel::class, null, null),
        scope.get(PaywallViewModel::class, null, null),
    )

/**
 * Each build resolves the shared AuthorizationViewModel and EmailConfirmationViewModel but is
 * itself a new instance.
 */
private fun createAccountViewModel(scope: Scope, parameters: ParametersHolder): AccountViewModel =
    AccountViewModel(
        scope.get(EmailConfirmationViewModel::class, null, null),
        scope.get(PaywallRepository::class, null, null),
        scope.get(PurchaseController::class, null, null),
        scope.get(AuthorizationViewModel::class, null, null),
    )

/**
 * Both the PurchaseController and the ProductsController are resolved; its background work runs on
 * Dispatchers.IO.
 */
private fun createSubscriptionsViewModel(scope: Scope, parameters: ParametersHolder): SubscriptionsViewModel =
    SubscriptionsViewModel(
        scope.get(PurchaseController::class, null, null),
        scope.get(BaseActivityViewModel::class, null, null),
        scope.get(ProductsController::class, null, null),
        scope.get(AuthorizationViewModel::class, null, null),
        scope.get(PaywallRepository::class, null, null),
        Dispatchers.IO,
    )

/**
 * Each RessortViewModel is new, but the ArticlesViewModel and NavigationViewModel it receives are
 * the shared singletons.
 */
private fun createTeaserViewModel(scope: Scope, parameters: ParametersHolder): RessortViewModel =
    RessortViewModel(
        scope.get(ArticlesViewModel::class, null, null),
        scope.get(ContentRepository::class, null, null),
        scope.get(NavigationViewModel::class, null, null),
        Dispatchers.Main,
    )

/**
 * androidApplication() needs the Application registered with Koin; it supplies the application
 * context, not an activity.
 */
private fun createRentezaViewModel(scope: Scope, parameters: ParametersHolder): RentezaViewModel =
    RentezaViewModel(
        scope.androidApplication(),
        scope.get(ContentRepository::class, null, null),
        scope.get(ConsentHelper::class, null, null),
        scope.get(PreferencesDataSource::class, null, null),
    )

/**
 * DeeplinkHelper is passed as the object itself, not through a lookup.
 */
private fun createMainViewModel(scope: Scope, parameters: ParametersHolder): MainViewModel =
    MainViewModel(
        scope.get(PreferencesDataSource::class, null, null),
        scope.get(StartupHelper::class, null, null),
        DeeplinkHelper,
    )

/**
 * The parameters are ignored; the DrawerViewModel takes no arguments.
 */
private fun createRouteStore(scope: Scope, parameters: ParametersHolder): DrawerViewModel = DrawerViewModel()

/**
 * Shares the AuthorizationViewModel single and passes AnalyticsFacade directly.
 */
private fun createBookmarksViewModel(scope: Scope, parameters: ParametersHolder): BookmarksViewModel =
    BookmarksViewModel(
        scope.get(BookmarkRepository::class, null, null),
        scope.get(AuthorizationViewModel::class, null, null),
        scope.get(EmailConfirmationViewModel::class, null, null),
        AnalyticsFacade,
    )

/**
 * A new ConsentViewModel per lookup around the ConsentHelper from the container.
 */
private fun createConsentViewModel(scope: Scope, parameters: ParametersHolder): ConsentViewModel =
    ConsentViewModel(scope.get(ConsentHelper::class, null, null))

/**
 * Eight arguments in a fixed order; AnalyticsFacade comes first and is not resolved.
 */
private fun createWebViewModel(scope: Scope, parameters: ParametersHolder): WebViewModel =
    WebViewModel(
        AnalyticsFacade,
        scope.get(ConsentHelper::class, null, null),
        scope.get(RepositoryHelper::class, null, null),
        scope.get(ArticlesViewModel::class, null, null),
        scope.get(DeeplinkHelper::class, null, null),
        scope.get(EmailConfirmationViewModel::class, null, null),
        scope.get(MetaRepository::class, null, null),
        scope.get(PreferencesDataSource::class, null, null),
    )

/**
 * Only the PodcastRepository is resolved.
 */
private fun createPodcastSeriesViewModel(scope: Scope, parameters: ParametersHolder): PodcastSeriesViewModel =
    PodcastSeriesViewModel(scope.get(PodcastRepository::class, null, null))

/**
 * No dependencies; the parameters are unused.
 */
private fun createPodcastDownloadViewModel(scope: Scope, parameters: ParametersHolder): PodcastDownloadViewModel =
    PodcastDownloadViewModel()

/**
 * No dependencies; the parameters are unused.
 */
private fun createToolbarViewModel(scope: Scope, parameters: ParametersHolder): ToolbarViewModel = ToolbarViewModel()

/**
 * A new PreferencesViewModel per lookup over the PreferencesDataSource from the container.
 */
private fun createPreferencesViewModel(scope: Scope, parameters: ParametersHolder): PreferencesViewModel =
    PreferencesViewModel(scope.get(PreferencesDataSource::class, null, null))

/**
 * StartupHelper comes before PreferencesDataSource in this constructor, the reverse of
 * OnboardingViewModel.
 */
private fun createThemeViewModel(scope: Scope, parameters: ParametersHolder): ThemeViewModel =
    ThemeViewModel(
        scope.get(StartupHelper::class, null, null),
        scope.get(PreferencesDataSource::class, null, null),
    )

/**
 * The same three dependencies, in the same order, as createOfflineModeViewModel.
 */
private fun createOfflineViewModel(scope: Scope, parameters: ParametersHolder): OfflineViewModel =
    OfflineViewModel(
        scope.get(OfflineHelper::class, null, null),
        scope.get(EmailConfirmationViewModel::class, null, null),
        scope.get(PreferencesDataSource::class, null, null),
    )

/**
 * MeteringController and ProductsController, the same pair PaywallAccessViewModel receives.
 */
private fun createMeteringViewModel(scope: Scope, parameters: ParametersHolder): MeteringViewModel =
    MeteringViewModel(
        scope.get(MeteringController::class, null, null),
        scope.get(ProductsController::class, null, null),
    )

/**
 * Resolving AccountViewModel here builds a new one, which this single then keeps.
 */
private fun createSettingsViewModel(scope: Scope, parameters: ParametersHolder): SettingsViewModel =
    SettingsViewModel(
        scope.get(AccountViewModel::class, null, null),
        scope.get(AuthorizationViewModel::class, null, null),
        scope.get(PreferencesDataSource::class, null, null),
        scope.get(MetaRepository::class, null, null),
    )

/**
 * The same two controllers as MeteringViewModel, but this one is a single.
 */
private fun createPaywallAccessViewModel(scope: Scope, parameters: ParametersHolder): PaywallAccessViewModel =
    PaywallAccessViewModel(
        scope.get(MeteringController::class, null, null),
        scope.get(ProductsController::class, null, null),
    )

/**
 * DialogViewModel is also resolved by TopicViewModel, AntiFraudViewModel, SharingViewModel and
 * TopicsViewModel. Because it is a singleton, all of them share this one instance.
 */
private fun createDialogViewModel(scope: Scope, parameters: ParametersHolder): DialogViewModel =
    DialogViewModel(scope.androidApplication())

/**
 * AnalyticsFacade is its only argument; nothing is resolved.
 */
private fun createPaywallPurchaseViewModel(scope: Scope, parameters: ParametersHolder): PaywallPurchaseViewModel =
    PaywallPurchaseViewModel(AnalyticsFacade)

/**
 * Resolving this single builds the AuthorizationViewModel single if it does not exist yet, since
 * that is one of its arguments.
 */
private fun createPaywallViewModel(scope: Scope, parameters: ParametersHolder): PaywallViewModel =
    PaywallViewModel(
        AnalyticsFacade,
        scope.get(PurchaseController::class, null, null),
        scope.get(ProductsController::class, null, null),
        scope.get(PaywallRepository::class, null, null),
        scope.get(AuthorizationViewModel::class, null, null),
        scope.get(PriceHelper::class, null, null),
        scope.get(PreferencesDataSource::class, null, null),
        scope.get(ComposerLauncher::class, null, null),
        scope.get(ComposerRepository::class, null, null),
        Dispatchers.IO,
    )

/**
 * A single resolved dependency plus Dispatchers.IO.
 */
private fun createPurchaseViewModel(scope: Scope, parameters: ParametersHolder): PurchaseViewModel =
    PurchaseViewModel(scope.get(PurchaseController::class, null, null), Dispatchers.IO)

/**
 * A new OnboardingViewModel per lookup over the shared preferences, startup and consent helpers.
 */
private fun createOnboardingViewModel(scope: Scope, parameters: ParametersHolder): OnboardingViewModel =
    OnboardingViewModel(
        scope.get(PreferencesDataSource::class, null, null),
        scope.get(StartupHelper::class, null, null),
        scope.get(ConsentHelper::class, null, null),
    )

/**
 * The DialogViewModel it receives is the eager single created at start.
 */
private fun createAntiFraudViewModel(scope: Scope, parameters: ParametersHolder): AntiFraudViewModel =
    AntiFraudViewModel(
        scope.get(CappingController::class, null, null),
        scope.get(DialogViewModel::class, null, null),
        scope.get(DeeplinkHelper::class, null, null),
        Dispatchers.IO,
    )

/**
 * ImageLoadingHelper and AnalyticsFacade are passed directly; the other eleven arguments before
 * the dispatcher are resolved on each build.
 */
private fun createArticleViewModel(scope: Scope, parameters: ParametersHolder): ArticleViewModel =
    ArticleViewModel(
        scope.get(ConsentHelper::class, null, null),
        scope.get(ContentRepository::class, null, null),
        scope.get(ArticlesViewModel::class, null, null),
        scope.get(NetworkHelper::class, null, null),
        scope.get(DeeplinkHelper::class, null, null),
        scope.get(TopicPageMapper::class, null, null),
        ImageLoadingHelper,
        AnalyticsFacade,
        scope.get(PaywallViewModel::class, null, null),
        scope.get(PurchaseController::class, null, null),
        scope.get(ProductsController::class, null, null),
        scope.get(EmailConfirmationViewModel::class, null, null),
        scope.get(Moshi::class, null, null),
        Dispatchers.IO,
    )

/**
 * Shares the BaseActivityViewModel single; the AudioController is resolved on each build.
 */
private fun createTextToSpeechViewModel(scope: Scope, parameters: ParametersHolder): TextToSpeechViewModel =
    TextToSpeechViewModel(
        scope.get(AudioController::class, null, null),
        scope.get(ContentRepository::class, null, null),
        scope.get(BaseActivityViewModel::class, null, null),
        AnalyticsFacade,
    )

/**
 * No dependencies; the parameters are unused.
 */
private fun createTopicPageMapper(scope: Scope, parameters: ParametersHolder): TopicPageMapper = TopicPageMapper()

/**
 * No dependencies; the parameters are unused.
 */
private fun createMyNewsTopicsMapper(scope: Scope, parameters: ParametersHolder): MyNewsTopicsMapper = MyNewsTopicsMapper()

/**
 * Only AdMobHelper is resolved.
 */
private fun createAdViewModel(scope: Scope, parameters: ParametersHolder): AdViewModel =
    AdViewModel(scope.get(AdMobHelper::class, null, null))

/**
 * Only TrackingLogStore is resolved.
 */
private fun createTrackingLogViewModel(scope: Scope, parameters: ParametersHolder): TrackingLogViewModel =
    TrackingLogViewModel(scope.get(TrackingLogStore::class, null, null))

/**
 * Shares the DialogViewModel and BaseActivityViewModel singles with the other view models that
 * resolve them.
 */
private fun createSharingViewModel(scope: Scope, parameters: ParametersHolder): SharingViewModel =
    SharingViewModel(
        scope.get(ShareHelper::class, null, null),
        scope.get(DialogViewModel::class, null, null),
        AnalyticsFacade,
        scope.get(ArticleRepository::class, null, null),
        scope.get(PreferencesDataSource::class, null, null),
        scope.get(BaseActivityViewModel::class, null, null),
    )

/**
 * Called once for the ArticlesViewModel single and again for each other lookup.
 */
private fun createInAppReviewViewModel(scope: Scope, parameters: ParametersHolder): InAppReviewViewModel =
    InAppReviewViewModel(scope.get(PreferencesDataSource::class, null, null))

/**
 * Only AudioController is resolved.
 */
private fun createAudioPlayerViewModel(scope: Scope, parameters: ParametersHolder): AudioPlayerViewModel =
    AudioPlayerViewModel(scope.get(AudioController::class, null, null))

/**
 * Resolves both mapper factories, so each TopicsViewModel gets its own mappers.
 */
private fun createMyNewsViewModel(scope: Scope, parameters: ParametersHolder): TopicsViewModel =
    TopicsViewModel(
        scope.get(ContentRepository::class, null, null),
        scope.get(AuthorizationViewModel::class, null, null),
        scope.get(DialogViewModel::class, null, null),
        scope.get(BaseActivityViewModel::class, null, null),
        AnalyticsFacade,
        scope.get(TopicPageMapper::class, null, null),
        scope.get(MyNewsTopicsMapper::class, null, null),
    )

/**
 * Both arguments are resolved once, when this single is first built.
 */
private fun createNavigationViewModel(scope: Scope, parameters: ParametersHolder): NavigationViewModel =
    NavigationViewModel(
        scope.get(ArticlesViewModel::class, null, null),
        scope.get(DeeplinkHelper::class, null, null),
    )

/**
 * BaseActivityViewModel is a singleton holding the ActivityHolder object. The view models that take a BaseActivityViewModel
 * therefore all share one.
 */
private fun createRouter(scope: Scope, parameters: ParametersHolder): BaseActivityViewModel =
    BaseActivityViewModel(scope.get(ActivityHolder::class, null, null))

private fun createAuthorPageViewModel(scope: Scope, parameters: ParametersHolder): AuthorPageViewModel {
    // Positions 0 and 1 reach the constructor in the same order, unlike the TopicViewModel
    // factory.
    val first = parameters.get<String>(0)
    // Like position 0, position 1 must be present; a lookup with fewer than two parameters cannot
    // build the view model.
    val second = parameters.get<String>(1)
    // The two strings follow ContentRepository and AnalyticsFacade in the order they were passed.
    return AuthorPageViewModel(scope.get(ContentRepository::class, null, null), AnalyticsFacade, first, second)
}

/**
 * Twelve resolved dependencies plus Dispatchers.IO. Resolving OAuthResultHandler here builds the
 * OAuthControllerImpl single, and resolving OfferViewModel builds the one OfferViewModel this
 * single keeps.
 */
private fun createAuthorizationViewModel(scope: Scope, parameters: ParametersHolder): AuthorizationViewModel =
    AuthorizationViewModel(
        scope.get(AuthorizationRepository::class, null, null),
        scope.get(PaywallRepository::class, null, null),
        scope.get(OAuthResultHandler::class, null, null),
        scope.get(OfflineHelper::class, null, null),
        scope.get(PreferencesDataSource::class, null, null),
        scope.get(BookmarkRepository::class, null, null),
        scope.get(MetaRepository::class, null, null),
        scope.get(CappingController::class, null, null),
        scope.get(ProductsController::class, null, null),
        scope.get(OfferViewModel::class, null, null),
        scope.get(RentezaViewModel::class, null, null),
        scope.get(ComposerRepository::class, null, null),
        Dispatchers.IO,
    )

/**
 * ActivityHolder is an object. BaseActivityViewModel receives this same object, which currentLoginLauncher and
 * currentLogoutLauncher also read directly.
 */
private fun provideActivityHolder(scope: Scope, parameters: ParametersHolder): ActivityHolder = ActivityHolder

/**
 * Builds the controller once; the callbacks passed in run only when the controller calls them, so
 * they see values that change later, such as the stage or the current activity.
 */
private fun createOAuthController(scope: Scope, parameters: ParametersHolder): OAuthControllerImpl {
    // Resolved once and captured by the token-secret and auth-state callbacks, so they all use
    // this same PreferencesDataSource.
    val preferences = scope.get<PreferencesDataSource>(PreferencesDataSource::class, null, null)
    // The argument order is fixed by the constructor: service, config, then ten callbacks, each a
    // lambda over scope or preferences.
    return OAuthControllerImpl(
        AuthorizationService(
            scope.androidApplication(),
            AppAuthConfiguration.Builder().setConnectionBuilder { uri -> openAuthConnection(scope, uri) }.build(),
        ),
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
        { customStageUrl(scope) },
    )
}

/**
 * AppAuth's https-only connection, but for the endpoints of a custom stage (the developer settings' gateway URL, which
 * serves the oauth2 endpoints itself): those open as the stage URL names them (cleartext only to this machine, see
 * network_security_config).
 */
private fun openAuthConnection(scope: Scope, uri: Uri): HttpURLConnection {
    // The trailing slash is trimmed, so a stage URL written with or without one produces the same
    // prefix. Null means the stage is not CUSTOM, and every URI then goes to the default builder.
    val stageUrl = customStageUrl(scope)?.trimEnd('/')
    // The test uses the stage URL followed by "/", so a URI whose host merely begins with the same
    // characters does not match; for example, port 8080 does not match port 80801.
    return if (stageUrl != null && uri.toString().startsWith("$stageUrl/")) {
        // Opened directly from the URI's text, bypassing the default builder's checks for this
        // URI.
        URL(uri.toString()).openConnection() as HttpURLConnection
    } else {
        // Taken for every URI outside the custom stage.
        DefaultConnectionBuilder.INSTANCE.openConnection(uri)
    }
}

/**
 * Read on each call, so a secret stored later is picked up without rebuilding the controller.
 */
private fun loadTokenExchangeSecret(preferences: PreferencesDataSource): String =
    preferences.tokenExchangeRequestSecret

// Rebuilds the AppAuth state that was stored as JSON in the preferences.
private fun loadAuthState(preferences: PreferencesDataSource): AuthState? {
    // Nothing stored yields null, so the controller starts without an auth state.
    val serialized = preferences.authState ?: return null
    // AppAuth's own restore: a token or registration response stored without its request, or
    // a stored string that is not valid JSON, throws.
    return AuthState.jsonDeserialize(serialized)
}

/**
 * A null authState stores null, after which loadAuthState returns null again.
 */
private fun saveAuthState(preferences: PreferencesDataSource, authState: AuthState?) {
    preferences.authState = authState?.jsonSerializeString()
}

private fun createLogoutIntent(scope: Scope, logoutUri: String): Intent {
    // Built on the application context, not on an activity.
    val intent = Intent(scope.androidApplication(), LogoutActivity::class.java)
    // LogoutActivity can only find the URI under this exact extra name.
    intent.putExtra("logout_uri_param_name", logoutUri)
    return intent
}

private fun logoutLocally(scope: Scope) {
    // AuthorizationRepository is resolved at call time, not when the controller is built.
    scope.get<AuthorizationRepository>(AuthorizationRepository::class, null, null).tryLogoutLocally()
}

/**
 * Compares stage names, not stage objects; for example, a stage whose name equals the PROD stage's
 * name counts as production.
 */
private fun isProductionStage(scope: Scope): Boolean =
    scope.get<MetaRepository>(MetaRepository::class, null, null).getStage().stageName ==
        Environment.PROD.stage.stageName

/**
 * Returns the gateway URL only for the CUSTOM stage and null for every other stage;
 * openAuthConnection relies on that null.
 */
private fun customStageUrl(scope: Scope): String? =
    scope.get<MetaRepository>(MetaRepository::class, null, null).getStage()
        .takeIf { it.stageName == Environment.CUSTOM.stage.stageName }?.gatewayUrl

/**
 * Uses the application context, so the answer follows the application's configuration, not a
 * single activity's.
 */
private fun isDarkModeEnabled(scope: Scope): Boolean = UIHelper.isDarkModeEnabled(scope.androidApplication())

/**
 * Null when no activity is held, so the controller then has no login launcher.
 */
private fun currentLoginLauncher(): ActivityResultLauncher<Intent>? =
    ActivityHolder.getActivity()?.loginLauncher

/**
 * Null when no activity is held, so the controller then has no logout launcher.
 */
private fun currentLogoutLauncher(): ActivityResultLauncher<Intent>? =
    ActivityHolder.getActivity()?.logoutLauncher

/**
 * Same instance as the OAuthControllerImpl single.
 */
private fun provideOAuthController(scope: Scope, parameters: ParametersHolder): OAuthController =
    scope.get(OAuthControllerImpl::class, null, null)

/**
 * Same instance again, here typed as the result handler.
 */
private fun provideOAuthResultHandler(scope: Scope, parameters: ParametersHolder): OAuthResultHandler =
    scope.get(OAuthControllerImpl::class, null, null)

/**
 * Built when Koin starts; its lookups build the AuthorizationViewModel, BookmarksViewModel,
 * PrivacySettingsViewModel and SubscriptionsViewModel singles, plus one MeteringViewModel that
 * only it keeps.
 */
private fun createAppStartViewModel(scope: Scope, parameters: ParametersHolder): AppStartViewModel =
    AppStartViewModel(
        scope.get(AuthorizationViewModel::class, null, null),
        scope.get(BookmarksViewModel::class, null, null),
        scope.get(StartupHelper::class, null, null),
        scope.get(PrivacySettingsViewModel::class, null, null),
        scope.get(SubscriptionsViewModel::class, null, null),
        scope.get(MeteringViewModel::class, null, null),
        AnalyticsFacade,
        scope.get(PaywallRepository::class, null, null),
        scope.get(MetaRepository::class, null, null),
        scope.get(ComposerRepository::class, null, null),
    )

/**
 * Only AudioController is resolved.
 */
private fun createArticleAudioViewModel(scope: Scope, parameters: ParametersHolder): ArticleAudioViewModel =
    ArticleAudioViewModel(scope.get(AudioController::class, null, null))

/**
 * A new TextSizeViewModel per lookup over the shared PreferencesDataSource.
 */
private fun createTextSizeViewModel(scope: Scope, parameters: ParametersHolder): TextSizeViewModel =
    TextSizeViewModel(scope.get(PreferencesDataSource::class, null, null))

private fun createOfflineModeViewModel(scope: Scope, parameters: ParametersHolder): OfflineModeViewModel =
    OfflineModeViewModel(
        scope.get(OfflineHelper::class, null, null),
        scope.get(EmailConfirmationViewModel::class, null, null),
        scope.get(PreferencesDataSource::class, null, null),
    )

/**
 * Same arguments as PurchaseViewModel, but a different type.
 */
private fun createPaywallFragmentViewModel(scope: Scope, parameters: ParametersHolder): PaywallFragmentViewModel =
    PaywallFragmentViewModel(scope.get(PurchaseController::class, null, null), Dispatchers.IO)

/**
 * Same arguments as MainViewModel; only the lifetime differs.
 */
private fun createLaunchViewModel(scope: Scope, parameters: ParametersHolder): LaunchViewModel =
    LaunchViewModel(
        scope.get(PreferencesDataSource::class, null, null),
        scope.get(StartupHelper::class, null, null),
        DeeplinkHelper,
    )

/**
 * A factory: each lookup builds the API with the gateway headers of that moment; like the Retrofit
 * APIs of the network module, it blocks until they are read.
 */
private fun createMyNewsApi(scope: Scope, parameters: ParametersHolder): MyNewsApi {
    // Resolved on each lookup, because this builder runs for every MyNewsApi request.
    val repositoryHelper = scope.get<RepositoryHelper>(RepositoryHelper::class, null, null)
    // runBlocking holds the thread that asked for MyNewsApi until getGatewayHeaders returns.
    return MyNewsApi.createApi(runBlocking { repositoryHelper.getGatewayHeaders() })
}
