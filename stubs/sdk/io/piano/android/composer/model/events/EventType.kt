// Stand-in for Piano Composer's event data types (the Piano SDK is not served by Maven Central).
package io.piano.android.composer.model.events

abstract class EventType

class ExperienceExecute : EventType()

class Meter(val meterName: String, val views: Int, val viewsLeft: Int, val maxViews: Int) : EventType() {
    override fun toString() = "Meter(meterName=$meterName, views=$views, viewsLeft=$viewsLeft, maxViews=$maxViews)"
}

class NonSite : EventType()

class ShowTemplate(val templateId: String, val templateUrl: String?) : EventType()

class UserSegment(val state: Boolean) : EventType()
