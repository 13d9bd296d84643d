/*
 * Registers a Koin module of app-wide helpers, controllers and media objects, most built by a
 * private create function that pulls its constructor arguments from the resolving scope. The
 * module value in HelperModule runs registerDefinitions, which keys each definition by its return
 * type as a single (one shared instance) or a factory (a new instance per request). Four singles
 * are created at start; the rest are built when first requested, unless an eager one needs them
 * sooner. If a create function asks for a type that no loaded module defines, get fails at
 * resolution time.
 */
package app.di2

import android.content.Context
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.analytics.AnalyticsFacade
import app.analytics.AudioPlaybackState
import app.analytics.PianoTracker
import app.analytics.TrackingListener
import com.squareup.moshi.Moshi
import util.NewsItemMapper
import app.paywall.composer.ComposerLauncher
import app.repository.ContentRepository
import app.state.BaseActivityViewModel
import mibefen.MibeFenManager
import com.prirador.live.util.controller.MeteringController
import com.prirador.live.util.controller.NotificationChannelController
import com.prirador.live.util.controller.ProductsController
import com.prirador.live.util.controller.PurchaseController
import com.prirador.live.util.controller.audio.AudioController
import com.prirador.live.util.helper.AdMobHelper
import com.prirador.live.util.helper.BookmarksUiHelper
import com.prirador.live.util.helper.ConsentHelper
import com.prirador.live.util.helper.DeeplinkHelper
import com.prirador.live.util.helper.EmailConfirmationViewModel
import com.prirador.live.util.helper.FeedbackMailHelper
import com.prirador.live.util.helper.OfflineHelper
import com.prirador.live.util.helper.PriceHelper
import com.prirador.live.util.helper.RepositoryHelper
import com.prirador.live.util.helper.ShareHelper
import com.prirador.live.util.helper.StartupHelper
import com.prirador.live.util.media.MediaControllerProvider
import com.prirador.live.util.media.MediaProgressProvider
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.repository.AuthorizationRepository
import com.prirador.shared.domain.repository.BookmarkRepository
import com.prirador.shared.domain.repository.ConsentRepository
import com.prirador.shared.domain.repository.MetaRepository
import com.prirador.shared.domain.repository.PaywallRepository
import com.prirador.shared.utils.NetworkHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

object HelperModule {
/**
 * The module DSL block runs once, when HelperModule is first initialized, so every holder of this
 * value shares one set of definitions.
 */
val module = module {
	registerDefinitions()
}
}

/**
 * Registration order does not set build order. Each definition resolves its dependencies when it
 * is first requested, so AudioController can use TrackingMediaHelper even though it is registered
 * last.
 */
private fun Module.registerDefinitions() {
	// Inside each lambda, this is the requesting Scope and it holds any parameters the caller
	// passed; both go straight to the matching create function.
	single { createNotificationChannelController(this, it) }
	// As a factory, each request builds a new EmailConfirmationViewModel around whatever
	// BaseActivityViewModel the scope resolves.
	factory { createEmailConfirmationViewModel(this, it) }
	single { createStartupHelper(this, it) }
	single { createShareHelper(this, it) }
	single { createConsentHelper(this, it) }
	single { createRepositoryHelper(this, it) }
	single { createFeedbackMailHelper(this, it) }
	factory { createBookmarksUiHelper(this, it) }
	// ProductsController is a single, so PurchaseController and ConsentHelper receive the same
	// instance.
	single { createPurchaseController(this, it) }
	single { createOfflineHelper(this, it) }
	// Koin keys this definition by its return type, MibeFenManager, so only requests for that
	// type find it.
	single { createCacheHelper(this, it) }
	single { createAdMobHelper(this, it) }
	// These singletons are instantiated eagerly when the module is loaded
	single(createdAtStart = true) { createMediaSettings(this, it) }
	single(createdAtStart = true) { createMediaControllerProvider(this, it) }
	single(createdAtStart = true) { createMediaProgressProvider(this, it) }
	// Building this eagerly also builds TrackingMediaHelper, which is a lazy single, because
	// AudioController depends on it.
	single(createdAtStart = true) { createAudioController(this, it) }
	// bind adds TrackingListener as a second key for this one PianoTracker, so a get for either
	// type returns the same object instead of building two.
	single { createMetaSyncHelper(this, it) } bind TrackingListener::class
	// DeeplinkHelper is referenced as a value, not constructed, so the single hands out that
	// existing object; createNetworkHelper does the same with NetworkHelper.
	single { DeeplinkHelper }
	single { createProductsController(this, it) }
	// As a factory, each request builds a new MeteringController over the shared
	// PreferencesDataSource, so any in-memory state it keeps is not shared between requesters.
	factory { createMeteringController(this, it) }
	single { createPriceHelper(this, it) }
	// As a factory keyed by NewsItemMapper, this gives PianoTracker and OfflineHelper separate
	// mappers, while every mapper is built around the single AdMobHelper.
	factory { createAdTracker(this, it) }
	single { createNetworkHelper(this, it) }
	single { createApiService(this, it) }
	single { createMediaSessionHelper(this, it) }
}

