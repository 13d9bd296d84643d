package app.bookmarks

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each value of [upstream] on as the projection SwitchingCollector's [kind] selects, the
 * way a map { } over one state property does.
 */
class FlowTransformer(private val upstream: Flow<*>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(SwitchingCollector(collector, kind))
    }
}
