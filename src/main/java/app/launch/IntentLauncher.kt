/*
 * Bundles several small single-method interface implementations in one class, where the kind value
 * picks what get() returns, plus static helpers for key lookups, prefixed-id parsing and launching
 * intents. launchOverlay turns overlay data into an Intent and hands it to launchIntent. If the
 * overlay data carries an explicit intent, that intent is used; otherwise a VIEW intent is built
 * from the URL, MIME type, package, component and flag strings. launchIntent either passes the
 * intent's data URI to the runtime's openUri, or logs the intent and starts it directly or through
 * the tracked path, depending on a config flag. Listeners hear of a launch first through
 * onIntentLaunched and then through the result callback, and only ActivityNotFoundException is
 * turned into a false result.
 */
package app.launch

import adsconfig.AdsConfig
import adslog.AdsErrorLog
import adsruntime.AdsRuntime
import adsutil.AdsLog
import adsutil.AdsUtils
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import catalog.CatalogEntry
import clocks.SystemClockSource
import com.google.android.gms.internal.ads.dk_2
import com.google.android.gms.internal.ads.kc0
import com.google.firebase.perf.config.RemoteConfigManager
import config.ConfigSource
import executors.WrappedExecutor
import factories.ObjectFactory
import formats.FormatSupplier
import imagemodel.Loader
import imagemodel.LoaderFactory
import imagemodel.MultiLoaderFactory
import imagemodel.UrlModel
import imagemodel.UrlStreamLoader
import imagerequest.LoadOptions
import inject.ValueProvider
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import keys.KeyOption
import loaders.LoaderSupplier
import media.InstanceSupplier
import names.PrefixedIndex
import names.PrefixedKind
import naming.Kind
import overlay.LaunchListener
import overlay.LaunchResultListener
import overlay.OverlayIntentData
import provide.InstanceProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timing.Clock
import videodecode.MediaInitializer
import videodecode.VideoFrameSource

/**
 * Shared implementation of several small interfaces; [kind] selects the behaviour of [get].
 */