private fun createNotificationChannelController(
	scope: Scope,
	params: ParametersHolder,
): NotificationChannelController = NotificationChannelController(
	scope.get<Context>(),
	scope.get<PreferencesDataSource>(),
	)
private fun createEmailConfirmationViewModel(
	scope: Scope,
	params: ParametersHolder,
): EmailConfirmationViewModel = EmailConfirmationViewModel(
	scope.get<BaseActivityViewModel>(),
	)
private fun createCacheHelper(
	scope: Scope,
	params: ParametersHolder,
): MibeFenManager = MibeFenManager(
	scope.get<Context>(),
	)
private fun createAdMobHelper(
	scope: Scope,
	params: ParametersHolder,
): AdMobHelper = AdMobHelper(
	scope.get<Context>(),
	scope.get<PreferencesDataSource>(),
	)
private fun createMediaSettings(
	scope: Scope,
	params: ParametersHolder,
): ComposerLauncher = ComposerLauncher(
	scope.get<Context>(),
	scope.get<PreferencesDataSource>(),
	)
private fun createMediaControllerProvider(
	scope: Scope,
	params: ParametersHolder,
): MediaControllerProvider = MediaControllerProvider(
	scope.get<Context>(),
	)
private fun createMediaProgressProvider(
	scope: Scope,
	params: ParametersHolder,
): MediaProgressProvider = MediaProgressProvider()
/**
 * MediaControllerProvider reaches AudioController twice: directly, and through AudioPlaybackState,
 * whose create function asks for the same single, so both hold one provider. Because
 * AudioController is created at start, AudioPlaybackState is built then too, even though its own
 * single is lazy and registered last.
 */
private fun createAudioController(
	scope: Scope,
	params: ParametersHolder,
): AudioController = AudioController(
	scope.get<Context>(),
	scope.get<MediaControllerProvider>(),
	scope.get<MediaProgressProvider>(),
	scope.get<AudioPlaybackState>(),
	)
/**
 * PianoTracker is built the first time either PianoTracker or TrackingListener is requested, and
 * it resolves a fresh NewsItemMapper at that moment.
 */
private fun createMetaSyncHelper(
	scope: Scope,
	params: ParametersHolder,
): PianoTracker = PianoTracker(
	scope.get<Context>(),
	scope.get<PreferencesDataSource>(),
	scope.get<MetaRepository>(),
	scope.get<NewsItemMapper>(),
	)
private fun createProductsController(
	scope: Scope,
	params: ParametersHolder,
): ProductsController = ProductsController(
	scope.get<Context>(),
	scope.get<PreferencesDataSource>(),
	)
