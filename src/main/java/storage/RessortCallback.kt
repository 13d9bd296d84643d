package storage

import android.content.pm.PackageManager
import android.util.SparseArray

import androidx.tracing.Trace

import storage.b_2
import storage.e

import cache.ArticleCacheStore

import com.google.android.gms.internal.ads.ax1
import com.google.android.gms.internal.ads.b2_2
import com.google.android.gms.internal.ads.c7_2
import com.google.android.gms.internal.ads.d31
import com.google.android.gms.internal.ads.da_2
import com.google.android.gms.internal.ads.f41
import com.google.android.gms.internal.ads.i31
import com.google.android.gms.internal.ads.kh_2
import com.google.android.gms.internal.ads.m11
import com.google.android.gms.internal.ads.p2_2
import com.google.android.gms.internal.ads.vw1
import com.google.android.gms.internal.ads.ww1
import com.google.android.gms.internal.ads.y2_2
import com.google.android.gms.internal.ads.z6_2
import com.google.android.gms.internal.ads.zzasx
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.k
import com.prirador.live.ui._common.PullToRefreshView
import com.prirador.live.ui._common.RefreshView
import com.prirador.live.ui.newsticker.ui.NewstickerFragment

import app.tellara.DispatchTask

import app.adapters.ErrorReporter

import java.io.File
import java.io.IOException

import news.NewsUiState
import news.NewsViewModel

import qm.a0_2

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import app.newsticker.NewstickerController

/**
 * Each constructor fills host, target, data and flag for one role. Every method casts those fields
 * to the types its own constructor stored, so calling a method on an instance built for another
 * role throws ClassCastException.
 */
class RessortCallback : v1.g_2<Any?>, b2_2, com.google.android.gms.internal.ads.b_2, Callback<h7.j> {

    @JvmField
    var host: Any? = null

    @JvmField
    var target: Any? = null

    @JvmField
    var data: Any? = null

    @JvmField
    var flag: Boolean = false

    constructor(diskCache: w0.c, entry: w0.b_2) {
        this.host = diskCache
        this.target = entry
        // One written flag per value, diskCache.j_2 in all. The array is left null when entry.e is
        // set.
        data = if (entry.e) null else BooleanArray(diskCache.j_2)
    }

    constructor(target: Any?, data: da_2?) {
        flag = false
        this.target = target
        this.data = data
        host = null
    }

    constructor(target: Any?, data: Any?, host: Any?, flag: Boolean) {
        this.target = target
        this.data = data
        this.flag = flag
        this.host = host
    }

    constructor(target: b2_2?, data: z6_2?) {
        this.target = target
        this.data = data
        // Holds the per-id c7_2 wrappers that w hands out for type 3.
        host = SparseArray<c7_2>()
    }

    constructor(diskCache: e?, entry: b_2?) {
        this.host = diskCache
        this.target = entry
        // Always two written flags for this cache kind.
        data = BooleanArray(2)
    }

    constructor(host: zzasx?) {
        flag = false
        target = null
        data = null
        this.host = host
    }

    constructor()

    override fun a(index: Int, group: kh_2, support: IntArray): f41 {
        val source = target as com.google.android.gms.internal.ads.f
        val selector = data as ax1
        val criteria = ww1(source, selector)
        (host as IntArray)[index]
        i31.e
        m11.l(4, "initialCapacity")
        var items = arrayOfNulls<Any>(4)
        var count = 0
        var track = 0
        // count and track advance together, so count ends equal to group.a, and i31.y receives
        // only the first count slots of items.
        while (track < group.a) {
            val item = vw1(index, group, track, selector, support[track], flag, criteria)
            val required = count + 1
            // grow the backing array when it is full
            val capacity = d31.d(items.size, required)
            if (capacity > items.size) {
                items = items.copyOf(capacity)
            }
            items[count] = item
            track++
            count = required
        }
        return i31.y(count, items)
    }

