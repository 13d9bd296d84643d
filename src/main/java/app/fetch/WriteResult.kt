/*
 * Wraps an optional response with value equality: two results are equal exactly when their
 * responses are equal, including both null, and a null response hashes to 0.
 */
package app.fetch

class WriteResult(val response: Response?) {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is WriteResult)
            return false

        if (response != other.response)
            return false

        return true
    }

    override fun hashCode(): Int {
        return response?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "WriteResult(response=$response)"
    }
}
