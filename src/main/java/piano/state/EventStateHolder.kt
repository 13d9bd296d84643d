/*
 * Builds EventContract instances from fixed session inputs under one lock. The filter comes from
 * buildFilter and falls back to EventFilter.EMPTY when stats are null or empty, and the count
 * falls back to zero when stats are null.
 */
package piano.state

import clock.Clock
import config.ModuleConfig
import contract.EventContract
import execution.ExecutionContext
import filter.EventFilter
import filter.Settings2
import kotlin.jvm.internal.z0_2
import stats.SessionStats2
import store.SessionStore

internal open class EventStateHolder(
    private val moduleConfig: ModuleConfig,
    private val executionContext: ExecutionContext,
    private val sessionStart: Long,
    private val sessionEnd: Long,
    private val sessionStore: SessionStore,
    private val clock: Clock,
    private val settings: Settings2,
    private val sessionStats: SessionStats2?
) {
    /**
     * Both methods lock on this object, and createEvent re-enters it through buildFilter, which
     * works because JVM monitors are reentrant.
     */
    private val lock = Any()

    fun buildFilter(): EventFilter = synchronized(lock) {
        sessionStats?.takeIf { !it.isEmpty() }?.let { sessionStats ->
            val builder = z0_2(3, false)
            builder.j(sessionStats)
            builder.d()
        } ?: EventFilter.EMPTY
    }

    open fun createEvent(): EventContract = synchronized(lock) {
        EventContractImpl(
            moduleConfig,
            executionContext,
            sessionStart,
            sessionEnd,
            sessionStore,
            clock,
            buildFilter(),
            sessionStats?.count ?: 0,
            settings
        )
    }
}
