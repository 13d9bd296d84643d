package paywall

/** A screen's paywall setup, as base.BaseActivity hands it out; the activities built on it give none. */
interface PaywallConfig
