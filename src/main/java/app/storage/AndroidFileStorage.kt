/*
 * Reads, writes and deletes named text files in the app's private files directory. Every operation
 * runs on Dispatchers.IO. Write failures are logged and swallowed, except cancellation.
 */
package app.storage

import android.content.Context
import com.prirador.shared.data.local.FileStorage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog
import java.io.File

class AndroidFileStorage(
    private val context: Context,
) : FileStorage {
    override suspend fun write(
        fileName: String,
        content: String,
    ) {
        withContext(Dispatchers.IO) {
            try {
                // MODE_PRIVATE replaces any existing content, and use closes the stream even when
                // the write fails.
                context.openFileOutput(fileName, Context.MODE_PRIVATE).use {
                    it.write(content.toByteArray())
                }
            } catch (e: Throwable) {
                AppLog.e("Couldn't write file $fileName: $e")
                // Rethrowing keeps coroutine cancellation working; any other error ends with the
                // log line.
                if (e is CancellationException) throw e
            }
        }
    }

    override suspend fun read(fileName: String): String? =
        withContext(Dispatchers.IO) {
            // Returns null only when the file is absent; errors while reading still propagate.
            File(context.filesDir, fileName).takeIf { it.exists() }?.readText()
        }

    override suspend fun delete(fileName: String) {
        withContext(Dispatchers.IO) {
            File(context.filesDir, fileName).delete()
        }
    }
}
