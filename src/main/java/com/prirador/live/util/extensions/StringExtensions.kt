package com.prirador.live.util.extensions

import android.net.Uri
import android.text.SpannableString
import com.prirador.shared.utils.extensions.toUriOrNull

fun String.appendQueryParameter(key: String, value: String): String {
    // When parsing yields null, the string is returned unchanged.
    return this.toUriOrNull()
        ?.buildUpon()
        ?.apply { appendQueryParameter(key, value) }
        ?.build()
        ?.toString()
        ?: this
}

fun String.containsAnyOf(list: List<String>): Boolean {
    for (item in list) {
        if(this.contains(item)) return true
    }
    return false
}

const val nonBreakingSpace = "\u00A0"

fun String.insertStringAt(text: String, index: Int): String {
    val buffer = StringBuilder(this)
    // Clamping to 0..length turns out-of-range positions into inserts at the start or end.
    val safeIndex = index.coerceAtLeast(0).coerceAtMost(length)
    buffer.insert(safeIndex, text)
    return buffer.toString()
}

fun SpannableString.isRangeValid(start: Int, end: Int): Boolean =
    start >= 0 && end >= start && start <= length && end <= length

// Returns the index of the n-th occurrence of searchString, or -1 if there is none
fun String.ordinalIndexOf(searchString: String, occurrenceNumber: Int): Int {
    require(occurrenceNumber > 0) { "occurrenceNumber must be positive" }
    if (searchString.isEmpty()) return -1

    var startIndex = -1
    repeat(occurrenceNumber) {
        // Searching from one past the previous match counts overlapping matches, so
        // "aaa".ordinalIndexOf("aa", 2) is 1.
        startIndex = this.indexOf(searchString, startIndex + 1)
        if (startIndex == -1) return -1
    }
    return startIndex
}

// Simple helper for splitting String to List<String>
// by indices / positions of the segments
fun String.splitAtIndices(indices: List<Int>): List<String> {
    val result = mutableListOf<String>()
    var startIndex = 0

    // Indices are sorted first and the character at each index is dropped. Example: "a,b,c" with
    // [3,1] gives ["a","b","c"]. Duplicate or out-of-range indices throw.
    indices.sorted().forEach { index ->
        val substring = this.subSequence(startIndex, index).toString()
        result.add(substring)
        startIndex = index + 1 // Skip the character at the split index
    }

    // Add the remaining part of the string after the last marker
    result.add(this.substring(startIndex))

    return result
}

const val INDEX_NOT_FOUND = -1
