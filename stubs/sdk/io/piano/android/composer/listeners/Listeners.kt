// Stand-in for Piano Composer's event listeners (the Piano SDK is not served by Maven Central).
package io.piano.android.composer.listeners

import io.piano.android.composer.model.Event
import io.piano.android.composer.model.events.EventType
import io.piano.android.composer.model.events.ExperienceExecute
import io.piano.android.composer.model.events.Meter
import io.piano.android.composer.model.events.NonSite
import io.piano.android.composer.model.events.ShowTemplate
import io.piano.android.composer.model.events.UserSegment

interface EventTypeListener<T : EventType> {
    fun onExecuted(event: Event<T>)
}

fun interface ExperienceExecuteListener : EventTypeListener<ExperienceExecute>

fun interface MeterListener : EventTypeListener<Meter>

fun interface NonSiteListener : EventTypeListener<NonSite>

fun interface ShowTemplateListener : EventTypeListener<ShowTemplate>

fun interface UserSegmentListener : EventTypeListener<UserSegment>
