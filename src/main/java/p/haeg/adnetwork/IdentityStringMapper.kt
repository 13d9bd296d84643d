/*
 * Returns each input string unchanged, for responses that need no parsing.
 */
package p.haeg.adnetwork

object IdentityStringMapper : (String) -> String {
    override fun invoke(s: String): String = s
}
