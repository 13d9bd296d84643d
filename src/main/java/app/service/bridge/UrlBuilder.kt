package app.service.bridge

/**
 * Builds the capping requests' URLs (hello, ping, stayTuned, bye) and holds the intervals, in
 * milliseconds, that the capping service waits between them.
 */
abstract class UrlBuilder {
    abstract fun buildHelloUrl(determined: Boolean, userId: String, tolerance: Long, mode: CappingMode): String?
    abstract fun buildPingUrl(userId: String, tolerance: Long, mode: CappingMode): String?
    abstract fun buildStayTunedUrl(userId: String, tolerance: Long, mode: CappingMode): String?
    abstract fun buildByeUrl(userId: String, tolerance: Long, mode: CappingMode): String?

    abstract fun getBlockingMinDelay(): Long
    abstract fun getHelloFailureInterval(): Long
    abstract fun getHelloToPingInterval(): Long
    abstract fun getPingFailureInterval(): Long
    abstract fun getPingSuccessInterval(): Long
    abstract fun getStayTunedFailureInterval(): Long
    abstract fun getStayTunedSuccessInterval(): Long
    abstract fun getStopSessionDelay(): Long
    abstract fun getSwitchToStayTunedInterval(): Long
}
