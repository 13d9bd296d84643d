/*
 * Holds an optional response, and equality and hash depend only on that response. Two results with
 * null responses are therefore equal.
 */
package app.fetch

class ReadResult(val response: Response?) {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is ReadResult)
            return false

        if (response != other.response)
            return false

        return true
    }

    override fun hashCode(): Int {
        return response?.hashCode() ?: 0
    }

    override fun toString(): String {
        // The text always shows request=null, because no request is stored.
        return "ReadResult(request=null, response=$response)"
    }
}
