package app.errors;

import com.prirador.shared.domain.model.Error;

/**
 * Domain errors of the ad module.
 */
public enum AdError2 implements Error {

    /**
     * Ad already present.
     */
    ALREADY_PRESENT,

    /**
     * No ad to show.
     */
    NO_AD,

    /**
     * Unknown error without any further information.
     */
    UNKNOWN
}
