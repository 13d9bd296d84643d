package app.analytics3

/**
 * Context property, it could be persistent or not persistent
 * @property properties set of [Property] items
 * @property persistent Is persistent?
 * @property eventNames event names of the context property
 */
data class ContextProperty(
    val properties: kotlin.collections.Set<@JvmSuppressWildcards(suppress = true) Property>,
    val persistent: Boolean = true,
    val eventNames: kotlin.collections.Collection<@JvmSuppressWildcards(suppress = true) String> = emptyList()
) {
}
