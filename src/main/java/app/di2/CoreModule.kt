package app.di2

import epaper.AllEditionsPresenter
import epaper.AllEditionsPresenterImpl
import epaper.MyEditionsPresenter
import epaper.MyEditionsPresenterImpl
import coil3.network.okhttp.asNetworkClient
import okhttp3.OkHttpClient
import newsticker.NewsTickerView
import newsticker.NewstickerPresenter
import app.notifications.NotificationChannelContract
import app.notifications.NotificationChannelPresenter
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import podcast.PodcastDownloadPresenter
import podcast.PodcastEpisodesView
import podcast.PodcastPresenter
import podcast.PodcastPresenterImpl
import podcast.PodcastSeriesPresenter
import podcast.PodcastSeriesPresenterImpl
import app.search.SearchInteractor
import app.search.SearchPresenter
import search.ui.SearchPresenter as SearchFragmentPresenter
import search.ui.SearchSetup

/**
 * Every definition is a factory, so each lookup builds a new instance and no presenter or client
 * is shared between callers.
 */
object CoreModule {
val module: Module = module {
    // Each get() resolves a constructor argument by type when the factory runs, so a missing
    // definition fails at lookup rather than at startup. bind also registers the instance under
    // the interface.
    // Coil's OkHttp network client (coil3.network.NetworkClient); app/network holds a copy of its internal class.
    factory {
        get<OkHttpClient>().asNetworkClient()
    }
    factory {
        NotificationChannelPresenter(get(), get(), get())
    }.bind<NotificationChannelContract>()
    factory {
        NewstickerPresenter(get())
    }.bind<NewsTickerView>()
    factory {
        SearchPresenter(get(), get(), get())
    }.bind<SearchInteractor>()
    // SearchFragment's presenter (SearchDependencyProvider gets it by its interface).
    factory {
        SearchSetup(get(), get(), get())
    }.bind<SearchFragmentPresenter>()
    factory {
        AllEditionsPresenterImpl(get())
    }.bind<AllEditionsPresenter>()
    factory {
        MyEditionsPresenterImpl(get(), get())
    }.bind<MyEditionsPresenter>()
    factory {
        PodcastSeriesPresenterImpl(get())
    }.bind<PodcastSeriesPresenter>()
    factory {
        PodcastDownloadPresenter(get())
    }.bind<PodcastEpisodesView>()
    factory {
        PodcastPresenterImpl(get())
    }.bind<PodcastPresenter>()
}
}
