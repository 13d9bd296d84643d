/*
 * Bundles several unrelated two-argument callbacks behind one Function2, with each instance fixed
 * to one of them by kind: a tracking logger, two String/Int listeners that do nothing, and
 * composable bodies for loading screens, a maintenance top bar and screen, and a back-arrow icon.
 * Callers pass both arguments as Any?, and invoke casts them to the types the chosen body needs.
 * Every composable body follows one pattern: it runs only when the composer says the group must
 * execute, optionally records trace events around its content, and otherwise skips to the group
 * end. The only shared mutable state touched is the analytics service's tracking log, which is
 * updated with compare-and-set.
 */
package androidx.compose.ui.text

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

import analytics.AnalyticsServices

import app.maintenance.AppBarContent
import maintenance.maintenanceScaffold

import app.theme.AppColors
import app.theme.AppDimens
import theme.TopBarDimens

import com.prirador.live.data.models.helpscout.TrackingLogVO
import com.prirador.live.util.helper.HelperCallbacks

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import kh.v_2

import loading.LoadingScreen

/**
 * Several two-argument lambdas merged into one class; [kind] selects which one runs.
 */
class c(val kind: Int) : Function2<Any?, Any?, Any?> {
  /**
   * Only 22 to 28 are matched by number; every other kind runs backButtonIcon. A wrong argument
   * type for the chosen kind throws ClassCastException.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? {
    // Every branch calls a function that returns Unit, so invoke always returns Unit whatever the
    // kind.
    return when (kind) {
      // Kinds 0 to 21 were the text library's own savers, which the program never builds; the real library serves them.
      22 -> logTrackingCall(p1 as String,p2 as Map<String, Any>)
      23 -> baseActivityLoadingContent(p1 as Composer,p2 as Int)
      24 -> baseFragmentLoadingContent(p1 as Composer,p2 as Int)
      25 -> noOpStringIntAction(p1 as String,p2 as Int)
      26 -> noOpStringIntListener(p1 as String,p2 as Int)
      27 -> maintenanceTopBar(p1 as Composer,p2 as Int)
      28 -> maintenanceContent(p1 as Composer,p2 as Int)
      else -> backButtonIcon(p1 as Composer,p2 as Int)
    }
  }

  /**
   * Appends one timestamped entry to the shared tracking log and keeps only the newest 50 entries,
   * so the log stays bounded however often it is called.
   */
  private fun logTrackingCall(name: String, parameters: Map<String, Any>) {
    val analyticsService = AnalyticsServices.serviceLazy.value
    // The timestamp is taken once before the loop, so an entry keeps the same time even when the
    // swap has to be retried.
    val dateTimeString: String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss:SSS"))
    // Retry until the log has been swapped atomically.
    do {
      val oldValue = analyticsService.trackingLog.value
      // Works on a copy so that oldValue stays unchanged for the compare; if another writer
      // swapped the log in between, the loop rebuilds from the newer list. With 50 stored entries,
      // the copy grows to 51 and takeLast(50) drops the oldest.
      val newValue: MutableList<TrackingLogVO?> = oldValue.toMutableList()
      // Each parameter value is turned into text with toString, so the stored entry holds only
      // strings.
      newValue.add(TrackingLogVO(name, dateTimeString, parameters.mapValues { it.value.toString() }))
      v_2.d1(newValue)
    } while (!analyticsService.trackingLog.compareAndSet(oldValue, newValue.takeLast(50)))
  }

