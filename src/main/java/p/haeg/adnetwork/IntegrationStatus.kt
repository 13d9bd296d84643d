package p.haeg.adnetwork

import androidx.annotation.DrawableRes
import com.mibefen.sdk.R

/**
 * Represents the various stages of an ad integration process, from initialization to verification
 * of successful impression detection.
 */
internal enum class IntegrationStatus {
    /**
     * Initial state. Waiting for the ad network object to be loaded and integrated with the SDK.
     */
    WAITING_INIT,

    /**
     * The SDK is waiting for the first impression on an ad of the ad network object to be detected.
     */
    WAITING_IMPRESSION,

    /**
     * The first impression has been detected. The integration is being monitored for a period of time.
     */
    WAITING_TIME_LIMIT,

    /**
     * The ad network object is loaded and correctly integrated with the SDK.
     */
    SUCCESS_INIT,

    /**
     * The SDK has detected the first impression on an ad from the integrated ad network object.
     */
    SUCCESS_IMPRESSION,

    /**
     * The monitoring period has expired and the integration remained working.
     */
    SUCCESS_TIME_LIMIT,

    /**
     * The integration was not completed in time.
     */
    FAILURE_INIT,

    /**
     * No impression was detected in time.
     */
    FAILURE_IMPRESSION,

    /**
     * The monitoring period has failed: no further impression was detected within it.
     */
    FAILURE_TIME_LIMIT

    /**
     * The semicolon ends the constant list so members can follow.
     */
    ;

    /**
     * Returns a [UiText] object for the ad unit's status message based on the integration state.
     *
     * @return A [UiText] object containing the string resource for the ad unit status.
     */
    val title: UiText
        get() {
            // Each stage (INIT, IMPRESSION, TIME_LIMIT) shares one title across its waiting,
            // success and failure states. The when has no else, so a new constant fails to compile
            // until all three properties handle it.
            val title = when (this) {
                WAITING_INIT, SUCCESS_INIT, FAILURE_INIT -> R.string.ah_integration_status

                WAITING_IMPRESSION, SUCCESS_IMPRESSION, FAILURE_IMPRESSION -> R.string.ah_impression_recorded

                WAITING_TIME_LIMIT, SUCCESS_TIME_LIMIT, FAILURE_TIME_LIMIT -> R.string.ah_time_limit_status
            }
            return UiText.StringResource(title)
        }

    /**
     * Returns a [UiText] object describing the current status of the integration or verification process.
     *
     * @return A [UiText] object containing the string resource for the status message.
     */
    val description: UiText
        get() {
            // Success and failure share one message across all stages, while each waiting state
            // has its own stage-specific message.
            val description = when (this) {
                WAITING_INIT -> R.string.ah_waiting_for_ad_load
                SUCCESS_INIT, SUCCESS_TIME_LIMIT, SUCCESS_IMPRESSION -> R.string.ah_successful
                FAILURE_INIT, FAILURE_IMPRESSION, FAILURE_TIME_LIMIT -> R.string.ah_failure

                WAITING_IMPRESSION -> R.string.ah_waiting_for_an_impression
                WAITING_TIME_LIMIT -> R.string.ah_waiting_for_display
            }
            return UiText.StringResource(description)
        }

    /**
     * Returns the resource ID for the icon that visually represents the integration status.
     *
     * @return The integer resource ID for the drawable icon (e.g., R.drawable.ah_ic_check).
     */
    @get:DrawableRes
    val iconRes: Int
        get() {
            // The icon depends only on the outcome: warning while waiting, check on success, error
            // on failure.
            return when (this) {
                WAITING_INIT, WAITING_TIME_LIMIT, WAITING_IMPRESSION -> R.drawable.ah_ic_warning

                SUCCESS_INIT, SUCCESS_TIME_LIMIT, SUCCESS_IMPRESSION -> R.drawable.ah_ic_check

                FAILURE_INIT, FAILURE_IMPRESSION, FAILURE_TIME_LIMIT -> R.drawable.ah_ic_error
            }
        }
}
