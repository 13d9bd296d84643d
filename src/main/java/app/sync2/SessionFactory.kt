/*
 * Supplies a factory that builds a new Session with its handler set.
 */
package app.sync2

import com.google.android.gms.internal.ads.yu0

val factory: () -> Session = { Session().apply { handler = yu0(2, 1, null) } }
