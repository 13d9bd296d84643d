/*
 * Maps a File to an x by passing "file" and the file's path to b.
 */
package image.mapper

import java.io.File
import n0.n
import z.b
import z.x

class FileMapper : Mapper2<File, x> {

    override fun map(data: File, options: n): x {
        val path = data.path
        return b("file", path = path)
    }
}
