/*
 * Wraps a response body so that every read from its source reports the running byte count to a
 * ProgressListener; length and type are taken from the wrapped body.
 */
package app.mynews.network

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

/**
 * call the progress listener while the response body is read
 */
internal class ProgressResponseBody(
    private val responseBody: ResponseBody,
    private val progressListener: ProgressListener
) : ResponseBody() {
    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun source(): BufferedSource {
        return wrapSource(responseBody.source()).buffer()
    }

    private fun wrapSource(source: Source): Source {
        return ProgressSource(source)
    }

    private inner class ProgressSource(delegate: Source) : ForwardingSource(delegate) {
        private var totalBytesRead: Long = 0
        private var lastRead = -1L

        override fun read(sink: Buffer, byteCount: Long): Long {
            val read = super.read(sink, byteCount)
            // lastRead is never changed from -1, so read == lastRead is true only at end of
            // stream, where the -1 is not added. Reads of 8192, 8192 and 1000 followed by -1
            // report 8192, 16384, 17384 and then 17384 with done true.
            totalBytesRead += if (read != lastRead) read else 0
            // The reported length is -1 when the wrapped body does not know its length.
            progressListener.onProgress(totalBytesRead, responseBody.contentLength(), read == lastRead)
            return read
        }
    }
}
