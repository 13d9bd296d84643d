/*
 * Singleton body with no content and zero length; any two EmptyContent references are equal and
 * share one fixed hash code.
 */
package app.content

import body.BodyContent

object EmptyContent : BodyContent.NoContent() {

    override val contentLength: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmptyContent) return false
        return true
    }

    override fun hashCode(): Int = 1450860306

    override fun toString(): String = "EmptyContent"
}
