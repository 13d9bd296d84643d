/*
 * Bundles module parameters and execution context with event data typed by T, an EventData
 * subtype.
 */
package piano.event

import eventdata.EventData
import io.piano.android.composer.model.EventExecutionContext
import io.piano.android.composer.model.EventModuleParams

data class Event<T : EventData>(
    val eventModuleParams: EventModuleParams,
    val eventExecutionContext: EventExecutionContext,
    val eventData: T
)
