package config

/** The developer settings' ad mode, stored as PreferencesDataSource.adSettings. */
enum class AdSettings(val value: Int) {
    USER(0),
    FORCE(1),
    DISABLE(2)
}
