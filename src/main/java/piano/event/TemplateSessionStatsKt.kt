/*
 * Maps SessionStats to TemplateSessionStats, passing a(), b() and c() in order.
 */
package piano.event

import io.piano.android.composer.model.SessionStats
import io.piano.android.composer.model.TemplateSessionStats

fun SessionStats.toTemplateSessionStats() = TemplateSessionStats(a(), b(), c())
