@file:JvmName("StringExtensionsKt")

package com.prirador.shared.utils.extensions

import android.net.Uri
import android.text.SpannableString
import androidx.core.text.HtmlCompat
import kotlin.text.contains as containsText
import org.json.JSONObject


public fun String?.fromHtmlOrNull(): String? {
  if (this == null) {
    return null
  }
  return try {
    HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
  } catch (e: Exception) {
    null
  }
}

public fun String.appendQueryParameter(key: String, value: String): String? {
  // Opaque URIs such as "mailto:x" give null, as does any exception while rebuilding.
  return this.toUriOrNull()?.takeIf { it.isHierarchical }?.let { uri ->
    return runCatching { // ktlint-disable standard:chain-wrapping
      uri.buildUpon()
        .appendQueryParameter(key, value)
        .build()
        .toString()
    }.getOrNull()
  }
}

public fun String.insertStringAt(text: String, index: Int): String {
  // Ensure the index is within the valid range
  val validIndex = when {
    // Out-of-range indices are clamped: "abc".insertStringAt("x", 10) gives "abcx".
    index < 0 -> 0
    index > this.length -> this.length
    else -> index
  }

  val updatedString = StringBuilder(this)
  updatedString.insert(validIndex, text)
  return updatedString.toString()
}

public const val INDEX_NOT_FOUND: Int = -1

public operator fun String.contains(string: String?): Boolean {
  // The aliased import makes this call the standard library contains rather than this operator. A
  // null argument yields false.
  return string?.let { this.containsText(it) } ?: false
}

public fun String.containsAnyOf(list: List<String>): Boolean {
  return list.any { this.contains(it) }
}

public fun SpannableString.isRangeValid(start: Int, end: Int): Boolean {
  val len = this.length

  // start must not be negative, or greater than end
  if (start < 0 || end < start) return false

  // end should not be greater than the string length
  if (start > len || end > len) return false

  // end is exclusive, so end == length and an empty range where start == end both pass.
  return true
}

/**
 * Finds the index of the _n_th occurrence of `searchString` in `inputString`, starting from 1.
 *
 * @param inputString The string to search within
 * @param searchString The string to search for
 * @param occurrenceNumber The occurrence number to find (starting from 1)
 * @return The index of the _n_th occurrence of `searchString`, or -1 if not found
 */
public fun ordinalIndexOf(inputString: String, searchString: String, occurrenceNumber: Int): Int {
  require(occurrenceNumber > 0) { "occurrenceNumber must be positive" }

  // If the searchString is empty, return -1 as the index
  if (searchString.length == 0) {
    return INDEX_NOT_FOUND
  }

  // Initialize the starting index for the search
  var index = INDEX_NOT_FOUND

  // Iterate to find the _n_th occurrence
  for (i in 0 until occurrenceNumber) {
    // Searching from index + 1 counts overlapping matches: ordinalIndexOf("aaa", "aa", 2) returns
    // 1.
    index = inputString.indexOf(searchString, index + 1) // Find the next occurrence
    if (index == INDEX_NOT_FOUND) {
      return INDEX_NOT_FOUND // If not found, return INDEX_NOT_FOUND
    }
  }

  return index // The index of the _n_th occurrence
}

public infix fun String.splitAtIndices(indices: List<Int>): List<String> {
  val segments = buildList {
    var start = 0
    // The character at each index is dropped from the output. Indices must ascend and stay within
    // the length, or subSequence throws.
    for (index in indices) {
      add(subSequence(start, index).toString())
      start = index + 1
    }

    add(substring(startIndex = start))
  }

  return segments
}

public fun String.toJSONObjectOrNull(): JSONObject? {
  return runCatching { JSONObject(this) }.getOrNull()
}

public fun String.toUriOrNull(): Uri? {
  return runCatching { Uri.parse(this) }.getOrNull()
}

public const val NON_BREAKING_SPACE: String = "\u00A0"
