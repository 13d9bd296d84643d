// Stand-in for Piano Composer's event (the Piano SDK is not served by Maven Central): called members only.
package io.piano.android.composer.model

import io.piano.android.composer.model.events.EventType

class EventModuleParams(val moduleId: String, val moduleName: String) {
    override fun toString() = "EventModuleParams(moduleId=$moduleId, moduleName=$moduleName)"
}

class Event<T : EventType>(val eventModuleParams: EventModuleParams, val eventData: T)
