/*
 * Outcome of parsing one custom event: either a typed event or one of two failure kinds.
 */
package app.paywall.composer

/**
 * Ergebnis einer Composer-customEvent-Verarbeitung.
 */
sealed class ParseResult {
    data class Success(val event: PaywallEvent) : ParseResult()
    data object UnknownEventName : ParseResult()
    data object UnknownOfferId : ParseResult()
}
