/*
 * Supplies the app's Koin definitions as one function object per index; invoke picks what to build
 * with a when over index and pulls each dependency from the given scope. Networking forms a chain:
 * index 8 builds the auth-header interceptor and 6 the logging interceptor, 9 joins them with a
 * gateway-URL provider into a NetworkConfig, 10 wraps that in a NetworkFactory, and 4, 5, 7 and
 * 11–14 each create a Retrofit API from that factory. Any index not matched, including negatives
 * and 30 or more, yields a UserPropertyMapper.
 */
package app.di3

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.capping.ArticleCacheStore
import app.capping.PodcastCache
import app.capping.SharedPreferencesStorage
import app.capping.WidgetSource
import app.json.ConnectivityChecker
import app.launch.IntentLauncher
import app.newsticker.NewstickerController
import app.notifications.NotificationChannelManager
import app.storage.FileStorageImpl
import calendar.format.DateFormatHolder
import calendar.format.MonthNameFormatter
import com.prirador.live.util.controller.NotificationChannelController
import com.prirador.live.util.helper.RepositoryHelper
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.data.local.PreferencesStorage
import com.prirador.shared.data.mapper.GatewayStatusMapper
import com.prirador.shared.data.mapper.OwnfigSecretsMapper
import com.prirador.shared.data.mapper.PaywallProductMapper
import com.prirador.shared.data.mapper.SourcePointMapper
import com.prirador.shared.data.mapper.UserInfoMapper
import com.prirador.shared.data.mapper.UserPropertyMapper
import com.prirador.shared.data.repository.ConsentRepositoryImpl
import com.prirador.shared.domain.repository.AuthorizationRepository
import com.prirador.shared.network.NetworkConfig
import com.prirador.shared.network.NetworkFactory
import com.prirador.shared.network.api.ArticleApi
import com.prirador.shared.network.api.AuthApi
import com.prirador.shared.network.api.BookmarkApi
import com.prirador.shared.network.api.ComposerApi
import com.prirador.shared.network.api.ConsentApi
import com.prirador.shared.network.api.MetaApi
import com.prirador.shared.network.api.PaywallApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.auth.AuthHeaderInterceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import podcast.ui.DownloadStateTracker
import podcast.ui.PodcastsRefreshScheduler
import podcast.ui.PodcastsRefresher
import retrofit2.create
import search.ui.SearchSetup
import timber.log.Timber