class IntentLauncher(@JvmField val kind: Int) : IntTransform, Callback<Any>, ValueProvider,
    com.bumptech.glide.b_2, InstanceProvider, LoaderFactory, Clock, SystemClockSource, ObjectFactory,
    InstanceSupplier, LoaderSupplier, MediaInitializer, FormatSupplier {

    /**
     * Creates a kind 24 instance, which, like kind 14, falls through to the RemoteConfigManager
     * branch of get().
     */
    constructor(source: ConfigSource) : this(24) {
        val key = ConfigSource.KEY
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    /**
     * Kind 14 instance; the messaging argument is not kept.
     */
    constructor(messaging: com.google.firebase.messaging.p_2) : this(14)

    /**
     * Returns a new VideoFrameSource on every call.
     */
    override fun create(): Any {
        return VideoFrameSource()
    }

    override fun build(): LoadOptions {
        return LoadOptions()
    }

    /**
     * Time since boot, including deep sleep, so wall-clock changes do not affect it.
     */
    override fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }

    /**
     * Kind 11 builds and wraps a new single-thread executor on every call, so two calls give two
     * separate executors. Every other kind, including the 14 and 24 set by the secondary
     * constructors, returns the RemoteConfigManager singleton.
     */
    override fun get(): Any {
        when (kind) {
            11 -> return WrappedExecutor(Executors.newSingleThreadExecutor(), 1)
            else -> {
                val configManager = RemoteConfigManager.getInstance()
                com.bumptech.glide.e.g(configManager)
                return configManager
            }
        }
    }

    /**
     * data must be an AssetFileDescriptor, or the cast throws ClassCastException. Only the slice
     * from startOffset for length bytes of the underlying file descriptor is read, so a descriptor
     * covering part of a larger file reads just that part.
     */
    @Throws(IOException::class)
    override fun initializeExtractor(extractor: MediaExtractor, data: Any) {
        val descriptor = data as AssetFileDescriptor
        extractor.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    // The result of the call is ignored.
    override fun onFailure(call: Call<Any>, t: Throwable) {
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
    }

    /**
     * Same descriptor contract as initializeExtractor, applied to a MediaMetadataRetriever.
     */
    override fun initialize(retriever: MediaMetadataRetriever, data: Any) {
        val descriptor = data as AssetFileDescriptor
        retriever.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    /**
     * Asks the multi-loader factory for the loader that turns a UrlModel into an InputStream, and
     * wraps it in a UrlStreamLoader with argument 1.
     */
    override fun createLoader(factory: MultiLoaderFactory): Loader {
        return UrlStreamLoader(factory.build(UrlModel::class.java, InputStream::class.java), 1)
    }

    /**
     * Identity transform: every input is returned unchanged.
     */
    override fun transform(value: Int): Int {
        return value
    }

    companion object {

        @JvmField
        var instance: IntentLauncher? = null

        @JvmStatic
        infix fun findEntryByKey(key: String): CatalogEntry? {
            // Linear scan in the order of CatalogEntry.ALL: the first entry whose key equals key
            // exactly wins, so with duplicate keys the later ones are never returned, and no match
            // gives null.
            return CatalogEntry.ALL.firstOrNull { it.key == key } ?: null
        }

        @JvmStatic
        infix fun findEnumByKey(key: String): KeyOption? {
            // Same first-match lookup, over KeyOption.ALL.
            return KeyOption.ALL.firstOrNull { it.key == key } ?: null
        }

        /**
         * Finds the entry of [kind] whose prefix starts [id] and reads the decimal number that follows it.
         * Returns null if no entry matches or the rest of [id] is empty or not made of digits.
         */
        @JvmStatic
        fun parsePrefixedIndex(id: String, kind: Kind): PrefixedIndex? {
            var match: PrefixedKind? = null
            for (entry in PrefixedKind.values()) {
                // Entries are tried in declaration order and the comparison is case-sensitive. If
                // a prefix "a" were declared before "ab", the id "ab12" would match "a", leave the
                // suffix "b12" and so return null.
                if (entry.kind == kind && id.startsWith(entry.prefix, false)) {
                    match = entry
                    break
                }
            }
            if (match == null) {
                return null
            }
            // Everything after the matched prefix; an id equal to the prefix leaves an empty
            // suffix, which the next check rejects.
            val suffix = id.substring(match.prefix.length)
            if (suffix.isEmpty()) {
                return null
            }
            var value = 0
            for (ch in suffix) {
                // Char minus Char gives the code difference, so any character outside '0'..'9',
                // including a minus sign, lands below 0 or at 10 or above and rejects the whole
                // id.
                val digit = ch - '0'
                if (digit < 0 || digit >= 10) {
                    return null
                }
                // For the suffix "307" the value goes 3, 30, 307; leading zeros drop out, so "007"
                // gives 7.
                value = value * 10 + digit
            }
            return PrefixedIndex(match, value)
        }

        @JvmStatic
        fun launchIntent(
            context: Context,
            intent: Intent,
            launchListener: LaunchListener?,
            resultListener: LaunchResultListener?,
            useUriLauncher: Boolean,
            signals: kc0?,
            requestId: String?,
            extras: Bundle?
        ): Boolean {
            // On this path only intent.data and extras reach openUri; the intent's action,
            // package, component and flags are not passed on.
            if (useUriLauncher) {
                val data = intent.data
                var result: Int
                try {
                    result = AdsRuntime.instance.utils.openUri(context, data, extras)
                    // onIntentLaunched runs whenever openUri returns without throwing, whatever
                    // code it returned.
                    launchListener?.onIntentLaunched()
                } catch (e: ActivityNotFoundException) {
                    AdsErrorLog.warn(e.message)
                    // A missing activity becomes code 6 instead of propagating, so the result
                    // listener still gets a code.
                    result = 6
                }
                resultListener?.onUriResult(result)
                // 5 means the URI was opened
                return result == 5
            }
            var intentUri: String? = null

            try {
                intentUri = intent.toURI()
                val len = intentUri.length
                // The "Launching an intent: " prefix is 21 characters, so the builder is sized
                // exactly for the message.
                val sb = StringBuilder(21 + len)
                sb.append("Launching an intent: ")
                sb.append(intentUri)
                AdsLog.debug(sb.toString())

                // The flag value is cast to Boolean. When it is true, the start goes through
                // launchIntentTracked, which also receives the signals and request id; otherwise
                // the activity is started directly.
                if (AdsConfig.instance.flags.get(dk_2.pe) as Boolean) {
                    AdsUtils.launchIntentTracked(context, intent, signals, requestId)
                } else {
                    AdsUtils.startActivity(context, intent)
                }

                launchListener?.onIntentLaunched()

                resultListener?.onIntentResult(true)
                return true
            } catch (e: ActivityNotFoundException) {
                AdsErrorLog.warn(e.message)
                resultListener?.onIntentResult(false)
                return false
            }
        }

        @JvmStatic
        fun launchOverlay(
            context: Context,
            intentData: OverlayIntentData?,
            launchListener: LaunchListener?,
            resultListener: LaunchResultListener?,
            signals: kc0?,
            requestId: String?
        ): Boolean {
            // On this and every other early false return in this method, neither listener is
            // called.
            if (intentData == null) {
                AdsErrorLog.warn("No intent data for launcher overlay.")
                return false
            }
            dk_2.a(context)
            val explicitIntent: Intent? = intentData.intent
            // An explicit intent takes precedence: the URL, MIME type, package, component and flag
            // fields are then ignored, and no URL is required.
            if (explicitIntent != null) {
                return launchIntent(
                    context, explicitIntent, launchListener, resultListener, intentData.useUriLauncher, signals,
                    requestId, intentData.extras
                )
            }
            val intent = Intent()
            val url = intentData.url
            if (TextUtils.isEmpty(url)) {
                AdsErrorLog.warn("Open GMSG did not contain a URL.")
                return false
            }
            val mimeType = intentData.mimeType
            // Intent.setData clears any type, so a blank MIME type leaves the intent with only a
            // data URI.
            if (TextUtils.isEmpty(mimeType)) {
                intent.data = Uri.parse(url!!)
            } else {
                intent.setDataAndType(Uri.parse(url!!), mimeType)
            }
            intent.action = "android.intent.action.VIEW"
            val packageName = intentData.packageName
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName)
            }
            val componentName = intentData.componentName
            if (!TextUtils.isEmpty(componentName)) {
                // The split allows at most two parts: "com.a/com.a.Main" gives package "com.a" and
                // class "com.a.Main", "a/b/c" gives "a" and "b/c", and a name with no slash gives
                // one part and is rejected.
                val split = componentName!!.split("/".toRegex(), limit = 2).toTypedArray()
                if (split.size < 2) {
                    AdsErrorLog.warn("Could not parse component name from open GMSG: ".plus(componentName))
                    return false
                }
                intent.setClassName(split[0], split[1])
            }
            val intentFlags = intentData.intentFlags
            if (!TextUtils.isEmpty(intentFlags)) {
                // A value that fails to parse leaves flags at 0, so addFlags(0) adds nothing and
                // the launch still goes ahead; for example, "abc" is only logged.
                var flags = 0
                try {
                    flags = intentFlags!!.toInt()
                } catch (e: NumberFormatException) {
                    AdsErrorLog.warn("Could not parse intent flags.")
                }

                intent.addFlags(flags)
            }
            // The first config flag takes precedence: when it is true, the second flag is not read
            // and prepareIntent is skipped.
            if (AdsConfig.instance.flags.get(dk_2.o5) as Boolean) {
                // FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(268435456)
                intent.putExtra("android.support.customtabs.extra.user_opt_out", true)
            } else if (AdsConfig.instance.flags.get(dk_2.n5) as Boolean) {
                AdsUtils.prepareIntent(context, intent)
            }
            // A built intent follows the same launch path as an explicit one, including the
            // URI-launcher choice and the extras from intentData.
            return launchIntent(
                context, intent, launchListener, resultListener, intentData.useUriLauncher, signals, requestId,
                intentData.extras
            )
        }
    }
}
