/*
 * Draws a screen as a vertical column holding a header and then a body: the topic screen when kind
 * is 0, and the author page for any other value. The two branches differ only in the trace marker,
 * the header event lambda and the CallbackAdapter kind that wraps onRefresh. Each branch either
 * skips when Compose reports unchanged inputs, or emits the layout node by hand. In that case it
 * builds the column measure policy, creates or reuses the node, and writes the policy, locals,
 * modifier and key hash. It then remembers two callbacks in a fixed order, emits ScreenHeader and
 * TopicScreenBody, and closes the node.
 */
package app.topic.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.author.AuthorHeaderLambda
import app.topic.header.TopicHeaderLambda
import ui.common.compose.ScreenHeaderKt
import ui.common.compose.TopicScreenBodyKt
import ui.compose.node.NodeSetup

/** Column with a header and a body; [kind] 0 is the topic screen, any other value the author page. */
class ScreenContent(
    @JvmField val onRefresh: () -> Any?,
    @JvmField val body: () -> Any?,
    @JvmField val kind: Int,
) : (Composer, Int) -> Unit {

    /**
     * changed carries Compose's change flags for this call, and only its low two bits are read
     * here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        val onRefresh = this.onRefresh
        when (kind) {
            0 -> {
                // When the low two bits equal 2, no input changed and the composer may skip the
                // whole group; for example, changed 2 passes false, while changed 0 passes true
                // and forces the body to run.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Trace start and end are both guarded by isTraceInProgress, so they stay
                    // paired; the key and the marker text only label this group in traces.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1587479336, changed, -1,
                            "com.prirador.live.ui.topic.ui.compose.TopicScreen.<anonymous> (TopicScreen.kt:140)"
                        )
                    }
                    val companion = Modifier.Companion
                    // Top arrangement and Start alignment stack the children downward from the
                    // leading edge.
                    val policy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val modifier = ComposedModifierKt.materializeModifier(composer, companion)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.Constructor
                    // The node can only be emitted through an applier; without one, invalidApplier
                    // throws.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // startReusableNode must be matched by the endNode below. While inserting, a
                    // new node is created from the constructor; otherwise the existing node is
                    // reused and only updated.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater.constructor_impl(composer)
                    // The measure policy, composition locals, modifier and composite key hash are
                    // written into the node before any child is emitted.
                    NodeSetup.setMeasurePolicyAndLocals(nodeCompanion, updater, policy, updater, currentCompositionLocalMap)
                    Updater.set_impl_2(updater, modifier, NodeSetup.setCompositeKeyHash(nodeCompanion, updater, hashCode, updater))
                    // First remembered slot: the header event lambda is created once and kept for
                    // the life of this group, since no input is checked.
                    var headerAction = composer.rememberedValue()
                    if (headerAction === Composer.Empty) {
                        headerAction = TopicHeaderLambda(22)
                        composer.updateRememberedValue(headerAction)
                    }
                    val onHeaderEvent = headerAction as (Any?) -> Any?
                    val fillWidth = companion.fillMaxWidth()
                    // Second remembered slot: the wrapper is rebuilt only when onRefresh differs
                    // from the last composition. Both slots must be read in this same order on
                    // every pass, or each read would get the other's value.
                    val refreshChanged = composer.changed(onRefresh)
                    var refreshAction = composer.rememberedValue()
                    if (refreshChanged || refreshAction === Composer.Empty) {
                        refreshAction = CallbackAdapter(0, onRefresh)
                        composer.updateRememberedValue(refreshAction)
                    }
                    ScreenHeaderKt.ScreenHeader(onHeaderEvent, fillWidth, refreshAction as (Any?) -> Any?, composer, 54)
                    // Only body is passed here; the header above and this body are the column's
                    // two children, in that order.
                    TopicScreenBodyKt.TopicScreenBody(null, null, null, null, body, composer, 0, 15)
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // Skipping leaves the column emitted earlier in place, with its remembered
                    // callbacks.
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Same structure as kind 0; only the trace marker, the header lambda and the kind
                // of the refresh wrapper differ.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            2018164012, changed, -1,
                            "com.prirador.live.ui.author.ui.compose.AuthorPageScreen.<anonymous> (AuthorPageScreen.kt:121)"
                        )
                    }
                    val companion = Modifier.Companion
                    val policy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val modifier = ComposedModifierKt.materializeModifier(composer, companion)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater.constructor_impl(composer)
                    NodeSetup.setMeasurePolicyAndLocals(nodeCompanion, updater, policy, updater, currentCompositionLocalMap)
                    Updater.set_impl_2(updater, modifier, NodeSetup.setCompositeKeyHash(nodeCompanion, updater, hashCode, updater))
                    var headerAction = composer.rememberedValue()
                    if (headerAction === Composer.Empty) {
                        // The author header lambda is remembered once, like the topic header
                        // lambda above.
                        headerAction = AuthorHeaderLambda(6)
                        composer.updateRememberedValue(headerAction)
                    }
                    val onHeaderEvent = headerAction as (Any?) -> Any?
                    val fillWidth = companion.fillMaxWidth()
                    val refreshChanged = composer.changed(onRefresh)
                    var refreshAction = composer.rememberedValue()
                    if (refreshChanged || refreshAction === Composer.Empty) {
                        // The author page wraps onRefresh with kind 2 instead of 0, and rebuilds
                        // the wrapper only when onRefresh changes.
                        refreshAction = CallbackAdapter(2, onRefresh)
                        composer.updateRememberedValue(refreshAction)
                    }
                    ScreenHeaderKt.ScreenHeader(onHeaderEvent, fillWidth, refreshAction as (Any?) -> Any?, composer, 54)
                    TopicScreenBodyKt.TopicScreenBody(null, null, null, null, body, composer, 0, 15)
                    // Closes the node opened by startReusableNode; without it the composer's node
                    // nesting would stay open.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
