/*
 * Runs a builder block on a new ContentBuilder and returns its result.
 */
package app.content

import builder.Content2
import builder.ContentBuilder

object ContentBuilders {

    fun build(block: ContentBuilder.() -> Unit): Content2 {
        return ContentBuilder().apply(block).build()
    }
}
