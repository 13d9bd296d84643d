/*
 * Holds six untyped fields whose meaning depends on how the instance is used, and every method
 * casts them to the type its role expects. After the no-arg constructor the fields are five
 * HashMaps. The register methods fill them with contextual, polymorphic, by-name and default
 * serializer entries, and build passes them on. The overlay methods reuse the same fields for a
 * bound service, session token, web view and listener. The download callbacks expect a File in
 * source, a progress callback in owner, an error callback in extra, a progress holder in service
 * and a ContextProvider in callback. Calling a method from one role on an instance set up for
 * another fails its casts with ClassCastException.
 */
package app.podcast

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.internal.ads.a11
import com.google.android.gms.internal.ads.b11
import com.google.android.gms.internal.ads.d1_2
import com.google.android.gms.internal.ads.dk_2
import com.google.android.gms.internal.ads.ew
import com.google.android.gms.internal.ads.my
import com.google.android.gms.internal.ads.r01
import com.google.android.gms.internal.ads.t01
import com.google.android.gms.internal.ads.w01
import com.google.android.gms.internal.ads.wn0
import downloads.ContextProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Arrays

/**
 * The fields are declared as Any?, so each role reads them through unchecked casts.
 */
@Suppress("UNCHECKED_CAST")
class PodcastDownloader : zl.f, ul.g_2 {
    /**
     * Its meaning depends on the role. For serializers it is set when a contextual class is an
     * interface and is passed to build. For the overlay it marks a bound service. For downloads it
     * decides whether a broadcast is sent.
     */
    var active: Boolean = false
    var source: Any? = null
    var extra: Any? = null
    var owner: Any? = null
    var service: Any? = null
    var callback: Any? = null

    constructor() {
        source = HashMap<Any?, Any?>()
        extra = HashMap<Any?, Any?>()
        owner = HashMap<Any?, Any?>()
        service = HashMap<Any?, Any?>()
        callback = HashMap<Any?, Any?>()
    }

    /**
     * service and callback are both s0.z_2 built around this, differing only in the boolean
     * argument.
     */
    constructor(context: Context, configuration: s0.l, delegate: j2.e) {
        source = context
        extra = configuration
        owner = delegate
        service = s0.z_2(this, true)
        callback = s0.z_2(this, false)
    }

    /**
     * marker is ignored, and every field stays null or false until it is assigned from outside.
     */
    constructor(marker: Int)

    /**
     * Valid only after the no-arg constructor. It passes, in order, the contextual map (source),
     * polymorphic map (extra), default serializers (owner), by-name map (service), default
     * deserializers (callback) and active.
     */
    fun build(): ul.d_2 {
        return ul.d_2(
            source as HashMap<Any?, Any?>,
            extra as HashMap<Any?, Any?>,
            owner as HashMap<Any?, Any?>,
            service as HashMap<Any?, Any?>,
            callback as HashMap<Any?, Any?>,
            active
        )
    }

    /**
     * Re-registering the same provider just stores it again. A different provider replaces the old
     * one only when accessMode is true; otherwise qm.m0_2.h is called and the old entry stays.
     */
    fun registerDefaultDeserializer(baseClass: gi.d_2, provider: zh.l, accessMode: Boolean) {
        val deserializers = callback as HashMap<gi.d_2, zh.l>
        val previous = deserializers[baseClass]
        if (previous != null && previous != provider && !accessMode) {
            qm.m0_2.h("Default deserializers provider for ", baseClass, " is already registered: ", previous)
            return
        }
        deserializers[baseClass] = provider
    }

    /**
     * Same conflict rule as registerDefaultDeserializer, applied to the owner map.
     */
    fun registerDefaultSerializer(baseClass: gi.d_2, provider: zh.l, accessMode: Boolean) {
        val serializers = owner as HashMap<gi.d_2, zh.l>
        val previous = serializers[baseClass]
        if (previous != null && previous != provider && !accessMode) {
            qm.m0_2.h("Default serializers provider for ", baseClass, " is already registered: ", previous)
            return
        }
        serializers[baseClass] = provider
    }