    @Throws(IOException::class)
    fun abort() {
        // Hands this editor back to the cache with success false.
        w0.c.a(host as w0.c, this, false)
    }

    fun complete(success: Boolean) {
        val diskCache = host as e
        // The closed check and the commit share diskCache.k, so a second or racing call throws
        // "editor is closed".
        synchronized(diskCache.k) {
            if (flag) {
                throw IllegalStateException("editor is closed")
            }
            // Only the editor still registered as g on the entry reaches e.a. A stale editor is
            // only marked closed.
            if ((target as b_2).g == this) {
                e.a(diskCache, this, success)
            }
            flag = true
        }
    }

    fun writableFile(index: Int): a0_2 {
        val diskCache = host as e
        return synchronized(diskCache.k) {
            if (flag) {
                throw IllegalStateException("editor is closed")
            }
            (data as BooleanArray)[index] = true
            val candidate = (target as b_2).d.get(index)
            val fileSystem = diskCache.t
            d4.a_2.f(candidate as a0_2, fileSystem)
            candidate
        }
    }

    fun firstFile(): File {
        val diskCache = host as w0.c
        return synchronized(diskCache) {
            val entry = target as w0.b_2
            // Only the entry's current editor f may ask for the file. Any other caller gets
            // IllegalStateException.
            if (entry.f !== this) {
                throw IllegalStateException()
            }
            // Matches the constructor, which leaves data null when entry.e is true.
            if (!entry.e) {
                (data as BooleanArray)[0] = true
            }
            val file = entry.d[0]
            // Creates directory d so the caller can write the returned file.
            diskCache.d.mkdirs()
            file
        }
    }

    /**
     * The stored setting is read once and kept in data, with flag set afterwards. A null result
     * falls back to host's app default on every call.
     */
    fun isAutoInitEnabled(): Boolean {
        synchronized(this) {
            synchronized(this) {
                if (!flag) {
                    data = readAutoInitEnabled()
                    if (data == null) {
                        (target as p5.i).a(k())
                    }
                    flag = true
                }
            }
            val enabled = data as Boolean?
            return enabled ?: (host as FirebaseMessaging).a.h()
        }
    }

    fun readAutoInitEnabled(): Boolean? {
        val app = (host as FirebaseMessaging).a
        app.a()
        val context = app.a
        val sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0)
        // An explicit preference wins over manifest metadata. The 128 flag is
        // PackageManager.GET_META_DATA, which metaData needs to be filled.
        if (sharedPreferences.contains("auto_init")) {
            return sharedPreferences.getBoolean("auto_init", false)
        }
        try {
            val packageManager = context.packageManager
            if (packageManager != null) {
                val applicationInfo = packageManager.getApplicationInfo(context.packageName, 128)
                if (applicationInfo != null) {
                    val metaData = applicationInfo.metaData
                    if (metaData != null && metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                        return applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled")
                    }
                }
            }
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        // No preference, no metadata key or an unknown package all give null.
        return null
    }

    /**
     * flag guards against re-entry. A nested call fails via ErrorReporter and returns null.
     * finally clears flag, so a later call can build again even after an exception.
     */
    override fun get(): Any? {
        if (!flag) {
            Trace.beginSection("Glide registry")
            flag = true
            try {
                return d4.a_2.e(target as com.bumptech.glide.c, data as List<*>, host as k5.b_2)
            } finally {
                flag = false
                Trace.endSection()
            }
        }
        ErrorReporter.fail("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!")
        return null
    }

