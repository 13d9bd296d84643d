package adobject

/**
 * A partner SDK's ad object that a mediator's ad view renders in place of its own creative (a network's banner shown
 * inside the mediator's). The SDK does not analyse it as the mediator's ad: `ThirdPartyAdBridge` opens the partner ad's
 * own session.
 */
interface SdkAdObject