    /**
     * Keeps two maps per base class in step: concrete class to serializer and serial name to
     * serializer. If B takes the name "x" already held by A under the same base, accessMode false
     * throws IllegalArgumentException. accessMode true drops A's class entry and gives "x" to B.
     */
    fun registerPolymorphicSerializer(baseClass: gi.d_2, concreteClass: gi.d_2, serializer: nl.b_2, accessMode: Boolean) {
        val serialName = serializer.descriptor.h()
        val serializersByBase = extra as HashMap<gi.d_2, MutableMap<gi.d_2, nl.b_2>>
        var serializers = serializersByBase[baseClass]
        if (serializers == null) {
            serializers = HashMap()
            serializersByBase[baseClass] = serializers
        }
        val namedByBase = service as HashMap<gi.d_2, MutableMap<String, nl.b_2>>
        var namedSerializers = namedByBase[baseClass]
        if (namedSerializers == null) {
            namedSerializers = HashMap()
            namedByBase[baseClass] = namedSerializers
        }
        val previous = serializers[concreteClass]
        if (previous != null && previous != serializer) {
            if (!accessMode) {
                throw ul.e("Serializer for $concreteClass already registered in the scope of $baseClass")
            }
            // On replacement the old serializer's name entry is removed, so the name map cannot
            // point at a serializer no longer mapped to any class.
            namedSerializers.remove(previous.descriptor.h())
        }
        val sameName = namedSerializers[serialName]
        if (sameName != null && sameName != serializer) {
            // Searches by identity for the class owning the clashing name. If none is found,
            // i1.w.f is called and nothing is registered.
            val key = serializers.entries.firstOrNull { it.value === sameName }?.key
            if (key == null) {
                i1.w.f(serialName, "Name ", " is registered in the module but no Kotlin class is associated with it.")
                return
            }
            if (!accessMode) {
                throw IllegalArgumentException("Multiple polymorphic serializers in a scope of '$baseClass' have the same serial name '$serialName': $serializer for '$concreteClass' and $sameName for '$key'")
            }
            serializers.remove(key)
        }
        // Both maps are written last, only after every conflict check has passed.
        serializers[concreteClass] = serializer
        namedSerializers[serialName] = serializer
    }

    fun registerContextualSerializer(kClass: gi.d_2, provider: ul.c, accessMode: Boolean) {
        val contextual = source as HashMap<gi.d_2, ul.c>
        // With accessMode true the conflict check is skipped and any existing entry is
        // overwritten.
        if (!accessMode) {
            val previous = contextual[kClass]
            if (previous != null && previous != provider) {
                throw ul.e("Contextual serializer or serializer provider for $kClass already registered in this module")
            }
        }
        contextual[kClass] = provider
        // An interface class sets active, which build then hands on with the maps.
        if (com.bumptech.glide.f.j(kClass).isInterface) {
            active = true
        }
    }

    fun bindOverlayService(context: Context): Boolean {
        // Holds the lock on this so concurrent binds cannot interleave. A false from b11.a returns
        // false without touching any field.
        synchronized(this) {
            if (!b11.a(context)) {
                return false
            }
            try {
                // Falls back to the given context when there is no application context.
                val applicationContext: Context? = context.applicationContext
                service = wn0(w01(applicationContext ?: context), 7)
            } catch (e: NullPointerException) {
                c3.k0.m("Error connecting LMD Overlay service")
                y2.k.C.h.d("LastMileDeliveryOverlay.bindLastMileDeliveryService", e)
            }
            if (service != null) {
                // The listener is created once and reused on later binds.
                if (callback == null) {
                    callback = af.a_2(this, 3)
                }
                active = true
                return true
            }
            active = false
        }
        return false
    }

    override fun g(baseClass: gi.d_2, provider: zh.l) {
        registerDefaultSerializer(baseClass, provider, false)
    }

    /**
     * A null webView is reported and nothing else happens. Otherwise the webView becomes owner, so
     * later reportError calls can dispatch onError. Binding is attempted only when not already
     * active.
     */
    fun displayOverlay(webView: my?, request: r01) {
        val sessionToken = request.b
        if (webView == null) {
            reportError("adWebview missing", "onLMDShow")
            return
        }
        owner = webView
        if (!active && !bindOverlayService(webView.context)) {
            reportError("LMDOverlay not bound", "on_play_store_bind")
            return
        }
        val flag = dk_2.Ic
        // With the dk_2.Ic flag on, the token is kept in extra, where createSessionInfo looks for
        // it first.
        if (z2.r.e.c.a(flag) as Boolean) {
            extra = sessionToken
        }
        if (callback == null) {
            callback = af.a_2(this, 3)
        }
        val overlayService = service as wn0?
        if (overlayService != null) {
            val listener = callback as af.a_2
            val client = overlayService.e as w01
            val playStore = client.a
            // Without client.a the request is only logged, with no reportError call.
            if (playStore == null) {
                w01.c.d("error: %s", "Play Store not found.")
                return
            }
            // The task is submitted only when w01.c returns true for the listener, the message and
            // the list [null, sessionToken].
            if (w01.c(listener, "Failed to apply OverlayDisplayShowRequest: missing appId and sessionToken.",
                    Arrays.asList<String?>(null, sessionToken))) {
                val task = d1_2(client, request, listener, 11)
                playStore.i(a11(playStore, task, 0))
            }
        }
    }

    override fun i(baseClass: gi.d_2, concreteClass: gi.d_2, serializer: nl.b_2) {
        registerPolymorphicSerializer(baseClass, concreteClass, serializer, false)
    }

