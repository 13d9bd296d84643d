package settings

/**
 * What a screen hands its base activity for the settings it offers (BaseActivity.getSettingsProvider).
 * Written from its callers: every screen answers null, and nothing reads a member of it.
 */
interface SettingsProvider
