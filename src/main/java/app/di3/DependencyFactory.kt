/*
 * Builds one object per call of invoke, picking its type from the kind number fixed when the
 * factory is made, so one class can serve many registrations that differ only in that number.
 * invoke casts its two untyped arguments and passes the first, the scope, to every branch. Each
 * constructor argument comes from calling c on that scope with the wanted class and two nulls.
 * Most branches only construct their type; kind 18 returns an existing object, and kind 6 also
 * reads and writes the static DispatchHolder.instance. Several types built here, such as
 * NewsItemMapper, BookmarkTeaserMapper, ArticleCacheStore and NotificationChannelController, are
 * also requested as arguments by other branches.
 */
package app.di3

import android.content.Context
import app.analytics.AudioPlaybackState
import app.analytics.PianoAnalytics
import app.capping.ArticleCacheStore
import app.capping.CappingController
import app.capping.DispatchHolder
import app.capping.PodcastCache
import app.capping.StateHolder
import app.drawer.NavigationViewModel
import app.json.ConnectivityChecker
import app.mappers.BookmarkTeaserMapper
import app.mappers.DelegatingNewsItemMapper
import app.util.AdapterFactory
import app.util2.AndroidUtils
import com.google.android.gms.internal.ads.wb_2
import com.prirador.live.util.controller.MeteringController
import com.prirador.live.util.controller.NotificationChannelController
import com.prirador.live.util.controller.ProductsController
import com.prirador.live.util.controller.PurchaseController
import com.prirador.live.util.helper.AdMobHelper
import com.prirador.live.util.helper.BookmarksUiHelper
import com.prirador.live.util.helper.ConsentHelper
import com.prirador.live.util.helper.EmailConfirmationViewModel
import com.prirador.live.util.helper.FeedbackMailHelper
import com.prirador.live.util.helper.OfflineHelper
import com.prirador.live.util.helper.PriceHelper
import com.prirador.live.util.helper.RepositoryHelper
import com.prirador.live.util.helper.ShareHelper
import com.prirador.live.util.helper.StartupHelper
import com.prirador.live.util.media.MediaControllerProvider
import com.prirador.shared.data.local.FileStorage
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.data.mapper.GatewayStatusMapper
import com.prirador.shared.data.mapper.OwnfigSecretsMapper
import com.prirador.shared.data.mapper.PaywallProductMapper
import com.prirador.shared.data.mapper.SourcePointMapper
import com.prirador.shared.data.mapper.UserInfoMapper
import com.prirador.shared.data.mapper.UserPropertyMapper
import com.prirador.shared.data.repository.ArticleRepositoryImpl
import com.prirador.shared.data.repository.AuthorizationRepositoryImpl
import com.prirador.shared.data.repository.BookmarkRepositoryImpl
import com.prirador.shared.data.repository.ComposerRepositoryImpl
import com.prirador.shared.data.repository.MetaRepositoryImpl
import com.prirador.shared.data.repository.PaywallRepositoryImpl
import com.prirador.shared.domain.controller.OAuthController
import com.prirador.shared.domain.repository.ArticleRepository
import com.prirador.shared.domain.repository.AuthorizationRepository
import com.prirador.shared.domain.repository.BookmarkRepository
import com.prirador.shared.domain.repository.ComposerRepository
import com.prirador.shared.domain.repository.ConsentRepository
import com.prirador.shared.domain.repository.MetaRepository
import com.prirador.shared.domain.repository.PaywallRepository
import com.prirador.shared.network.api.ArticleApi
import com.prirador.shared.network.api.AuthApi
import com.prirador.shared.network.api.BookmarkApi
import com.prirador.shared.network.api.ComposerApi
import com.prirador.shared.network.api.MetaApi
import com.prirador.shared.network.api.PaywallApi
import com.prirador.shared.utils.NetworkHelper
import app.adapters.k0
import model.Environment2
import model.NewsItemMapper
import rk.d0_2
import rk.n0_2

