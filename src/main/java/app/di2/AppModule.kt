/*
 * Builds the Koin definitions for the app's data layer as one module in which every entry is a
 * singleton, including several bindings of shared-domain repository interfaces to their Impl
 * classes. Data flows from the API clients and mappers, plus PreferencesDataSource, into the
 * repositories. AuthorizationRepository is the common dependency of the paywall, meta and bookmark
 * repositories, and BookmarkRepository also layers on ArticleRepository. Koin builds each instance
 * lazily on its first request and keeps it for the life of the Koin context, so the declaration
 * order here has no effect.
 */
package app.di2

import android.content.Context
import util.NewsItemMapper as NewsItemParser
import app.config.Environment
import app.news.NewsItemMapper
import app.news.TeaserArticleMapper
import app.network.usecase.TopicUseCases
import app.repository.CappingController
import app.repository.ContentRepository
import app.repository.PodcastRepository
import app.repository.TrackingLogStore
import app.repository.WidgetRepository
import com.prirador.live.widget.WidgetDataLoader
import com.google.gson.Gson
import capping.CappingManager
import com.prirador.live.util.helper.AdMobHelper
import com.prirador.live.util.helper.RepositoryHelper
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
import com.prirador.shared.data.repository.ConsentRepositoryImpl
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
import com.prirador.shared.network.api.ConsentApi
import com.prirador.shared.network.api.MetaApi
import com.prirador.shared.network.api.PaywallApi
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.dsl.module

/**
 * As an object, AppModule holds a single module value, built the first time AppModule is accessed.
 */
object AppModule {

    /**
     * The module is built once; later reads of this val return the same Module, so loading it
     * twice would declare every definition twice.
     */
    val module = module {
        // Passing the DSL receiver lets the definitions live in an ordinary private function
        // rather than inside the lambda.
        register(this)
    }

