/*
 * Caches a composer JWT together with the account id it was fetched for, using ComposerApi. getJwt
 * returns the cached token only for the current account and otherwise refreshes it. Prefetch
 * refreshes in the background on an IO scope. Both cache fields are written together under the
 * instance lock.
 */
package com.prirador.shared.data.repository

import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.repository.ComposerRepository
import com.prirador.shared.network.api.ComposerApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class ComposerRepositoryImpl(
    private val composerApi: ComposerApi,
    private val preferencesDataSource: PreferencesDataSource,
) : ComposerRepository {

    private var cachedJwt: String? = null
    private var cachedJwtAccountId: String? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override suspend fun getJwt(): String? {
        // A missing or blank account id returns null without any request.
        val accountId = authenticatedAccountId() ?: return null
        synchronized(this) {
            // A token fetched for a different account is not reused.
            if (cachedJwtAccountId == accountId) cachedJwt?.let { return it }
        }
        return refresh(accountId)
    }

    override fun prefetchIfAuthenticated() {
        val accountId = authenticatedAccountId() ?: return
        scope.launch { refresh(accountId) }
    }

    override fun clearCache() {
        cachedJwt = null
    }

    private fun authenticatedAccountId(): String? =
        preferencesDataSource.accountId?.takeIf { it.isNotBlank() }

    private suspend fun refresh(accountId: String): String? {
        return try {
            val body = mapOf("accountId" to accountId)
            val response = composerApi.getComposerJwt(body)
            synchronized(this) {
                cachedJwtAccountId = accountId
                cachedJwt = response.jwt
            }
            response.jwt
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            null
        }
    }
}
