/*
 * Maps an e0_2 to an x by passing "file" and its string form to b.
 */
package image.mapper

import jn.e0_2
import n0.n
import z.b
import z.x

class PathMapper : Mapper2<e0_2, x> {

    override fun map(data: e0_2, options: n): x {
        return b("file", path = data.toString())
    }
}
