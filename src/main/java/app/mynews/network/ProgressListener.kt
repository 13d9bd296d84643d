/*
 * Receives download progress: bytes read so far, total length and an end flag.
 */
package app.mynews.network

interface ProgressListener {
    fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean)
}
