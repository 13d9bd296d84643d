/*
 * Wraps one delegate object and an integer kind. Each method casts the delegate to the type it
 * needs, so calling a method that does not match the delegate fails with ClassCastException. Only
 * a() reads kind. The four-argument constructor builds its delegate in createDelegate and fixes
 * kind at 7.
 */
package app.loader

import com.google.android.gms.internal.ads.qt0
import java.io.File
import java.io.IOException
import java.io.StringWriter
import java.net.URI
import java.net.URISyntaxException
import java.util.ArrayList
import java.util.function.Supplier
import kotlin.jvm.internal.z0_2
import app.loader.f
import app.loader.o

class ResourceLoader :
    qt0,
    a5.i,
    f,
    w5.a_2 {
    /**
     * With kind 7, a() always takes its else branch for objects built here.
     */
    constructor(
        mode: Int,
        supplier: Supplier<*>,
        component: lg.k,
        endpoint: String) : this(createDelegate(mode, supplier, component, endpoint), 7)

    @JvmField
    val kind: Int

    @JvmField
    val delegate: Any

    constructor() : this(o(), 0)

    constructor(delegate: Any, kind: Int) {
        this.delegate = delegate
        this.kind = kind
    }

    /**
     * Kind 4 takes the first branch; every other kind, including 0 and 7, casts the delegate to
     * e1.d and returns its e.
     */
    override fun a(): Any? {
        return when (kind) {
            4 -> {
                val source = delegate as a5.g_2
                val task = a4.e(source, 2)
                val h = a5.h(task)
                z4.w_2(h)
            }
            else -> {
                (delegate as e1.d).e
            }
        }
    }

    /**
     * If an IOException is thrown, the output written so far is returned, which is empty if it
     * failed before anything was written.
     */
    fun serialize(d: Any?): String {
        val stringWriter = StringWriter()
        try {
            val config = delegate as y5.d
            val context = y5.e(stringWriter, config.a, config.b, config.c, config.d)
            context.h(d)
            context.j()
            context.b.flush()
        } catch (e: IOException) {
            // Ignored; whatever was written so far is returned
        }

        return stringWriter.toString()
    }

    override fun d(size: Int, startTimeMs: Long) {
        // This is elapsed time: a start of 1000 and a current time of 1500 give 500.
        val startMs = System.currentTimeMillis() - startTimeMs
        (delegate as z2.e).k_2.b(size, startMs)
    }

    override fun f(size: Int, eventTime: String, startTimeMs: Long) {
        val elapsedTime = System.currentTimeMillis() - startTimeMs
        (delegate as z2.e).k_2.e(size, elapsedTime, null, null, eventTime)
    }

    /**
     * Files named in result are left alone; for every other file, z4.n.f runs when the value from
     * z4.n.b differs from store.b.a().
     */
    override fun onSuccess(result: Any?) {
        val store = delegate as z4.n
        val names = result as MutableList<String>
        val maxAgeMs = store.b.a()
        for (file in store.e() as ArrayList<File>) {
            // Skip the files that are in the list, and compute the versions of the others
            if (names.contains(file.name)) {
                continue
            }

            val version = z4.n.b(file)
            if (version != maxAgeMs) {
                z4.n.f(file)
            }
        }
    }

    companion object {
        private fun createDelegate(
            mode: Int,
            supplier: Supplier<*>,
            component: lg.k,
            endpoint: String): Any {
            val type = component.c
            val signal = type.e
            val modeIndex = com.bumptech.glide.i.c(mode)
            // If no branch below replaces it, this default is returned.
            var result: Any = zf.e.a

            // modeIndex 0 and 1 build a delegate; any other value throws IllegalStateException.
            when (modeIndex) {
                0 -> {
                    val types = zf.c.i_2
                    when (type.ordinal) {
                        in 0..10 -> result = zf.c(supplier, type)
                    }
                }
                1 -> {
                    // A signal of 4 keeps the default result.
                    if (signal != 4) {
                        val attributes: oe.a_2 = try {
                            val uri = URI(endpoint)
                            val builder = z0_2(3, false)
                            val host = uri.host
                            if (host != null) {
                                builder.i(lg.i.d, host)
                            }
                            var port = uri.port
                            if (port == -1) {
                                val scheme = uri.scheme
                                if ("https" == scheme) {
                                    port = 443
                                } else if ("http" == scheme) {
                                    port = 80
                                }
                            }
                            if (port != -1) {
                                builder.i(lg.i.e_3, port.toLong())
                            }
                            builder.d()
                        } catch (e: URISyntaxException) {
                            oe.a_2.g
                        }
                        result = zf.g_2(supplier, signal, component, attributes)
                    }
                }
                else -> throw IllegalStateException("Unhandled case: " + g.a_2.x(mode))
            }

            return result
        }
    }
}
