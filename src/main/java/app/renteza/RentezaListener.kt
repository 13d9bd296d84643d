package app.renteza

/**
 * Listener that ContentCacheRepository.fetchWithFilter hands on with the ressort index request.
 */
interface RentezaListener {
    fun onListUpdated(list: List<*>)
}
