/*
 * Extracts the nullable swipe ad URL from each state emission.
 */
package com.prirador.live

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import renteza.RentezaState

internal fun Flow<RentezaState>.mapSwipeAd(): Flow<String?> = map { it.swipeAd }
