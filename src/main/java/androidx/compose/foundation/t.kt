/*
 * Carries the arguments of a composable lambda called with an unused value, a Composer and changed
 * flags, and composes a topic page intro below a fixed top padding. Three constructors each set
 * the kind in d and spread their arguments over shared fields, each with its own field mapping. In
 * the topic-page body, j, k, h, i and l mean what the kind-2 constructor stored there. On each
 * call, invoke either skips the group or remembers wrappers around four callbacks and passes page
 * data, flags and callbacks to TopicPageIntro.
 */
package androidx.compose.foundation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.prirador.shared.domain.model.topic.TopicPage

import app.topic.compose.TopicPageIntroKt

class t : Function3<Any?, Any?, Any?, Any?> {
    // Selects which of the bundled lambda bodies invoke runs.
    val d: Int
    /**
     * A TopicPage for kind 2, a String for kinds 0 and 1.
     */
    val e: Any?
    val f_2: Boolean
    /**
     * Both flags, f_2 then g, are passed unchanged as the fourth and fifth arguments of
     * TopicPageIntro.
     */
    val g: Boolean
    /**
     * Typed Function<*> because kind 1 stores a two-argument lambda here while kind 2 stores a
     * no-argument action.
     */
    val j: Function<*>
    val h: Any?
    val i: Any?
    val l: Any?
    val k: Function<*>

    constructor(
        page: TopicPage?,
        flag: Boolean,
        otherFlag: Boolean,
        action: () -> Any?,
        firstCallback: (Any?) -> Any?,
        secondCallback: (Any?) -> Any?,
        thirdCallback: (Any?) -> Any?,
        lastAction: () -> Any?
    ) {
        d = 2
        this.e = page
        this.f_2 = flag
        this.g = otherFlag
        this.j = action
        this.h = firstCallback
        this.i = secondCallback
        l = thirdCallback
        this.k = lastAction
    }

    /**
     * In kind 1, j, k and i hold the three content lambdas and l holds the TextFieldColors,
     * whereas in kind 2 j and k are the no-argument actions.
     */
    constructor(
        query: String?,
        flag: Boolean,
        interactionSource: MutableInteractionSource?,
        firstContent: (Any?, Any?) -> Any?,
        secondContent: (Any?, Any?) -> Any?,
        thirdContent: (Any?, Any?) -> Any?,
        colors: TextFieldColors?,
        otherFlag: Boolean
    ) {
        d = 1
        this.e = query
        this.f_2 = flag
        this.h = interactionSource
        this.i = firstContent
        this.j = secondContent
        this.k = thirdContent
        l = colors
        this.g = otherFlag
    }

    constructor(
        flag: Boolean,
        label: String?,
        role: Role?,
        firstAction: () -> Any?,
        secondAction: () -> Any?,
        thirdAction: () -> Any?,
        otherLabel: String?,
        otherFlag: Boolean
    ) {
        d = 0
        this.f_2 = flag
        this.e = label
        this.i = role
        this.h = otherLabel
        this.j = firstAction
        this.k = secondAction
        this.g = otherFlag
        l = thirdAction
    }

    /**
     * o is never read; o1 must be the Composer and o2 a boxed Int of changed flags, or the casts
     * throw.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        return when (d) {
            // Kinds 0 and 1 were library code (clickable, search bar), which the program never builds; the real library serves them.
            else -> {
                val page = e as TopicPage?
                val action = j as () -> Any?
                val firstCallback = h as (Any?) -> Any?
                val secondCallback = i as (Any?) -> Any?
                val thirdCallback = l as (Any?) -> Any?
                val lastAction = k as () -> Any?
                val composer = o1 as Composer
                val intValue = o2 as Int
                // The mask 0x11 decides whether the group may skip. With o2 = 16 the masked value
                // is 16, so false is passed and the composer may skip. With o2 = 17 it is 17, so
                // true is passed and the body runs. The low bit goes in as the second argument.
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            140040987, intValue, -1,
                            "com.prirador.live.ui.topic.ui.compose.TopicScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TopicScreen.kt:171)"
                        )
                    }
                    // A fixed 64 dp top padding, not taken from the theme.
                    val modifier = Modifier.padding(top = 64.dp)
                    // A null page gives an empty title, while image URL and teaser text are passed
                    // as null.
                    val title = page?.title ?: ""
                    val imageUrl = page?.imageUrl
                    val teaserText = page?.teaserText
                    // Each callback's wrapper is remembered and is rebuilt only when the callback
                    // instance changed or the slot is still empty on first composition, so an
                    // unchanged callback keeps the same wrapper across recompositions.
                    // rememberedValue reads slots by position, so these four blocks must run in
                    // the same order on every pass.
                    val firstChanged = composer.changed(firstCallback)
                    var firstRemembered = composer.rememberedValue()
                    if (firstChanged || firstRemembered === Composer.Empty) {
                        firstRemembered = androidx.compose.runtime.snapshots.b_2(firstCallback, 13)
                        composer.updateRememberedValue(firstRemembered)
                    }
                    val firstWrapped = firstRemembered as (Any?) -> Any?
                    val secondChanged = composer.changed(secondCallback)
                    var secondRemembered = composer.rememberedValue()
                    if (secondChanged || secondRemembered === Composer.Empty) {
                        secondRemembered = androidx.compose.runtime.snapshots.b_2(secondCallback, 14)
                        composer.updateRememberedValue(secondRemembered)
                    }
                    val secondWrapped = secondRemembered as (Any?) -> Any?
                    val thirdChanged = composer.changed(thirdCallback)
                    var thirdRemembered = composer.rememberedValue()
                    if (thirdChanged || thirdRemembered === Composer.Empty) {
                        thirdRemembered = androidx.compose.runtime.snapshots.b_2(thirdCallback, 15)
                        composer.updateRememberedValue(thirdRemembered)
                    }
                    val thirdWrapped = thirdRemembered as (Any?) -> Any?
                    val lastChanged = composer.changed(lastAction)
                    var lastRemembered = composer.rememberedValue()
                    if (lastChanged || lastRemembered === Composer.Empty) {
                        // The no-argument action is remembered the same way, but built through a
                        // different helper that takes the number first.
                        lastRemembered = androidx.navigation.internal.b_2(18, lastAction)
                        composer.updateRememberedValue(lastRemembered)
                    }
                    val lastWrapped = lastRemembered as () -> Any?
                    TopicPageIntroKt.TopicPageIntro(
                        title, imageUrl, teaserText, f_2, g, modifier, action,
                        firstWrapped, secondWrapped, thirdWrapped, lastWrapped, composer, 196608, 0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skipped path: nothing is recomposed, and the remembered wrappers stay in
                    // their slots unchanged.
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
