/*
 * Carries the arguments of a three-parameter composable lambda in one of two kinds chosen by the
 * constructor. Kind 0 forwards the stored labels, role, actions and flag, together with the call's
 * Modifier, Composer and flags, to ClickableKt.d. Kind 1 ignores its first argument and, unless
 * the composer skips, composes an author page intro from an AuthorPageVO. That intro gets a
 * theme-based top padding and the stored callbacks.
 */
package androidx.compose.foundation

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

import com.prirador.live.data.models.content.AuthorPageVO

import app.theme.AppDimens2

import app.author.ui.AuthorPageIntroKt

class u : Function3<Any?, Any?, Any?, Any?> {
    // Selects which of the bundled lambda bodies invoke runs.
    val d: Int
    /**
     * Holds the AuthorPageVO for kind 1 and the first label for kind 0; it is read back with a
     * cast that matches d.
     */
    val g: Any?
    val e: Boolean
    /**
     * Typed as a no-argument function in both kinds, so it is passed on without a cast.
     */
    val f: () -> Any?
    val h: Any?
    val i: Any?
    val j: Function<*>
    /**
     * A two-argument content lambda for kind 1, the third action for kind 0.
     */
    val k: Function<*>

    constructor(
        vo: AuthorPageVO?,
        flag: Boolean,
        action: () -> Any?,
        firstCallback: (Any?) -> Any?,
        secondCallback: (Any?) -> Any?,
        thirdCallback: (Any?) -> Any?,
        content: (Any?, Any?) -> Any?
    ) {
        d = 1
        this.g = vo
        this.e = flag
        this.f = action
        this.h = firstCallback
        this.i = secondCallback
        this.j = thirdCallback
        this.k = content
    }

    constructor(
        flag: Boolean,
        label: String?,
        role: Role?,
        firstAction: () -> Any?,
        secondAction: () -> Any?,
        thirdAction: () -> Any?,
        otherLabel: String?
    ) {
        d = 0
        this.e = flag
        this.g = label
        this.i = role
        this.h = otherLabel
        this.f = firstAction
        this.j = secondAction
        this.k = thirdAction
    }

    /**
     * Kind 0 uses all three arguments, with o as the Modifier, while kind 1 never reads o. Any
     * kind other than 0 runs the author branch.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        return when (d) {
            0 -> {
                val label = g as String?
                val role = i as Role?
                val otherLabel = h as String?
                val secondAction = j as () -> Any?
                val thirdAction = k as () -> Any?
                val modifier = o as Modifier
                val composer = o1 as Composer
                val intValue = o2 as Int
                ClickableKt.d(e, label, role, otherLabel, f, secondAction, thirdAction, modifier, composer, intValue)
            }
            else -> {
                val vo = g as AuthorPageVO?
                val firstCallback = h as (Any?) -> Any?
                val secondCallback = i as (Any?) -> Any?
                val thirdCallback = j as (Any?) -> Any?
                val content = k as (Any?, Any?) -> Any?
                val composer = o1 as Composer
                val intValue = o2 as Int
                // When o2 and 0x11 equals 16, false is passed and the composer may skip to the
                // group end. For example, o2 = 17 gives 17 and forces the body to run.
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1405732031, intValue, -1,
                            "com.prirador.live.ui.author.ui.compose.AuthorPageScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AuthorPageScreen.kt:169)"
                        )
                    }
                    // The top padding is read from AppDimens2 for the current MaterialTheme on
                    // each composition rather than fixed.
                    val modifier = Modifier.padding(top = AppDimens2.dimens(MaterialTheme).introTopPadding)
                    // A null vo gives an empty title, and image URL, job title, teaser text and
                    // social media links are then passed as null.
                    val title = vo?.title ?: ""
                    AuthorPageIntroKt.AuthorPageIntro(
                        title,
                        vo?.imageUrl,
                        vo?.jobTitle,
                        vo?.teaserText,
                        vo?.socialMediaLinks,
                        e,
                        modifier,
                        f,
                        firstCallback,
                        secondCallback,
                        thirdCallback,
                        content,
                        composer,
                        0,
                        0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skipped path: the previous intro stays and AuthorPageIntro is not called.
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
