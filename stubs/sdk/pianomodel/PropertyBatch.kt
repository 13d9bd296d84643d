// Stand-in for the Piano Analytics SDK's property batch (the SDK is not served by the registry).
package pianomodel

/** Properties the SDK keeps for the following events; override replaces kept ones of the same name. */
class PropertyBatch(val properties: Set<EventProperty>, val override: Boolean)
