package app.paywall.composer

import android.content.Context
import com.prirador.shared.data.local.PreferencesDataSource
import io.piano.android.composer.ComposerException

/**
 * Kapselt die Initialisierung von Piano Composer und den Aufbau der Abfrage
 * aus den Custom Variables.
 */
class ComposerLauncher(context: Context, preferencesDataSource: PreferencesDataSource) {
    init {
        // The flag is read only once, at construction. Changing it later does not affect this
        // instance.
        if (preferencesDataSource.composerSandboxEnabled) {
            kh.b_2.d(
                context,
                "YOUR_PIANO_AID",
                "YOUR_SANDBOX_CONTAINER_ID",
                jh.a_2.c.c_3.c(),
            )
        } else {
            kh.b_2.d(
                context,
                "YOUR_PIANO_AID",
                "YOUR_CONTAINER_ID",
                jh.a_2.c.c_3.b(),
            )
        }
    }

    fun load(variables: PianoCustomVariables, listeners: List<lh.a_2<out nh.b_2>>, onError: (ComposerException) -> Unit) {
        // Each error from the callback goes to onError unchanged.
        jh.a_2.p.a().h(buildQuery(variables), listeners) { error -> onError(error) }
    }

    fun setToken(token: String?) {
        jh.a_2.p.a().q(token)
    }

    /**
     * pageUrl and contentClassification are each sent twice: as custom variables and through d and
     * c.
     */
    private fun buildQuery(variables: PianoCustomVariables): mh.d = mh.d.a_2()
        .d(variables.pageUrl)
        .b("darkMode", variables.isDarkMode.toString())
        .b("loggedIn", variables.isLoggedIn.toString())
        .b("isLoggedIn", variables.isLoggedIn.toString())
        .b("trialPurchasePermission", variables.trialPurchasePermission.toString())
        .b("eligibleSpecialOffer", variables.eligibleSpecialOffer.toString())
        .b("pageURL", variables.pageUrl)
        .b("creationDate", variables.creationDate)
        .b("articleId", variables.articleId)
        .b("hasArticleId", variables.hasArticleId.toString())
        .b("contentClassification", variables.contentClassification)
        .b("isSubscriber", variables.isSubscriber.toString())
        .b("guest", variables.guest.toString())
        .putIfPresent("section", variables.section)
        .putIfPresent("externalJWT", variables.externalJwt)
        .c(variables.contentClassification)
        .a()

    // Adds the custom variable only when the value is neither null nor empty.
    private fun mh.d.a_2.putIfPresent(key: String, value: String?): mh.d.a_2 {
        value?.takeIf { it.isNotEmpty() }?.let { b(key, it) }
        return this
    }

    companion object
}
