package app.crashlytics

import app.support.AppScope
import app.crashlytics.d

/**
 * The receiver is unused; every call simply returns d.a().
 */
fun AppScope.crashlytics(): d = d.a()
