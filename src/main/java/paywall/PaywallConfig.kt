package paywall

/**
 * The paywall an activity describes through BaseActivity.paywallConfig; activities without one
 * leave it null.
 */
class PaywallConfig
