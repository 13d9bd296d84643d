/*
 * Registers a Koin module that wires the app's HTTP stack. A logging interceptor and a gateway
 * header interceptor go into a NetworkConfig, which feeds one NetworkFactory. Each API interface
 * is created from that factory's Retrofit instance as its own singleton. Every definition is a
 * lazy single, so a factory function runs on first lookup and pulls its dependencies through the
 * scope at that moment.
 */
package app.di2

import android.content.pm.ApplicationInfo
import com.prirador.shared.data.local.PreferencesDataSource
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
import app.config.Environment
import util.appVersionName
import network.GatewayHeaderInterceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

val networkModule: Module = module {
    declareNetworkDefinitions(this)
}

private fun createNetworkFactory(scope: Scope, params: ParametersHolder): NetworkFactory {
    val config = scope.get<NetworkConfig>()
    return NetworkFactory(config)
}
private fun createLoggingInterceptor(scope: Scope, params: ParametersHolder): HttpLoggingInterceptor {
    val interceptor = HttpLoggingInterceptor()
    // The debug flag comes from the installed app's ApplicationInfo. Debuggable builds log full
    // request and response bodies, and all other builds log nothing.
    val debuggable = (scope.androidContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    interceptor.level = if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    return interceptor
}

private fun declareNetworkDefinitions(module: Module) {
    // Koin resolves dependencies at lookup time, so the order of these declarations does not
    // matter for wiring.
    module.single { createLoggingInterceptor(this, it) }

    // This is registered under the type GatewayHeaderInterceptor, which is the type
    // createNetworkConfig looks up.
    module.single { createTokenManager(this, it) }

    module.single { createNetworkConfig(this, it) }

    module.single { createNetworkFactory(this, it) }

    module.single { createArticleApi(this, it) }

    module.single { createAuthApi(this, it) }

    module.single { createBookmarkApi(this, it) }

    module.single { createComposerApi(this, it) }

    module.single { createConsentApi(this, it) }

    module.single { createMetaApi(this, it) }

    module.single { createPaywallApi(this, it) }
}

// Uses the stage URL from the preferences if one is set, otherwise the production gateway;
// a URL without a scheme gets "https://" in front.
private fun resolveBaseUrl(scope: Scope): String {
    val stageUrl = scope.get<PreferencesDataSource>().getStageUrl()

    val baseUrl = stageUrl ?: Environment.PROD.stage.gatewayUrl
    return if (baseUrl.startsWith("http")) baseUrl else "https://$baseUrl"
}

private fun createTokenManager(scope: Scope, params: ParametersHolder): GatewayHeaderInterceptor {
    val context = scope.androidContext()
    val prefs = scope.get<PreferencesDataSource>()

    val appVersion = context.appVersionName()

    return GatewayHeaderInterceptor(
        context,
        prefs,
        appVersion,
        // Requests a fresh access token each time it is invoked.
        {
            // The repository is looked up each time the lambda runs, not when the interceptor is
            // built. The call suspends until the token flow emits once, and first() throws if the
            // flow completes without emitting.
            scope.get<AuthorizationRepository>().requestFreshAccessToken().first()
        },
    )
}

private fun createNetworkConfig(scope: Scope, params: ParametersHolder): NetworkConfig {
    // The base URL is passed as a lambda, so the stage preference is read only when NetworkConfig
    // invokes it.
    return NetworkConfig(
        baseUrl = { resolveBaseUrl(scope) },
        interceptors = listOf(
            scope.get<GatewayHeaderInterceptor>(),
            scope.get<HttpLoggingInterceptor>(),
        ),
    )
}
private fun createAuthApi(scope: Scope, params: ParametersHolder): AuthApi {
    val factory = scope.get<NetworkFactory>()
    // runBlocking holds the thread that first resolves this API until getRetrofit returns. Every
    // API shares the single NetworkFactory and therefore its config and interceptors.
    return runBlocking {
        factory.getRetrofit()
    }.create(AuthApi::class.java)
}

private fun createBookmarkApi(scope: Scope, params: ParametersHolder): BookmarkApi {
    val factory = scope.get<NetworkFactory>()
    return runBlocking {
        factory.getRetrofit()
    }.create(BookmarkApi::class.java)
}

private fun createArticleApi(scope: Scope, params: ParametersHolder): ArticleApi {
    val factory = scope.get<NetworkFactory>()
    return runBlocking {
        factory.getRetrofit()
    }.create(ArticleApi::class.java)
}

private fun createComposerApi(scope: Scope, params: ParametersHolder): ComposerApi {
    val factory = scope.get<NetworkFactory>()
    return runBlocking {
        factory.getRetrofit()
    }.create(ComposerApi::class.java)
}

private fun createPaywallApi(scope: Scope, params: ParametersHolder): PaywallApi {
    val factory = scope.get<NetworkFactory>()
    return runBlocking {
        factory.getRetrofit()
    }.create(PaywallApi::class.java)
}

private fun createMetaApi(scope: Scope, params: ParametersHolder): MetaApi {
    val factory = scope.get<NetworkFactory>()
    return runBlocking {
        factory.getRetrofit()
    }.create(MetaApi::class.java)
}

private fun createConsentApi(scope: Scope, params: ParametersHolder): ConsentApi {
    val factory = scope.get<NetworkFactory>()
    return runBlocking {
        factory.getRetrofit()
    }.create(ConsentApi::class.java)
}
