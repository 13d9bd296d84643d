/*
 * Routes one three-argument call to one of eleven fixed bodies, chosen by the caseId given at
 * construction, so one Function3 type can stand in for several composable and callback lambdas.
 * Each branch casts its Any? arguments to the types it expects, so arguments of the wrong kind
 * throw ClassCastException. Branches that take a Composer also take an Int of change flags. They
 * either emit UI through that composer, wrapping the work in traceEventStart and traceEventEnd
 * when tracing is on, or pass the composer to a helper. Every branch yields Unit or whatever its
 * helper returns.
 */
package app.paywall

import android.webkit.WebView
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.contextmenu.`ComposableSingletons$ContextMenuUiKt`
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarData
import androidx.compose.material.TextKt
import androidx.compose.material3.internal.AccessibilityUtilKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.Updater
import androidx.compose.runtime.changelist.Operation
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitKt
import androidx.glance.CompositionLocalsKt
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.layout.PaddingKt
import androidx.glance.layout.SpacerKt
import androidx.glance.text.FontWeight
import androidx.navigation3.scene.`ComposableSingletons$SceneSetupNavEntryDecoratorKt`
import com.prirador.live.R
import composeutil.NodeUpdates
import kotlin.coroutines.CoroutineContext
import ui.common.compose.HbSnackbarKt
import theme.AppDimens
import app.theme.AppTypography

/**
 * caseId picks the branch in invoke. Any value outside 0 to 9, negatives included, runs the
 * lazy-item spacer in the else branch.
 */
