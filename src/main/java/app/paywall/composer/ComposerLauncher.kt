/*
 * Initialises the Piano Composer singleton when the launcher is constructed, picking the sandbox
 * or production endpoint and container from a preference flag. After that, every call goes through
 * Composer.getInstance(), which is the instance the constructor's init call configured. load turns
 * a PianoCustomVariables into an ExperienceRequest and passes it to getExperience together with
 * the listeners and an error callback. setToken sets the user token on that same instance.
 */
package app.paywall.composer

import android.content.Context
import com.prirador.shared.data.local.PreferencesDataSource
import io.piano.android.composer.Composer
import io.piano.android.composer.ComposerException
import io.piano.android.composer.listeners.EventTypeListener
import io.piano.android.composer.model.ExperienceRequest
import io.piano.android.composer.model.events.EventType

/**
 * Kapselt die Initialisierung von Piano Composer und den Aufbau der Abfrage
 * aus den Custom Variables.
 */
class ComposerLauncher(context: Context, preferencesDataSource: PreferencesDataSource) {
    init {
        // For this launcher the sandbox flag is read only here, so changing the preference later
        // has no effect on the endpoint already chosen.
        if (preferencesDataSource.composerSandboxEnabled) {
            Composer.init(
                context,
                "YOUR_PIANO_AID",
                "YOUR_SANDBOX_CONTAINER_ID",
                Composer.Endpoint.SANDBOX,
            )
        } else {
            Composer.init(
                context,
                "YOUR_PIANO_AID",
                "YOUR_CONTAINER_ID",
                Composer.Endpoint.PRODUCTION,
            )
        }
    }

    fun load(variables: PianoCustomVariables, listeners: List<EventTypeListener<out EventType>>, onError: (ComposerException) -> Unit) {
        // Results reach the caller through the listeners, and this lambda only forwards a
        // ComposerException to onError.
        Composer.getInstance().getExperience(buildQuery(variables), listeners) { error -> onError(error) }
    }

    fun setToken(token: String?) {
        // A null token is passed through unchanged.
        Composer.getInstance().userToken(token)
    }

    /**
     * Booleans are sent as the strings "true" or "false". isLoggedIn goes out under both
     * "loggedIn" and "isLoggedIn", pageUrl serves as the request URL and as "pageURL", and
     * contentClassification is both a custom variable and the content section. Required strings
     * are added even when they are empty.
     */
    private fun buildQuery(variables: PianoCustomVariables): ExperienceRequest = ExperienceRequest.Builder()
        .url(variables.pageUrl)
        .customVariable("darkMode", variables.isDarkMode.toString())
        .customVariable("loggedIn", variables.isLoggedIn.toString())
        .customVariable("isLoggedIn", variables.isLoggedIn.toString())
        .customVariable("trialPurchasePermission", variables.trialPurchasePermission.toString())
        .customVariable("eligibleSpecialOffer", variables.eligibleSpecialOffer.toString())
        .customVariable("pageURL", variables.pageUrl)
        .customVariable("creationDate", variables.creationDate)
        .customVariable("articleId", variables.articleId)
        .customVariable("hasArticleId", variables.hasArticleId.toString())
        .customVariable("contentClassification", variables.contentClassification)
        .customVariable("isSubscriber", variables.isSubscriber.toString())
        .customVariable("guest", variables.guest.toString())
        .putIfPresent("section", variables.section)
        .putIfPresent("externalJWT", variables.externalJwt)
        .contentSection(variables.contentClassification)
        .build()

    // Adds the custom variable only when the value is neither null nor empty.
    private fun ExperienceRequest.Builder.putIfPresent(key: String, value: String?): ExperienceRequest.Builder {
        // The builder is returned in both cases so the chain continues. For example, section ""
        // adds nothing, while "sport" adds section=sport.
        value?.takeIf { it.isNotEmpty() }?.let { customVariable(key, it) }
        return this
    }

    companion object
}
