/*
 * Maps a Uri to an x by calling b on it.
 */
package image.mapper

import android.net.Uri
import n0.n
import z.b
import z.x

class UriMapper : Mapper2<Uri, x> {
    override fun map(data: Uri, options: n): x {
        return data.b()
    }
}