  private fun baseActivityLoadingContent(`$composer`: Composer, `$changed`: Int) {
    val `$dirty` = `$changed`
    // Example: $changed = 2 gives 2 and 3 = 2, so no change is reported and the body may be
    // skipped; $changed = 0 or 1 reports a change and forces it to run.
    if (`$composer`.shouldExecute(`$dirty` and 0b0011 != 0b0010, `$dirty` and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(1178730416, `$dirty`, -1, "com.prirador.live.ui._base.ComposableSingletons\$BaseActivityKt.lambda\$1178730416.<anonymous> (BaseActivity.kt:78)")
      }
      LoadingScreen(false,Modifier.fillMaxSize(),`$composer`,54,0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // Skipping keeps the group's earlier output in place instead of rebuilding it.
      `$composer`.skipToGroupEnd()
    }
  }

  private fun baseFragmentLoadingContent(`$composer`: Composer, `$changed`: Int) {
    val `$dirty` = `$changed`
    // Uses the same skip rule as the activity loading content; only the trace key and the
    // LoadingScreen flags differ.
    if (`$composer`.shouldExecute(`$dirty` and 0b0011 != 0b0010, `$dirty` and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(-913101242, `$dirty`, -1, "com.prirador.live.ui._base.ComposableSingletons\$BaseFragmentKt.lambda\$-913101242.<anonymous> (BaseFragment.kt:46)")
      }
      LoadingScreen(false,Modifier.fillMaxSize(),`$composer`,6,2)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }

  private fun noOpStringIntAction(name: String, parameters: Int) {
  }

  private fun noOpStringIntListener(name: String, parameters: Int) {
  }

  private fun maintenanceTopBar(`$composer`: Composer, `$changed`: Int) {
    val `$dirty` = `$changed`
    if (`$composer`.shouldExecute(`$dirty` and 0b0011 != 0b0010, `$dirty` and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(101174950, `$dirty`, -1, "com.prirador.live.ui._base.ui.compose.ComposableSingletons\$MaintenanceScreenKt.lambda\$101174950.<anonymous> (MaintenanceScreen.kt:64)")
      }
      val container = AppColors.getBrandColor(MaterialTheme.getColors(`$composer`, MaterialTheme.`$stable`))
      val elevation = AppDimens.elevation
      val topBarDimens = TopBarDimens()
      // The bar sits below the status bar through statusBarsPadding and takes its background from
      // the theme's brand color.
      TopAppBar(Modifier.statusBarsPadding(),container,0L,topBarDimens.elevation,null,AppBarContent.content,`$composer`,196608,20)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }

  private fun maintenanceContent(`$composer`: Composer, `$changed`: Int) {
    val `$dirty` = `$changed`
    if (`$composer`.shouldExecute(`$dirty` and 0b0011 != 0b0010, `$dirty` and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(-1688390504, `$dirty`, -1, "com.prirador.live.ui._base.ui.compose.ComposableSingletons\$MaintenanceScreenKt.lambda\$-1688390504.<anonymous> (MaintenanceScreen.kt:138)")
      }
      // The callback is created only on the first composition and reused from the slot table
      // afterwards, so recompositions pass the same instance to the scaffold.
      var onAction = `$composer`.rememberedValue()
      if (onAction === Composer.Empty) {
        onAction = HelperCallbacks(8)
        `$composer`.updateRememberedValue(onAction)
      }
      // Both texts are fixed German strings rather than string resources, so they do not follow
      // the device locale.
      maintenanceScaffold("Wartungsarbeiten","Die App steht Ihnen aktuell nicht zur Verfügung. Wir arbeiten gerade daran, die App für Sie zu verbessern.\n\nUm neue Inhalte abzurufen, kehren Sie bitte zu einem späteren Zeitpunkt zurück oder besuchen Sie in der Zwischenzeit unsere Webseite.",onAction as () -> Unit,`$composer`,390)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }

  /**
   * Runs for every kind that is not matched by number.
   */
  private fun backButtonIcon(`$composer`: Composer, `$changed`: Int) {
    val `$dirty` = `$changed`
    if (`$composer`.shouldExecute(`$dirty` and 0b0011 != 0b0010, `$dirty` and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(1897972563, `$dirty`, -1, "com.prirador.live.ui._common.compose.ComposableSingletons\$HbBottomAppBarKt.lambda\$1897972563.<anonymous> (HbBottomAppBar.kt:103)")
      }
      // The drawable and its content description are both resolved through the composer, so they
      // follow the current configuration.
      val painter = painterResource(com.prirador.live.R.drawable.ic_arrow_left,`$composer`,6)
      val tint = AppColors.getIconTint(MaterialTheme.getColors(`$composer`, MaterialTheme.`$stable`))
      Icon(painter,stringResource(com.prirador.live.R.string.content_description_back_button,`$composer`,6),null,tint,`$composer`,Painter.`$stable`,4)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }
}