    override fun onResponse(call: Call<h7.j>, response: Response<h7.j>) {
        val dispatchTaskScope = host as DispatchTask
        val cacheStore = data as ArticleCacheStore
        val ressort = target as String

        // A null body is only logged. The cache is left untouched.
        if (response.body() == null) {
            wn.e.a.e("Empty response body for ressort: $ressort")
            return
        }

        val items = ArticleCacheStore.parseItems(response.body()!!, ressort)

        // 1. Always overwrite cache to keep data up to date
        if (flag) {
            cacheStore.store(ressort, items)
            cacheStore.loadCached(ressort, dispatchTaskScope)
            return
        }

        val articleParser = cacheStore.parser

        // Items the parser rejects are dropped.
        val parsedNewsItems = items.mapNotNull { articleParser.parse(it) }

        // The old cache must be read before store replaces it, or the comparison below would see
        // the new items.
        val previousCache = cacheStore.cached(ressort)

        cacheStore.store(ressort, items)

        // 2. If the ressort is cached for the first time, load it from the cache
        if (previousCache == null) {
            cacheStore.loadCached(ressort, dispatchTaskScope)
            return
        }

        // 3. Compare the response with the previous cache
        if (!previousCache.contentEquals(items)) {
            //gets the parsed array of the cached items before the response, and maps
            //them into the model object
            val previousNewsItems = previousCache.mapNotNull { articleParser.parse(it) }

            // Parsed news items as a list of its cmsId
            val cachedAndNewMapped = previousNewsItems.map { it.cmsId }
            val newNewsItemsMapped = parsedNewsItems.map { it.cmsId }

            //Compare if items have new items
            if (cachedAndNewMapped != newNewsItemsMapped ) {
                when(dispatchTaskScope.mode) {
                    7 -> {
                        if (!dispatchTaskScope.silent) {
                            val uiState = (dispatchTaskScope.owner as NewsViewModel).uiState
                            // Repeats until uiState.i accepts the copy built from the value just
                            // read.
                            while (true) {
                                val value = uiState.value
                                if (uiState.i(value, NewsUiState.copyWith(value as NewsUiState, null, false, false, true, null, null, 111))) {
                                    break
                                }
                            }
                        }
                    }
                    else -> {
                        if (!dispatchTaskScope.silent) {
                            val newsTickerFragment: NewstickerFragment? =
                                (dispatchTaskScope.owner as NewstickerController).fragment
                            // The refresh view is shown only when pull-to-refresh is not already
                            // running.
                            if (newsTickerFragment != null) if (!(newsTickerFragment.binding!!.e as PullToRefreshView).isRefreshing()) {
                                (newsTickerFragment.binding!!.m as RefreshView).show()
                            }
                        }
                    }
                }
                return
            }
        }

        // prepare and reset run only for a non-empty list, but submit always runs, even with an
        // empty list.
        if (parsedNewsItems.isNotEmpty()) {
            dispatchTaskScope.prepare()
            dispatchTaskScope.reset()
        }
        dispatchTaskScope.submit(parsedNewsItems)
    }

    override fun onFailure(call: Call<h7.j>, throwable: Throwable) {
        val ressort = target as String
        wn.e.a.e("Error fetching ressort: $ressort // error: $throwable \n\n Fallback to cached ressort: $ressort")
        //When an exeption occurs, try to load the last cached response
        if (flag) { (data as ArticleCacheStore).loadCached(ressort, host as DispatchTask) }
    }

    override fun u() {
        (target as b2_2).u()
        // After forwarding, every wrapped track gets i set when any non-type-3 output was
        // requested.
        if (flag) {
            var index = 0
            while (true) {
                val tracks = host as SparseArray<*>
                if (index >= tracks.size()) {
                    return
                }
                (tracks.valueAt(index) as c7_2).i = true
                index++
            }
        }
    }

    override fun v(info: p2_2) {
        (target as b2_2).v(info)
    }

    override fun w(id: Int, type: Int): y2_2 {
        val output = target as b2_2
        // Outputs of other types go straight to target and set flag for u. Type 3 outputs are
        // wrapped once per id and reused.
        if (type != 3) {
            flag = true
            return output.w(id, type)
        }
        val tracks = host as SparseArray<c7_2>
        val existing = tracks.get(id)
        if (existing != null) {
            return existing
        }
        val created = c7_2(output.w(id, 3), data as z6_2)
        tracks.put(id, created)
        return created
    }
}
