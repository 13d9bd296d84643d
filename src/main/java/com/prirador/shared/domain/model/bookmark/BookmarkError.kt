/*
 * Bookmark failures: unauthorized, a call already in progress, empty, or unknown.
 */
package com.prirador.shared.domain.model.bookmark

import com.prirador.shared.domain.model.Error

enum class BookmarkError : Error {
    UNAUTHORIZED,
    IN_PROGRESS,
    EMPTY,
    UNKNOWN,
}
