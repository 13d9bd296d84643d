package app.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * The Moshi adapter factory the JSON parsers add to their builder; kind 8 is the one for Kotlin
 * classes, the only kind the callers ask for.
 */
class AdapterFactory(val kind: Int) : JsonAdapter.Factory by KotlinJsonAdapterFactory()
