package p.haeg.adnetwork.result

/** What an event handler returns once it has handled the event: no value. */
object BlockResult
