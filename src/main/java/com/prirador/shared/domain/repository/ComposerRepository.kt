/*
 * Declares suspending JWT retrieval that may yield null, along with cache clearing and
 * prefetching.
 */
package com.prirador.shared.domain.repository

interface ComposerRepository {
    suspend fun getJwt(): String?
    fun clearCache()
    fun prefetchIfAuthenticated()
}