internal class ComposableLambdaDispatcher(
    private val caseId: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseId) {
        // Only casts its three arguments. A wrong type throws; otherwise it returns Unit with no
        // other effect.
        0 -> { val e = p1 as Throwable; val v = p2 as WebView; val c = p3 as CoroutineContext; Unit }
        1 -> `ComposableSingletons$ContextMenuUiKt`.a(
            p1 as ContextMenuColors, p2 as Composer, (p3 as Int)
        )
        // Cases 2 and 3 pass the same measure scope, measurable and constraints to two different
        // helpers and return whatever those helpers return.
        2 -> AccessibilityUtilKt.b(p1 as MeasureScope, p2 as Measurable, p3 as Constraints)
        3 -> AccessibilityUtilKt.d(p1 as MeasureScope, p2 as Measurable, p3 as Constraints)
        4 -> Operation.TestOperation.a(p1 as Applier<*>, p2 as SlotWriter, p3 as RememberManager)
        // (ch and 0x11) != 16 is the changed test passed to shouldExecute. For ch = 16 it gives 16
        // and so false, and the composer may skip, in which case the else branch calls
        // skipToGroupEnd. For ch = 0 or 17 it gives 0 or 17 and so true.
        5 -> { val rs = p1 as RowScope; val c = p2 as Composer; val ch = p3 as Int; if (c.shouldExecute((ch and 0x11) != 16, ch and 1)) {
            // This trace start must stay paired with the traceEventEnd after endNode, and both are
            // guarded by isTraceInProgress.
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-889537641, ch, -1, "com.prirador.live.ui._base.ui.compose.ComposableSingletons\$MaintenanceScreenKt.lambda\$-889537641.<anonymous> (MaintenanceScreen.kt:69)")
            val companion = Modifier.Companion
            val modifier = SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null)
            // A centered Box measure policy. The false flag means the parent's minimum constraints
            // are not forced onto the child.
            val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false)
            // The Long composite key hash is folded to an Int so it can be written onto the node
            // below.
            val nh = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(c, 0))
            val pc = c.getCurrentCompositionLocalMap()
            val qg = ComposedModifierKt.materializeModifier(c, modifier)
            val nodeCompanion = ComposeUiNode.Companion
            val ph2 = nodeCompanion.getConstructor()
            // A null applier aborts through invalidApplier before any node is started.
            // startReusableNode must be matched by the endNode after the image.
            if (c.getApplier() == null) ComposablesKt.invalidApplier(); c.startReusableNode()
            // On first composition a fresh node is built from the ComposeUiNode constructor. On
            // recomposition the existing node is reused.
            if (c.getInserting()) c.createNode(ph2) else c.useNode()
            val u = Updater.constructor_impl(c)
            // The Updater writes the measure policy, composition locals, key hash and materialized
            // modifier onto the node, whether it is new or reused.
            NodeUpdates.setMeasurePolicyAndLocals(nodeCompanion, u, policy, u, pc)
            Updater.set_impl_2(u, qg, NodeUpdates.updateCompositeKeyHash(nodeCompanion, u, nh, u))
            val painter = PainterResources_androidKt.painterResource(R.drawable.ic_toolbar_hb_logo, c, 6)
            val fit = ContentScale.Companion.getFit()
            // The logo keeps its own size through wrapContentSize and is scaled with Fit, so it
            // sits in the middle of the full-size centered box. A null content description leaves
            // it without an accessibility label.
            ImageKt.Image(painter, null, SizeKt.`wrapContentSize$default`(companion, null, false, 3, null), null, fit, 0.0f, null, c, Painter.`$stable` or 0x61b0, 104)
            // Closes the node opened by startReusableNode before the trace section ends.
            c.endNode(); if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
        } else c.skipToGroupEnd()
            Unit }
        6 -> { val rs = p1 as RowScope; val c = p2 as Composer; val ch = p3 as Int; if (c.shouldExecute((ch and 0x11) != 16, ch and 1)) {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(170862631, ch, -1, "com.prirador.live.ui._base.ui.compose.ComposableSingletons\$MaintenanceScreenKt.lambda\$170862631.<anonymous> (MaintenanceScreen.kt:124)")
            // Caption for the website button, drawn in white with the theme's bodyLarge style.
            val text = StringResources_androidKt.stringResource(R.string.maintenance_website_button_text, c, 6)
            val style = AppTypography.getBodyLarge(MaterialTheme.getTypography(c, MaterialTheme.`$stable`))
            TextKt.Text__4IGK_g(text, null, Color.Companion.getWhite_0d7_KjU(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, c, 384, 0, 65530)
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
        } else c.skipToGroupEnd()
            Unit }
        7 -> { val d = p1 as SnackbarData; val c = p2 as Composer; val i = p3 as Int; if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(420598425, i, -1, "com.prirador.live.ui._common.compose.ComposableSingletons\$HbSnackbarContainerKt.lambda\$420598425.<anonymous> (HbSnackbarContainer.kt:34)")
            // Shifts the caller's flags three bits and masks with 0x70 before passing them on. For
            // example, i = 6 gives 48, and 48 and 0x70 stays 48.
            HbSnackbarKt.HbSnackbar(null, d, c, (i shl 3) and 0x70); if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
            Unit }
        // This Glance branch has no shouldExecute check, so its body runs on every call.
        8 -> { val rs = p1 as androidx.glance.layout.RowScope; val c = p2 as Composer; val p = p3 as Int; if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-169612907, p, -1, "com.prirador.live.widget.ComposableSingletons\$ArticleAppWidgetComponentKt.lambda\$-169612907.<anonymous> (ArticleAppWidgetComponent.kt:74)")
            androidx.glance.ImageKt.Image_GCr5PR4(androidx.glance.ImageKt.ImageProvider(R.drawable.img_brandicon), "Brand Icon", null, 0, null, c, 48, 28)
            val companion = GlanceModifier.Companion
            val theme = MaterialTheme
            // A spacer padded by the theme's space4 on its first padding side only, placed between
            // icon and title.
            SpacerKt.Spacer(PaddingKt.`padding_qDBjuR0$default`(companion, AppDimens.getDimensions(theme).space4, 0.0f, 0.0f, 0.0f, 14, null), c, 0, 0)
            // The title is read from the Android Context supplied through LocalContext, not
            // through stringResource.
            val tn = c.consume(CompositionLocalsKt.getLocalContext()).getString(R.string.widget_head_title)
            val typography = theme.getTypography(c, MaterialTheme.`$stable`)
            // This nested trace pair wraps only the building of the title style: 16 sp, bold,
            // sans-serif, in GlanceTheme's onPrimary color.
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1936589131, 0, -1, "com.prirador.live.ui.theme.<get-widgetHeadTitle> (Typography.kt:104)")
            val sp = TextUnitKt.getSp(16)
            val bold = FontWeight.Companion.getBold_WjrlUT0()
            val sansSerif = androidx.glance.text.FontFamily.Companion.getSansSerif()
            val onPrimary = GlanceTheme.getColors(c, GlanceTheme.`$stable`).getOnPrimary()
            val ts = androidx.glance.text.TextStyle(onPrimary, TextUnit.box_impl(sp), FontWeight.box_impl(bold), null, null, null, sansSerif, 56, null)
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
            androidx.glance.text.TextKt.Text(tn, null, ts, 0, c, 0, 10)
            // Ends the outer trace started at the top of this branch.
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
            Unit
        }
        // The argument order differs from invoke's: the composer and flags go first and the
        // Function2 goes last.
        9 -> { val conf = p1 as Function2<*, *, *>; val c = p2 as Composer; val ch = p3 as Int; `ComposableSingletons$SceneSetupNavEntryDecoratorKt`.a(c, ch, conf) }
        else -> { val scope = p1 as LazyItemScope; val c = p2 as Composer; val ch = p3 as Int; if (c.shouldExecute((ch and 0x11) != 16, ch and 1)) {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1492123766, ch, -1, "com.prirador.live.ui.author.ui.compose.ComposableSingletons\$AuthorPageScreenKt.lambda\$-1492123766.<anonymous> (AuthorPageScreen.kt:166)")
            androidx.compose.foundation.layout.SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier.Companion, Dp.constructor_impl(64f)), c, 6)
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
        } else c.skipToGroupEnd()
            Unit }
    }
}
