/*
 * Extracts each zip entry into outDir, then moves outDir to destinationOutDir and reports the
 * outcome through the callback. One lazily built shared instance is reached through getInstance,
 * since the constructor is private.
 */
package app.repository

import java.io.File
import java.util.zip.ZipInputStream

/** Unzips a downloaded e-paper archive into outDir and moves the result to destinationOutDir. */
class UnzipService private constructor() {

    fun unzip(zipFile: File, outDir: String, destinationOutDir: String, callback: ContentRepository.EPaperCallback) {
        try {
            val dir = File(outDir).apply { mkdirs() }
            ZipInputStream(zipFile.inputStream()).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    val outFile = File(dir, entry.name)
                    // Entries must not resolve to a path outside outDir.
                    if (!outFile.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
                        throw SecurityException("Zip entry outside target directory: ${entry.name}")
                    }
                    // Parent folders are made first, so a file whose folder entry is missing or
                    // comes later can still be written.
                    if (entry.isDirectory) outFile.mkdirs() else {
                        outFile.parentFile?.mkdirs()
                        outFile.outputStream().use { zip.copyTo(it) }
                    }
                    entry = zip.nextEntry
                }
            }
            val destination = File(destinationOutDir)
            // If both paths name one folder, nothing moves; otherwise any existing destination is
            // deleted before the rename.
            if (destination.canonicalPath != dir.canonicalPath) {
                destination.deleteRecursively()
                if (!dir.renameTo(destination)) throw IllegalStateException("Can't move $outDir to $destinationOutDir")
            }
            callback.onSuccess()
        } catch (e: Exception) {
            callback.onError()
        }
    }

    companion object {
        private val shared by lazy { UnzipService() }

        @JvmStatic
        fun getInstance(): UnzipService = shared
    }
}
