package model

import app.config.Environment
import com.prirador.shared.domain.model.StagingLevel

/** The gateway stages of app.config.Environment, by their staging level. */
enum class Environment2(val stagingLevel: StagingLevel) {
    PROD(Environment.PROD.stage),
    STAGING(Environment.STAGING.stage),
    CUSTOM(Environment.CUSTOM.stage);

    /** The same staging level, under the field name the Java callers read. */
    @JvmField
    val stage: StagingLevel = stagingLevel
}