    /**
     * Always logs. It dispatches an onError event carrying message and action only when owner is
     * non-null.
     */
    fun reportError(message: String, action: String) {
        c3.k0.m(message)
        if (owner != null) {
            val params = HashMap<String, String>()
            params["message"] = message
            params["action"] = action
            dispatchEvent("onError", params)
        }
    }

    /**
     * Wraps the provider in ul.b_2; l below wraps a single serializer in ul.a_2. Both pass
     * accessMode false, so a conflicting registration throws.
     */
    override fun k(kClass: gi.d_2, provider: zh.l) {
        registerContextualSerializer(kClass, ul.b_2(provider), false)
    }

    override fun l(kClass: gi.d_2, serializer: nl.b_2) {
        registerContextualSerializer(kClass, ul.a_2(serializer), false)
    }

    /**
     * Hands the work to ew.f.execute and returns without waiting for the event to be delivered.
     */
    fun dispatchEvent(eventName: String, params: HashMap<String, String>) {
        ew.f.execute(OverlayEventTask(this, eventName, params, 0))
    }

    /**
     * A non-empty token in extra wins, but only with the flag on. Otherwise a non-null source
     * becomes appId; with the flag off and source "abc" the result is t01("abc", null). With
     * neither, the error is reported and both values are null.
     */
    fun createSessionInfo(): t01 {
        val flag = dk_2.Ic
        val enabled = z2.r.e.c.a(flag) as Boolean
        var appId: String? = null
        val sessionToken: String?
        if (enabled && !TextUtils.isEmpty(extra as String?)) {
            sessionToken = extra as String?
        } else {
            val storedId = source as String?
            if (storedId != null) {
                appId = storedId
                sessionToken = null
            } else {
                reportError("Missing session token and/or appId", "onLMDupdate")
                sessionToken = null
            }
        }
        return t01(appId, sessionToken)
    }

    /**
     * Logs the message and passes the exception to the callback held in extra.
     */
    override fun onFailure(call: zl.e, e: IOException) {
        wn.e.a.e("binary file download request failed: %s", e.message)
        (extra as zh.l).invoke(e)
    }

    override fun onResponse(call: zl.e, response: zl.m0_2) {
        val podcastFile = source as File
        val responseBody = response.j
        var openOutput: FileOutputStream? = null
        var openInput: java.io.InputStream? = null
        try {
            // The length is -1 without a body, and percentages are computed only when it is
            // positive.
            val contentLength = if (responseBody != null) responseBody.contentLength() else -1L
            val fileOutputStream = FileOutputStream(podcastFile)
            openOutput = fileOutputStream
            val buffer = ByteArray(4096)
            val inputStream = responseBody?.byteStream()
            openInput = inputStream
            if (responseBody != null && inputStream != null) {
                val onProgress = owner as zh.l
                val lastProgress = service as kotlin.jvm.internal.f0_2
                val sendBroadcast = active
                val contextProvider = callback as ContextProvider
                var read = inputStream.read(buffer, 0, 4096)
                if (contentLength > 0L) {
                    // The first chunk is reported without comparison. For a 10,000-byte body and a
                    // 4,096-byte first read this is 40, and after a second full read it is
                    // 8192/10000*100 = 81.
                    onProgress.invoke((read.toDouble() / contentLength * 100).toInt())
                }
                var downloaded = read
                while (read >= 0) {
                    fileOutputStream.write(buffer, 0, read)
                    read = inputStream.read(buffer, 0, 4096)
                    downloaded += read
                    if (contentLength > 0L) {
                        // progress is only reported when the percentage grows
                        val progress = (downloaded.toDouble() / contentLength * 100).toInt()
                        // lastProgress lives in the shared service object, so a lower or equal
                        // percentage is never reported again through it.
                        if (progress > lastProgress.d) {
                            onProgress.invoke(progress)
                            lastProgress.d = progress
                        }
                    }
                }
                fileOutputStream.flush()
                fileOutputStream.close()
                inputStream.close()
                wn.e.a.d("sucessfully downloaded " + podcastFile.absolutePath)
                // The intent carries no extras, only the action, and goes out through
                // LocalBroadcastManager on the provider's context.
                if (sendBroadcast) {
                    val intent = Intent("podcastDownloadState")
                    LocalBroadcastManager.getInstance(contextProvider.context).sendBroadcast(intent)
                }
            } else {
                // No error callback is invoked here, so extra's callback is not told about this
                // case.
                wn.e.a.e("Podcast download failed: inputStream was null in binary file download")
            }
            fileOutputStream.close()
        } catch (throwable: Throwable) {
            wn.e.a.e("Podcast download failed: $throwable")
            runCatching { openOutput?.close() }
            runCatching { openInput?.close() }
            (extra as zh.l).invoke(throwable)
        }
    }

    /**
     * Delegates with accessMode false, so a different provider already registered for the class is
     * kept and qm.m0_2.h is called.
     */
    override fun y(baseClass: gi.d_2, provider: zh.l) {
        registerDefaultDeserializer(baseClass, provider, false)
    }
}
