/*
 * Keeps a Koin container beside an empty string-keyed map of nullable instances.
 */
package app.di

import org.koin.core.Koin

class InstanceHolder(
    private val koinContext: Koin,
) {
    private val instances = hashMapOf<String, Any?>()
}
