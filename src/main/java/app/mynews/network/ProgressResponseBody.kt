package app.mynews.network

import jn.e
import jn.g_2
import jn.o
import jn.o0_2
import jn.x
import om.f0_2
import om.y

/**
 * call the progress listener while the response body is read
 */
internal class ProgressResponseBody(
    private val responseBody: f0_2,
    private val progressListener: ProgressListener
) : f0_2() {
    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): y? {
        return responseBody.contentType()
    }

    /**
     * Each call builds a new ProgressSource, so its byte count starts again at zero.
     */
    override fun source(): g_2 {
        return x.c(wrapSource(responseBody.source()))
    }

    private fun wrapSource(source: o0_2): o0_2 {
        return ProgressSource(source)
    }

    private inner class ProgressSource(delegate: o0_2) : o(delegate) {
        private var totalBytesRead: Long = 0
        /**
         * Never reassigned, so it stays -1. A read that returns -1 (end of stream) is not added to
         * the total and reports done.
         */
        private var lastRead = -1L

        override fun read(sink: e, byteCount: Long): Long {
            val read = super.read(sink, byteCount)
            // Example: reads of 8192, 3000, then -1 give totals 8192, 11192, 11192, and done is
            // true only on the last one.
            totalBytesRead += if (read != lastRead) read else 0
            progressListener.onProgress(totalBytesRead, responseBody.contentLength(), read == lastRead)
            return read
        }
    }
}