class ModuleDefinitions(val index: Int) : (Scope, ParametersHolder) -> Any {
    /**
     * Returns Any, so each registration must expect the type that its index's branch builds; the
     * dependencies are fetched through scope.get at the moment that index is built.
     */
    override operator fun invoke(scope: Scope, ph: ParametersHolder): Any {
        return when (index) {
            0 -> SharedPreferencesStorage(scope.get<Context>(), scope.get<ConnectivityChecker>())

            1 -> PreferencesDataSource(scope.get<PreferencesStorage>())

            2 -> FileStorageImpl(scope.androidContext())

            3 -> UserInfoMapper()

            4 -> {
                val factory = scope.get<NetworkFactory>()
                // runBlocking holds the resolving thread until getRetrofit completes, and
                // create<ConsentApi>() then builds the typed client. The other API indices repeat
                // this pattern.
                runBlocking { factory.getRetrofit() }.create<ConsentApi>()
            }

            5 -> {
                val factory = scope.get<NetworkFactory>()
                runBlocking { factory.getRetrofit() }.create<MetaApi>()
            }

            6 -> {
                val logging = HttpLoggingInterceptor()
                // FLAG_DEBUGGABLE is set only for debuggable builds; those log full request and
                // response bodies, and all other builds log nothing.
                val debuggable = (scope.androidContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                logging.level = if (debuggable) {
                    HttpLoggingInterceptor.Level.BODY
                } else {
                    HttpLoggingInterceptor.Level.NONE
                }
                logging
            }

            7 -> {
                val factory = scope.get<NetworkFactory>()
                runBlocking { factory.getRetrofit() }.create<PaywallApi>()
            }

            8 -> {
                val context = scope.androidContext()
                val preferences = scope.get<PreferencesDataSource>()
                val packageContext = scope.androidContext()
                // Falls back to this text when the package info cannot be read
                var versionName = "Failed to get version name"
                try {
                    // API 33 added the PackageInfoFlags overload and deprecated the int-flags one,
                    // so the branch picks the call this device supports; flags 0 request no extra
                    // package data.
                    if (Build.VERSION.SDK_INT >= 33) {
                        packageContext.packageManager
                            .getPackageInfo(packageContext.packageName, PackageManager.PackageInfoFlags.of(0))
                            .versionName?.let { versionName = it }
                    } else {
                        packageContext.packageManager
                            .getPackageInfo(packageContext.packageName, 0)
                            .versionName?.let { versionName = it }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // The exception is logged and swallowed, so the interceptor is still built,
                    // with the fallback text as its version name.
                    Timber.e(e, "Failed to get version name")
                }
                // The interceptor receives this lambda to call when it needs a new access token.
                // AuthorizationRepository is looked up only when the lambda runs, and first()
                // suspends until the flow from requestFreshAccessToken emits once, then stops
                // collecting.
                AuthHeaderInterceptor(context, preferences, versionName) {
                    scope.get<AuthorizationRepository>().requestFreshAccessToken().first()
                }
            }

            // AppStateProvider branch 0 supplies the base URL, read from preferences on each
            // invocation. OkHttp runs interceptors in list order, so the logger sees each request
            // after the auth-header interceptor has handled it.
            9 -> NetworkConfig(
                AppStateProvider(scope, 0),
                interceptors = listOf(
                    scope.get<AuthHeaderInterceptor>(),
                    scope.get<HttpLoggingInterceptor>(),
                ),
            )

            // Every API index resolves this factory, and the factory needs index 9's config, so
            // indices 6, 8, 9 and 10 must all resolve before any API can be built.
            10 -> NetworkFactory(scope.get<NetworkConfig>())

            11 -> {
                val factory = scope.get<NetworkFactory>()
                runBlocking { factory.getRetrofit() }.create<ArticleApi>()
            }

            12 -> {
                val factory = scope.get<NetworkFactory>()
                runBlocking { factory.getRetrofit() }.create<AuthApi>()
            }

            13 -> {
                val factory = scope.get<NetworkFactory>()
                runBlocking { factory.getRetrofit() }.create<BookmarkApi>()
            }

            14 -> {
                val factory = scope.get<NetworkFactory>()
                runBlocking { factory.getRetrofit() }.create<ComposerApi>()
            }

            15 -> {
                // The store, scope and handler are created but not handed to the launcher
                scope.get<ArticleCacheStore>()
                CoroutineScope(Dispatchers.Main)
                val launcher = IntentLauncher(0)
                Handler(Looper.getMainLooper())
                launcher
            }

            16 -> NotificationChannelManager(
                scope.get<Context>(),
                scope.get<NotificationChannelController>(),
                scope.get<PreferencesDataSource>(),
            )

            17 -> NewstickerController(scope.get<ArticleCacheStore>())

            18 -> SearchSetup(
                scope.get<Context>(),
                scope.get<ArticleCacheStore>(),
                scope.get<PreferencesDataSource>(),
            )

            19 -> MonthNameFormatter(scope.get<ArticleCacheStore>())

            20 -> DateFormatHolder(
                scope.get<Context>(),
                scope.get<ArticleCacheStore>(),
            )

            // Indices 21–23 each read a PodcastCache from the scope; whether they share one
            // instance depends on how PodcastCache is registered.
            21 -> PodcastsRefreshScheduler(scope.get<PodcastCache>())

            22 -> DownloadStateTracker(scope.get<PodcastCache>())

            23 -> PodcastsRefresher(scope.get<PodcastCache>())

            // The ConsentApi comes from index 4. No index here builds a SourcePointMapper, so it
            // has to come from another definition in the scope.
            24 -> ConsentRepositoryImpl(
                scope.get<ConsentApi>(),
                scope.get<SourcePointMapper>(),
            )

            25 -> WidgetSource(scope.get<RepositoryHelper>())

            26 -> GatewayStatusMapper()

            27 -> OwnfigSecretsMapper()

            28 -> PaywallProductMapper()

            else -> UserPropertyMapper()
        }
    }
}
