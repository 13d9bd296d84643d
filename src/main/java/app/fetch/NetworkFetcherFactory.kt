/*
 * Creates network fetchers for parsed http and https URIs, returning null for any other scheme.
 * The two lazies built in the constructor are shared by every fetcher from this factory, while a
 * loader-bound lazy is made per request. The connectivity checker is built once, from the first
 * request's context, and reused afterwards.
 */
package app.fetch

import android.content.Context
import callbacks.CapturingLambda
import factories.SaveableListFactory
import fetchers.Fetcher
import fetchers.FetcherFactory
import holders.ValueHolder
import lambdas.ProviderLambda
import loading.Loader
import loading.ParsedUri
import markers.Uninitialized
import requests.RequestOptions

internal class NetworkFetcherFactory(factory: SaveableListFactory) : FetcherFactory {
    val urlCache = lazy(factory)
    val fetchCache = lazy(ProviderLambda(4))
    val fetcherFactory: ValueHolder

    init {
        // The holder starts as Uninitialized, with ConnectivityCheckerFactory as its initializer,
        // until create first needs a checker.
        val holder = ValueHolder(28, false)
        holder.initializer = ConnectivityCheckerFactory
        holder.value = Uninitialized
        fetcherFactory = holder
    }

    override fun create(data: Any?, options: RequestOptions, loader: Loader): Fetcher? {
        val uri = data as ParsedUri
        if (uri.scheme != "http" && uri.scheme != "https") {
            return null
        }

        val url = uri.text
        val loaderCache = lazy(CapturingLambda(loader, 8))
        val holder = fetcherFactory
        val context = options.context

        // The connectivity checker is created once, on first use.
        var value = holder.value
        if (value === Uninitialized) {
            synchronized(holder) {
                value = holder.value
                // The value is checked again under the lock because another thread may have set it
                // between the first read and taking the lock. Clearing the initializer afterwards
                // drops the reference to the factory.
                if (value === Uninitialized) {
                    @Suppress("UNCHECKED_CAST")
                    val initializer = holder.initializer as (Context) -> Any?
                    value = initializer(context)
                    holder.value = value
                    holder.initializer = null
                }
            }
        }
        val checker = value as ConnectivityChecker

        return NetworkFetcher(url, options, urlCache, loaderCache, fetchCache, checker)
    }
}
