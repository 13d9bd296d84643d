package settings

/** The settings a screen offers, as base.BaseActivity hands them out; the activities built on it give none. */
interface SettingsProvider
