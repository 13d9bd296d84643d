package cmp

/**
 * Custom actions of the consent layer; id is the layer's custom action id.
 */
enum class CmpAction(val id: String) {
    LOGIN("login"),
    REGISTER("register"),
    PUR_SUBSCRIPTION_OFFER("pur_subscription_offer"),
}
