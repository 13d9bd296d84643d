package app.core

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
// The holder of kind 11 is built by a ConstraintLayout of its own (ui.detail.DetailVideoView) over itself.
import androidx.constraintlayout.widget.ConstraintLayout as RootLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding

/**
 * One class serves many unrelated roles, chosen by the constructor and recorded in kind. The five
 * slots mean something different for each kind. Every method casts the slots to the types its own
 * constructor stored, so a method called on a holder from another constructor fails with a
 * ClassCastException.
 */
class ModularHolder : ViewBinding {

  // The other roles R8 had merged into this class (Koin definitions, Firebase Messaging's topic queue, AppAuth's
  // service configuration, Kotlin reflection, Play services, Dagger providers) are their libraries' own code, which
  // the real libraries serve.

  @JvmField
  val kind: Int
  @JvmField
  var queueOrList: Any? = null
  @JvmField
  val primary: Any?
  @JvmField
  var secondary: Any? = null
  @JvmField
  var separator: Any? = null
  @JvmField
  var extra: Any? = null

  constructor(
    root: NestedScrollView?,
    layout: LinearLayout?,
    webView: WebView?,
    titleView: TextView?,
    subtitleView: TextView?,
    bodyView: TextView?,
  ) {
    kind = 12
    primary = root
    secondary = webView
    separator = titleView
    queueOrList = subtitleView
    extra = bodyView
  }


  constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) {
    this.kind = kind
    primary = first
    secondary = second
    separator = third
    queueOrList = fourth
    extra = fifth
  }

  override fun getRoot(): View {
    return when (kind) {
      // Any kind not listed, including 7 or 15, is cast as a ConstraintLayout and fails unless
      // primary really holds one.
      10 -> primary as CoordinatorLayout
      11 -> primary as RootLayout
      12 -> primary as NestedScrollView
      else -> primary as ConstraintLayout
    }
  }

}
