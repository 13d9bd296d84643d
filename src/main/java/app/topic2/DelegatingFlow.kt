package app.topic2

import app.bookmarks.FlowTransformer
import app.bookmarks.SwitchingCollector
import app.tts.ChainedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import flow.z0_2

/** Flow whose upstream and collection behaviour are chosen by [kind]. */
class DelegatingFlow(
    private val source: Any?,
    private val kind: Int,
) : Flow<Any?> {

    /**
     * Builder blocks always get kind 5, so collect runs them through flow.
     */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(block, 5)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // Kinds 0 to 2 wrap the downstream collector in SwitchingCollector, each with its own
            // code.
            0 -> {
                (source as z0_2).d.collect(SwitchingCollector(collector, 13))
            }
            1 -> {
                (source as ChainedFlow).collect(SwitchingCollector(collector, 22))
            }
            2 -> {
                (source as FlowTransformer).collect(SwitchingCollector(collector, 23))
            }
            3 -> {
                // Emits every element of the source iterable in order
                for (item in source as Iterable<*>) {
                    collector.emit(item)
                }
            }
            4 -> {
                // Emits the single source value
                collector.emit(source)
            }
            else -> {
                // Runs the flow builder block against the collector
                flow(source as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
            }
        }
    }
}