    /** Registers the mappers and repositories of the data layer as singletons. */
    private fun register(module: Module) {
        // UserInfoMapper is requested only by AuthorizationRepository below; the mappers take no
        // constructor arguments, so building them has no dependencies.
        module.single<UserInfoMapper> { _: ParametersHolder ->
            UserInfoMapper()
        }

        // GatewayStatusMapper and OwnfigSecretsMapper are requested only by MetaRepository in this
        // module.
        module.single<GatewayStatusMapper> { _: ParametersHolder ->
            GatewayStatusMapper()
        }

        module.single<OwnfigSecretsMapper> { _: ParametersHolder ->
            OwnfigSecretsMapper()
        }

        // PaywallProductMapper and UserPropertyMapper are requested only by PaywallRepository in
        // this module.
        module.single<PaywallProductMapper> { _: ParametersHolder ->
            PaywallProductMapper()
        }

        module.single<UserPropertyMapper> { _: ParametersHolder ->
            UserPropertyMapper()
        }

        // SourcePointMapper is requested only by ConsentRepository.
        module.single<SourcePointMapper> { _: ParametersHolder ->
            SourcePointMapper()
        }

        // This is the same mapper instance handed to ArticleRepository, so both share one
        // NewsItemParser-backed mapper.
        module.single<NewsItemMapper> { _: ParametersHolder ->
            NewsItemMapper(get<NewsItemParser>())
        }

        // The only consumer of TeaserArticleMapper here is BookmarkRepository.
        module.single<TeaserArticleMapper> { _: ParametersHolder ->
            TeaserArticleMapper()
        }

        // ContentRepository takes no arguments: it injects MyNewsApi, TopicUseCases, NewsItemParser
        // and RepositoryHelper itself, and resolution fails at first use if one has no definition.
        module.single<ContentRepository> { _: ParametersHolder ->
            ContentRepository()
        }

        // The topic calls ContentRepository injects.
        module.single<TopicUseCases> { _: ParametersHolder ->
            TopicUseCases(get<RepositoryHelper>())
        }

        // get<Context>() resolves the Context declared by androidContext at startup, the same one
        // CappingController reads below.
        module.single<PodcastRepository> { _: ParametersHolder ->
            PodcastRepository(
                applicationContext = get<Context>(),
                preferencesDataSource = get<PreferencesDataSource>()
            )
        }

        // CappingManager comes from its own getOrCreate call, not from Koin. androidContext()
        // throws if startKoin was given no Android context.
        module.single<CappingController> { _: ParametersHolder ->
            CappingController(
                capping = CappingManager.getOrCreate(androidContext()),
                preferencesDataSource = get<PreferencesDataSource>()
            )
        }

        // TrackingLogStore has no dependencies, and no other definition here requests it; the
        // single instance serves whoever injects it.
        module.single<TrackingLogStore> { _: ParametersHolder ->
            TrackingLogStore()
        }

        // The first request for PaywallRepository also builds AuthorizationRepository and, through
        // it, ComposerRepository if those do not exist yet.
        module.single<PaywallRepository> { _: ParametersHolder ->
            PaywallRepositoryImpl(
                paywallApi = get<PaywallApi>(),
                authorizationRepository = get<AuthorizationRepository>(),
                paywallProductMapper = get<PaywallProductMapper>(),
                userPropertyMapper = get<UserPropertyMapper>(),
                preferencesDataSource = get<PreferencesDataSource>()
            )
        }

        // The three stage values are read from Environment once, when this singleton is first
        // created, and are passed as plain values rather than as the enum.
        module.single<MetaRepository> { _: ParametersHolder ->
            MetaRepositoryImpl(
                metaApi = get<MetaApi>(),
                authApi = get<AuthApi>(),
                authorizationRepository = get<AuthorizationRepository>(),
                gatewayStatusMapper = get<GatewayStatusMapper>(),
                ownfigSecretsMapper = get<OwnfigSecretsMapper>(),
                preferencesDataSource = get<PreferencesDataSource>(),
                stagingLevelProduction = Environment.PROD.stage,
                stagingLevelStaging = Environment.STAGING.stage,
                stagingLevelCustom = Environment.CUSTOM.stage
            )
        }

        // ArticleRepository is also a dependency of BookmarkRepository, which therefore uses this
        // same instance.
        module.single<ArticleRepository> { _: ParametersHolder ->
            ArticleRepositoryImpl(
                articleApi = get<ArticleApi>(),
                newsItemMapper = get<NewsItemMapper>(),
                preferencesDataSource = get<PreferencesDataSource>()
            )
        }

        // ComposerRepository depends on neither AuthorizationRepository nor any other repository
        // here, which keeps the chain through AuthorizationRepository free of cycles.
        module.single<ComposerRepository> { _: ParametersHolder ->
            ComposerRepositoryImpl(
                composerApi = get<ComposerApi>(),
                preferencesDataSource = get<PreferencesDataSource>()
            )
        }

        // BookmarkRepository has the most dependencies here. Its newsItemMapper argument receives
        // the TeaserArticleMapper, not the NewsItemMapper that ArticleRepository gets.
        module.single<BookmarkRepository> { _: ParametersHolder ->
            BookmarkRepositoryImpl(
                bookmarkApi = get<BookmarkApi>(),
                authorizationRepository = get<AuthorizationRepository>(),
                preferencesDataSource = get<PreferencesDataSource>(),
                articleRepository = get<ArticleRepository>(),
                newsItemMapper = get<TeaserArticleMapper>(),
                fileStorage = get<FileStorage>(),
                gson = get<Gson>()
            )
        }

        // One instance serves the paywall, meta and bookmark repositories, so any state it keeps
        // is seen by all three.
        module.single<AuthorizationRepository> { _: ParametersHolder ->
            AuthorizationRepositoryImpl(
                authApi = get<AuthApi>(),
                preferencesDataSource = get<PreferencesDataSource>(),
                oauthController = get<OAuthController>(),
                userInfoMapper = get<UserInfoMapper>(),
                composerRepository = get<ComposerRepository>()
            )
        }

        // ConsentRepository takes no PreferencesDataSource and no AuthorizationRepository, unlike
        // the other shared-domain repositories.
        module.single<ConsentRepository> { _: ParametersHolder ->
            ConsentRepositoryImpl(
                consentApi = get<ConsentApi>(),
                sourcePointMapper = get<SourcePointMapper>()
            )
        }

        // WidgetRepository's single instance is the one WidgetDataLoader receives below.
        module.single<WidgetRepository> { _: ParametersHolder ->
            WidgetRepository(get<RepositoryHelper>())
        }

        // The classic widget's loader: HbWidget gets it, WidgetRemoteViewsFactory injects it.
        module.single<WidgetDataLoader> { _: ParametersHolder ->
            WidgetDataLoader(get<WidgetRepository>())
        }
    }
}