class DependencyFactory(@JvmField val kind: Int) : Function2<Any, Any, Any?> {
    /**
     * Returns Any?, so the caller must cast the result to the type its kind builds. Apart from
     * kind 18 and the shared holder in kind 6, each call constructs new objects.
     */
    override fun invoke(p1: Any, p2: Any): Any? {
        // A p1 or p2 of any other type throws ClassCastException here, before any branch is
        // reached.
        val scope = p1 as kn.a_2
        val params = p2 as gn.a_2
        // when is used as an expression, so the last expression of the chosen block is the value
        // invoke returns.
        return when (kind) {
            0 -> {
                // Built with no arguments and no scope lookups, so this branch cannot fail on a
                // missing dependency.
                SourcePointMapper()
            }
            1 -> {
                // The wrapper receives whatever NewsItemMapper the scope yields; kind 17 is the
                // branch here that constructs NewsItemMapper itself.
                DelegatingNewsItemMapper(
                    scope.c<NewsItemMapper>(
                        NewsItemMapper::class,
                        null,
                        null,
                    ),
                )
            }
            2 -> {
                // No arguments; this type is requested by class in kind 12 when
                // BookmarkRepositoryImpl is built.
                BookmarkTeaserMapper()
            }
            3 -> {
                // Kotlin evaluates arguments left to right, so the scope is asked for Context,
                // RepositoryHelper, AdMobHelper and NewsItemMapper in that order, and a failure on
                // an early lookup means the later ones never run. The order must also match
                // ArticleCacheStore's constructor, which the else branch then requests.
                ArticleCacheStore(
                    scope.c<Context>(
                        Context::class,
                        null,
                        null,
                    ),
                    scope.c<RepositoryHelper>(
                        RepositoryHelper::class,
                        null,
                        null,
                    ),
                    scope.c<AdMobHelper>(
                        AdMobHelper::class,
                        null,
                        null,
                    ),
                    scope.c<NewsItemMapper>(
                        NewsItemMapper::class,
                        null,
                        null,
                    ),
                )
            }
            4 -> {
                // No arguments; kind 13 requests this mapper when building
                // AuthorizationRepositoryImpl.
                UserInfoMapper()
            }
            5 -> {
                // Takes a Context and the PreferencesDataSource, both looked up from the scope on
                // every call.
                PodcastCache(
                    scope.c<Context>(
                        Context::class,
                        null,
                        null,
                    ),
                    scope.c<PreferencesDataSource>(
                        PreferencesDataSource::class,
                        null,
                        null,
                    ),
                )
            }
            6 -> {
                // The context is resolved on every call of this branch, even when a shared holder
                // already exists and the context then goes unused.
                val context = AndroidUtils.resolveContext(scope)
                // Reuse the shared holder, creating it on first use
                var holder = DispatchHolder.instance
                // Only the first call builds the pair: an inner holder made from the application
                // context and 10, wrapped by an outer holder made with 1 whose delegate is the
                // inner one. Using the application context means the static holder does not keep a
                // shorter-lived context such as an Activity alive.
                if (holder == null) {
                    val applicationContext = context.applicationContext
                    val inner = DispatchHolder(applicationContext, 10)
                    holder = DispatchHolder(1)
                    holder.delegate = inner
                }
                // Written back on every call; when the holder already existed this stores the same
                // reference again, so every later caller sees one instance.
                DispatchHolder.instance = holder
                // Each call yields a new CappingController, but all of them share the one holder,
                // so any state kept in it is common to every controller.
                CappingController(
                    holder,
                    scope.c<PreferencesDataSource>(
                        PreferencesDataSource::class,
                        null,
                        null,
                    ),
                )
            }
            7 -> {
                // No arguments, so each call gets a fresh instance with no link to earlier ones.
                StateHolder()
            }
            8 -> {
                // Depends on AuthorizationRepository, the interface whose implementation kind 13
                // builds, along with two mappers and the preferences source.
                PaywallRepositoryImpl(
                    scope.c<PaywallApi>(
                        PaywallApi::class,
                        null,
                        null,
                    ),
                    scope.c<AuthorizationRepository>(
                        AuthorizationRepository::class,
                        null,
                        null,
                    ),
                    scope.c<PaywallProductMapper>(
                        PaywallProductMapper::class,
                        null,
                        null,
                    ),
                    scope.c<UserPropertyMapper>(
                        UserPropertyMapper::class,
                        null,
                        null,
                    ),
                    scope.c<PreferencesDataSource>(
                        PreferencesDataSource::class,
                        null,
                        null,
                    ),
                )
            }
            9 -> {
                // The last three arguments are the stagingLevel values of PROD, STAGING and
                // CUSTOM, in that order; they come straight from Environment2 rather than the
                // scope, so they are the same on every call.
                MetaRepositoryImpl(
                    scope.c<MetaApi>(
                        MetaApi::class,
                        null,
                        null,
                    ),
                    scope.c<AuthApi>(
                        AuthApi::class,
                        null,
                        null,
                    ),
                    scope.c<AuthorizationRepository>(
                        AuthorizationRepository::class,
                        null,
                        null,
                    ),
                    scope.c<GatewayStatusMapper>(
                        GatewayStatusMapper::class,
                        null,
                        null,
                    ),
                    scope.c<OwnfigSecretsMapper>(
                        OwnfigSecretsMapper::class,
                        null,
                        null,
                    ),
                    scope.c<PreferencesDataSource>(
                        PreferencesDataSource::class,
                        null,
                        null,
                    ),
                    Environment2.PROD.stagingLevel,
                    Environment2.STAGING.stagingLevel,
                    Environment2.CUSTOM.stagingLevel,
                )
            }
            10 -> {
                // The mapper is requested by its concrete class DelegatingNewsItemMapper, the type
                // kind 1 builds, rather than NewsItemMapper; the type argument of c is left to
                // inference from the class reference.
                ArticleRepositoryImpl(
                    scope.c<ArticleApi>(
                        ArticleApi::class,
                        null,
                        null,
                    ),
                    scope.c(
                        DelegatingNewsItemMapper::class,
                        null,
                        null,
                    ),
                    scope.c<PreferencesDataSource>(
                        PreferencesDataSource::class,
                        null,
                        null,
                    ),
                )
            }
            11 -> {
                // Needs only the API and the preferences source; kind 13 requests
                // ComposerRepository as an argument.
                ComposerRepositoryImpl(
                    scope.c<ComposerApi>(
                        ComposerApi::class,
                        null,
                        null,
                    ),
                    scope.c<PreferencesDataSource>(
                        PreferencesDataSource::class,
                        null,
                        null,
                    ),
                )
            }
            12 -> {
                // The largest lookup set here: seven arguments, including ArticleRepository and
                // AuthorizationRepository, so building it draws in both of those interfaces as
                // well as FileStorage and ConnectivityChecker.
                BookmarkRepositoryImpl(
                    scope.c<BookmarkApi>(
                        BookmarkApi::class,
                        null,
                        null,
                    ),
                    scope.c<AuthorizationRepository>(
                        AuthorizationRepository::class,
                        null,
                        null,
                    ),
                    scope.c<PreferencesDataSource>(
                        PreferencesDataSource::class,
                        null,
                        null,
                    ),
                    scope.c<ArticleRepository>(
                        ArticleRepository::class,
                        null,
                        null,
                    ),
                    scope.c(
                        BookmarkTeaserMapper::class,
                        null,
                        null,
                    ),
                    scope.c<FileStorage>(
                        FileStorage::class,
                        null,
                        null,
                    ),
                    scope.c<ConnectivityChecker>(
                        ConnectivityChecker::class,
                        null,
                        null,
                    ),
                )
            }
            13 -> {
                // Requests ComposerRepository and UserInfoMapper; AuthorizationRepository itself
                // is requested by kinds 8, 9, 12, 25 and 28.
                AuthorizationRepositoryImpl(
                    scope.c<AuthApi>(
                        AuthApi::class,
                        null,
                        null,
                    ),
                    scope.c<PreferencesDataSource>(
                        PreferencesDataSource::class,
                        null,
                        null,
                    ),
                    scope.c<OAuthController>(
                        OAuthController::class,
                        null,
                        null,
                    ),
                    scope.c<UserInfoMapper>(
                        UserInfoMapper::class,
                        null,
                        null,
                    ),
                    scope.c<ComposerRepository>(
                        ComposerRepository::class,
                        null,
                        null,
                    ),
                )
            }
            14 -> {
                // Takes only the PreferencesDataSource from the scope.
                MeteringController(
                    scope.c<PreferencesDataSource>(
                        PreferencesDataSource::class,
                        null,
                        null,
                    ),
                )
            }
            15 -> {
                // No arguments; a fresh instance per call.
                PriceHelper()
            }
            16 -> {
                // Takes the NavigationViewModel from the scope, so its lifetime is tied to
                // whatever that lookup yields.
                EmailConfirmationViewModel(
                    scope.c<NavigationViewModel>(
                        NavigationViewModel::class,
                        null,
                        null,
                    ),
                )
            }
            17 -> {
                // The plain mapper needs only AdMobHelper; kinds 1 and 3 and the else branch
                // request NewsItemMapper.
                NewsItemMapper(
                    scope.c<AdMobHelper>(
                        AdMobHelper::class,
                        null,
                        null,
                    ),
                )
            }
            18 -> {
                // No parentheses: this names a Kotlin object, so no instance is created and every
                // call returns that same reference.
                NetworkHelper
            }
            19 -> {
                // A fresh builder is made on each call, and b is applied before the builder is
                // handed to k0, so the returned object is built from the already configured
                // builder.
                val builder = wb_2(2)
                builder.b(AdapterFactory(8))
                k0(builder)
            }
            20 -> {
                // Reads the tracker singleton; the value itself is not used
                PianoAnalytics.audioTracker
                // Only the MediaControllerProvider is passed; the tracker read above is not handed
                // to it.
                AudioPlaybackState(
                    scope.c<MediaControllerProvider>(
                        MediaControllerProvider::class,
                        null,
                        null,
                    ),
                )
            }
            21 -> {
                // Requests both PreferencesDataSource and MetaRepository, the interface whose
                // implementation kind 9 builds.
                StartupHelper(
                    scope.c<PreferencesDataSource>(
                        PreferencesDataSource::class,
                        null,
                        null,
                    ),
                    scope.c<MetaRepository>(
                        MetaRepository::class,
                        null,
                        null,
                    ),
                )
            }
            22 -> {
                // Needs only MetaRepository from the scope.
                ShareHelper(
                    scope.c<MetaRepository>(
                        MetaRepository::class,
                        null,
                        null,
                    ),
                )
            }
            23 -> {
                // Six lookups, including NotificationChannelController, which kind 24 builds, and
                // ProductsController and ConsentRepository, which no branch here constructs.
                ConsentHelper(
                    scope.c<Context>(
                        Context::class,
                        null,
                        null,
                    ),
                    scope.c<PreferencesDataSource>(
                        PreferencesDataSource::class,
                        null,
                        null,
                    ),
                    scope.c<NotificationChannelController>(
                        NotificationChannelController::class,
                        null,
                        null,
                    ),
                    scope.c<ConsentRepository>(
                        ConsentRepository::class,
                        null,
                        null,
                    ),
                    scope.c<ProductsController>(
                        ProductsController::class,
                        null,
                        null,
                    ),
                    scope.c<MetaRepository>(
                        MetaRepository::class,
                        null,
                        null,
                    ),
                )
            }
            24 -> {
                // Takes a Context and the preferences source; kind 23 requests this controller.
                NotificationChannelController(
                    scope.c<Context>(
                        Context::class,
                        null,
                        null,
                    ),
                    scope.c<PreferencesDataSource>(
                        PreferencesDataSource::class,
                        null,
                        null,
                    ),
                )
            }
            25 -> {
                // Requests both AuthorizationRepository and MetaRepository; kind 3 requests
                // RepositoryHelper when building ArticleCacheStore.
                RepositoryHelper(
                    scope.c<Context>(
                        Context::class,
                        null,
                        null,
                    ),
                    scope.c<AuthorizationRepository>(
                        AuthorizationRepository::class,
                        null,
                        null,
                    ),
                    scope.c<MetaRepository>(
                        MetaRepository::class,
                        null,
                        null,
                    ),
                    scope.c<PreferencesDataSource>(
                        PreferencesDataSource::class,
                        null,
                        null,
                    ),
                )
            }
            26 -> {
                // Takes only the PreferencesDataSource from the scope.
                FeedbackMailHelper(
                    scope.c<PreferencesDataSource>(
                        PreferencesDataSource::class,
                        null,
                        null,
                    ),
                )
            }
            27 -> {
                // No arguments; a fresh instance per call.
                BookmarksUiHelper()
            }
            28 -> {
                // The first five arguments come from the scope in order; the sixth comes from
                // d0_2.c(n0_2.a), evaluated on every call after those lookups rather than taken
                // from the scope.
                PurchaseController(
                    scope.c<Context>(
                        Context::class,
                        null,
                        null,
                    ),
                    scope.c<PaywallRepository>(
                        PaywallRepository::class,
                        null,
                        null,
                    ),
                    scope.c<AuthorizationRepository>(
                        AuthorizationRepository::class,
                        null,
                        null,
                    ),
                    scope.c<ProductsController>(
                        ProductsController::class,
                        null,
                        null,
                    ),
                    scope.c<PreferencesDataSource>(
                        PreferencesDataSource::class,
                        null,
                        null,
                    ),
                    d0_2.c(n0_2.a),
                )
            }
            else -> {
                // Reached by any kind outside 0 to 28, such as 29 or -1, so no kind value on its
                // own makes invoke throw. It requests ArticleCacheStore, the type kind 3 builds,
                // along with NewsItemMapper and BookmarkRepository.
                OfflineHelper(
                    scope.c<ArticleCacheStore>(
                        ArticleCacheStore::class,
                        null,
                        null,
                    ),
                    scope.c<NewsItemMapper>(
                        NewsItemMapper::class,
                        null,
                        null,
                    ),
                    scope.c<PreferencesDataSource>(
                        PreferencesDataSource::class,
                        null,
                        null,
                    ),
                    scope.c<BookmarkRepository>(
                        BookmarkRepository::class,
                        null,
                        null,
                    ),
                )
            }
        }
    }
}
