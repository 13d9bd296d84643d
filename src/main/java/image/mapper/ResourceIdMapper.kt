/*
 * Turns a numeric drawable resource ID into an x by building an android.resource URI from the
 * package name of the Context returned by options.c(). It returns null when the ID does not
 * resolve to a resource entry.
 */
package image.mapper

import android.content.Context
import android.content.res.Resources
import androidx.annotation.DrawableRes
import n0.n
import z.j
import z.x

class ResourceIdMapper : Mapper2<@JvmSuppressWildcards Any, x?> {

    private fun Context.hasResource(@DrawableRes resId: Int): Boolean {
        return try {
            // Throws NotFoundException if the ID is invalid.
            resources.getResourceEntryName(resId) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
    }

    override fun map(data: Any, options: n): x? {
        // Accepts any Number and narrows it with toInt before mapping.
        return mapResource((data as Number).toInt(), options)
    }

    fun mapResource(
        @DrawableRes data: Int,
        options: n,
    ): x? {
        if (!options.c().hasResource(data)) {
            return null
        }

        val packageName = options.c().packageName
        val uri = "android.resource://$packageName/$data"

        return uri.j()
    }
}
