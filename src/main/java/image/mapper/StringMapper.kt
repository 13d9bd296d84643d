/*
 * Maps a String to an x by calling j on it.
 */
package image.mapper

import n0.n
import z.j
import z.x

class StringMapper : Mapper2<String, x> {

    override fun map(data: String, options: n): x {
        return data.j()
    }
}
