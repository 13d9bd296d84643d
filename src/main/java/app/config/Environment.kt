package app.config

import com.prirador.shared.domain.model.StagingLevel

/**
 * The backend stages the app knows, written from its callers (app/di2). The developer settings'
 * stage URL (PreferencesDataSource.stageUrl) overrides the gateway; CUSTOM stands for such a URL.
 */
enum class Environment(val stage: StagingLevel) {
    PROD(StagingLevel("PROD", "gateway.newsapp.example", "config.newsapp.example", "m.newsapp.example")),
    STAGING(StagingLevel("STAGING", "gateway.staging.newsapp.example", "config.staging.newsapp.example", "m.staging.newsapp.example")),
    CUSTOM(StagingLevel("CUSTOM", "", "", "")),
}
