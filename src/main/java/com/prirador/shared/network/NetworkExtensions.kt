package com.prirador.shared.network

import com.google.gson.JsonObject
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Shorthand for `body.toString()
 * .toRequestBody("application/json; charset=utf-8".toMediaType())`.
 */
fun JsonObject.toJsonRequestBody(): RequestBody = toString().toRequestBody("application/json; charset=utf-8".toMediaType())

/**
 * Converts OkHttp [Headers] to a `Map<String, String>` keeping only the first value
 * of each header (empty string if it has none).
 */
fun Headers.toStringMap(): Map<String, String> = this.toMultimap().mapValues { it.value.firstOrNull() ?: "" }
