/*
 * Holds the timing values of the capping protocol and, together with a base URL, brand key and
 * device id, turns them into a UrlBuilder. The anonymous builder from createUrlBuilder answers
 * each interval getter from the captured configuration and builds the hello, ping, stayTuned and
 * bye URLs as baseUrl plus an endpoint path with mode, user, device, tolerance and brand query
 * parameters. Because that one configuration object is captured, a later copy() makes an instance
 * the builder never sees.
 */
package capping

import app.service.bridge.CappingMode
import app.service.bridge.UrlBuilder
import timing.TimeSpan

/**
 * Every default but switchToStayTunedInterval comes from TimeSpan.of on a float; that one defaults
 * to a plain 0.
 */
data class CappingSDKConfiguration(
    val stopSessionDelay: Long = TimeSpan.of(1.0f),
    val blockingMinDelay: Long = TimeSpan.of(10.0f),
    val helloToPingInterval: Long = TimeSpan.of(3.0f),
    val helloFailureInterval: Long = TimeSpan.of(1.5f),
    val pingSuccessInterval: Long = TimeSpan.of(3.0f),
    val pingFailureInterval: Long = TimeSpan.of(3.0f),
    val switchToStayTunedInterval: Long = 0,
    val stayTunedSuccessInterval: Long = TimeSpan.of(3.0f),
    val stayTunedFailureInterval: Long = TimeSpan.of(3.0f)
) {
    companion object {
        fun createUrlBuilder(
            configuration: CappingSDKConfiguration,
            baseUrl: String,
            brandKey: String,
            deviceId: String
        ): UrlBuilder {
            return object : UrlBuilder() {
                override fun buildByeUrl(
                    userId: String,
                    tolerance: Long,
                    mode: CappingMode
                ): String {
                    // For baseUrl "base", mode.value "a", userId "u" and tolerance 5, this gives
                    // "base/bye?mode=a&user=u&device=" followed by the device id,
                    // "&tolerance=5&brand=" and the brand key.
                    return "$baseUrl/bye?mode=" + mode.value + "&user=$userId&device=$deviceId&tolerance=$tolerance&brand=$brandKey"
                }

                override fun getBlockingMinDelay(): Long {
                    return configuration.blockingMinDelay
                }

                override fun getHelloFailureInterval(): Long {
                    return configuration.helloFailureInterval
                }

                override fun getHelloToPingInterval(): Long {
                    return configuration.helloToPingInterval
                }

                override fun getPingFailureInterval(): Long {
                    return configuration.pingFailureInterval
                }

                override fun getPingSuccessInterval(): Long {
                    return configuration.pingSuccessInterval
                }

                override fun getStayTunedFailureInterval(): Long {
                    return configuration.stayTunedFailureInterval
                }

                override fun getStayTunedSuccessInterval(): Long {
                    return configuration.stayTunedSuccessInterval
                }

                override fun getStopSessionDelay(): Long {
                    return configuration.stopSessionDelay
                }

                override fun getSwitchToStayTunedInterval(): Long {
                    return configuration.switchToStayTunedInterval
                }

                override fun buildHelloUrl(
                    determined: Boolean,
                    userId: String,
                    tolerance: Long,
                    mode: CappingMode
                ): String {
                    // Only the hello URL carries determined, appended last as 1 for true or 0 for
                    // false.
                    val s = if (determined) "1" else "0"
                    return "$baseUrl/hello?mode=" + mode.value + "&user=" + userId + "&device=" + deviceId + "&tolerance=" + tolerance + "&brand=" + brandKey + "&determined=" + s
                }

                override fun buildPingUrl(
                    userId: String,
                    tolerance: Long,
                    mode: CappingMode
                ): String {
                    // Same parameters in the same order as bye; only the path segment differs.
                    return "$baseUrl/ping?mode=" + mode.value + "&user=$userId&device=$deviceId&tolerance=$tolerance&brand=$brandKey"
                }

                override fun buildStayTunedUrl(
                    userId: String,
                    tolerance: Long,
                    mode: CappingMode
                ): String {
                    return "$baseUrl/stayTuned?mode=" + mode.value + "&user=$userId&device=$deviceId&tolerance=$tolerance&brand=$brandKey"
                }
            }
        }
    }
}
