package screen

/** A screen's own setup, as base.BaseActivity hands it out; the activities built on it give none. */
interface ScreenConfig
