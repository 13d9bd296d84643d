/*
 * Unpacks a downloaded e-paper zip into a folder for the item under the app's files directory,
 * records the item through the repository, and reports the outcome on the main thread. The whole
 * body is read into memory, walked entry by entry, and each file is copied out in 4096-byte
 * chunks. The run ends in one callback, onSuccess or onError.
 */
package app.repository

import com.prirador.live.data.models.content.EPaperItemVO
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import logging.AppLog

class EPaperUnzipLauncher(
    private val body: ResponseBody,
    private val repository: ContentRepository,
    private val item: EPaperItemVO,
    private val callback: ContentRepository.EPaperCallback
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // All body reads and disk writes run on the IO dispatcher, so the caller's thread is not
        // tied up by them.
        withContext(Dispatchers.IO) {
            try {
                val inputStream = body.bytes().inputStream()

                ZipInputStream(inputStream).use { zipInputStream ->

                    var zipEntry: ZipEntry? = zipInputStream.nextEntry
                    while (zipEntry != null) {
                        // The folder is keyed by item id, for example epaper_42 inside filesDir;
                        // it is made on the first entry and reused for the rest.
                        val dir = File("${repository.context.filesDir}/epaper_${item.id}")
                        if (!dir.exists()) dir.mkdirs()

                        // Entries must not resolve to a path outside the epaper directory
                        val outFile = File(dir, zipEntry.name)
                        // The trailing separator matters: with dir /files/epaper_4, an entry
                        // ../epaper_40/a resolves to /files/epaper_40/a, which starts with
                        // /files/epaper_4 but fails this test.
                        if (!outFile.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
                            throw SecurityException("Zip entry outside target directory: ${zipEntry.name}")
                        }

                        if (zipEntry.isDirectory) {
                            outFile.mkdirs()
                        } else {
                            // A file entry may sit in a subfolder whose own directory entry came
                            // later or not at all, so its parents are made first.
                            outFile.parentFile?.mkdirs()
                            val fileOutputStream = FileOutputStream("$dir/${zipEntry.name}")
                            try {
                                val byteArray = ByteArray(4096)
                                var count = zipInputStream.read(byteArray)
                                while (count != -1) {
                                    fileOutputStream.write(byteArray, 0, count)
                                    count = zipInputStream.read(byteArray)
                                }
                            } finally {
                                fileOutputStream.close()
                            }
                        }
                        zipInputStream.closeEntry()
                        zipEntry = zipInputStream.nextEntry
                    }
                }

                // Reached only after every entry is written; any exception skips saving and
                // reports onError instead.
                repository.saveEPaperItem(item)

                // The callback is posted to the main thread in its own coroutine, so invoke
                // returns without waiting for it.
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        callback.onSuccess()
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.e("Can't unzip epaper zip file: $e")
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        callback.onError()
                    }
                }
            }
        }
    }
}
