package app.crashlytics

import app.support.AppScope
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The receiver is unused; every call simply returns FirebaseCrashlytics.getInstance().
 */
fun AppScope.crashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