private fun createMeteringController(
	scope: Scope,
	params: ParametersHolder,
): MeteringController = MeteringController(
	scope.get<PreferencesDataSource>(),
	)
private fun createStartupHelper(
	scope: Scope,
	params: ParametersHolder,
): StartupHelper = StartupHelper(
	scope.get<PreferencesDataSource>(),
	scope.get<MetaRepository>(),
	)
private fun createPriceHelper(
	scope: Scope,
	params: ParametersHolder,
): PriceHelper = PriceHelper()
private fun createAdTracker(
	scope: Scope,
	params: ParametersHolder,
): NewsItemMapper = NewsItemMapper(
	scope.get<AdMobHelper>(),
	)
private fun createNetworkHelper(
	scope: Scope,
	params: ParametersHolder,
): NetworkHelper = NetworkHelper
private fun createApiService(
	scope: Scope,
	params: ParametersHolder,
): Moshi {
	// The builder is created here rather than taken from the scope, and because the Moshi instance
	// is a single, this runs only once.
	val builder = Moshi.Builder()
	// The builder holds only this factory, so the returned Moshi builds adapters for Kotlin
	// classes by reflection, honoring constructor parameters and their default values.
	builder.add(KotlinJsonAdapterFactory())
	return builder.build()
}
private fun createMediaSessionHelper(
	scope: Scope,
	params: ParametersHolder,
): AudioPlaybackState = AudioPlaybackState(
	scope.get<MediaControllerProvider>(),
	)
private fun createShareHelper(
	scope: Scope,
	params: ParametersHolder,
): ShareHelper = ShareHelper(
	scope.get<MetaRepository>(),
	)
/**
 * The first request for ConsentHelper also builds the NotificationChannelController and
 * ProductsController singles from this module if they do not exist yet; ConsentRepository and
 * MetaRepository must come from another loaded module.
 */
private fun createConsentHelper(
	scope: Scope,
	params: ParametersHolder,
): ConsentHelper = ConsentHelper(
	scope.get<Context>(),
	scope.get<PreferencesDataSource>(),
	scope.get<NotificationChannelController>(),
	scope.get<ConsentRepository>(),
	scope.get<ProductsController>(),
	scope.get<MetaRepository>(),
	)

private fun createRepositoryHelper(
	scope: Scope,
	params: ParametersHolder,
): RepositoryHelper = RepositoryHelper(
	scope.get<Context>(),
	scope.get<AuthorizationRepository>(),
	scope.get<MetaRepository>(),
	scope.get<PreferencesDataSource>(),
	)
private fun createFeedbackMailHelper(
	scope: Scope,
	params: ParametersHolder,
): FeedbackMailHelper = FeedbackMailHelper(
	scope.get<PreferencesDataSource>(),
	)
private fun createBookmarksUiHelper(
	scope: Scope,
	params: ParametersHolder,
): BookmarksUiHelper = BookmarksUiHelper()
/**
 * The CoroutineScope on Dispatchers.IO is made inside this function and handed only to
 * PurchaseController; because the definition is a single, the scope is created once and lives as
 * long as that controller.
 */
private fun createPurchaseController(
	scope: Scope,
	params: ParametersHolder,
): PurchaseController = PurchaseController(
	scope.get<Context>(),
	scope.get<PaywallRepository>(),
	scope.get<AuthorizationRepository>(),
	scope.get<ProductsController>(),
	scope.get<PreferencesDataSource>(),
	CoroutineScope(Dispatchers.IO),
	)
/**
 * OfflineHelper is a single but asks for NewsItemMapper, a factory, so it keeps the mapper made at
 * its own creation for its whole life.
 */
private fun createOfflineHelper(
	scope: Scope,
	params: ParametersHolder,
): OfflineHelper = OfflineHelper(
	scope.get<ContentRepository>(),
	scope.get<NewsItemMapper>(),
	scope.get<PreferencesDataSource>(),
	scope.get<BookmarkRepository>(),
	)
