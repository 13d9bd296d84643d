/*
 * Decides whether this loader handles a Uri and builds a p_2 for it. The p_2 pairs b_2(uri) with a
 * c built from the application context, both q loaders, the requested size, the options and
 * dataClass. The Uri is accepted only on API level Q or higher and only when z_2.g returns true
 * for it.
 */
package media.loader

import a1.k
import android.content.Context
import android.net.Uri
import android.os.Build
import g1.p_2
import g1.q
import media.loader.c
import kotlin.jvm.internal.z_2
import v1.b_2

class MediaStoreLoaderFactory(
    context: Context,
    val fileLoader: q,
    val thumbnailLoader: q,
    val dataClass: Class<*>,
) : q {

    /**
     * Keeps the application context so the factory does not hold on to a shorter-lived context.
     */
    val context: Context = context.applicationContext

    override fun a(data: Any): Boolean {
        val uri = data as Uri
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && z_2.g(uri)
    }

    override fun b(data: Any, width: Int, height: Int, options: k): p_2 {
        val uri = data as Uri
        val streamSource = c.n
        return p_2(
            b_2(uri),
            c(
                context,
                fileLoader,
                thumbnailLoader,
                uri,
                width,
                height,
                options,
                dataClass,
            ),
        )
    }
}
