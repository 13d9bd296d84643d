/*
 * Holds the teaser's root and six child views. @JvmField exposes each child to Java callers as a
 * plain public field, like the other bindings, while the root stays private and is reached only
 * through getRoot.
 */
package app.binding

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.prirador.live.ui._common.HbComposeView

/**
 * Binding of view_detail_teaser: image, title, subtitle, bookmark and the two spacers.
 */
class DetailTeaserBinding(
    root: ConstraintLayout,
    @JvmField val bottomSpacer1: View,
    @JvmField val bottomSpacer2: View,
    @JvmField val bookmark: ImageButton,
    @JvmField val image: ImageView,
    @JvmField val subtitle: HbComposeView,
    @JvmField val title: TextView,
) : ViewBinding {
    private val rootView = root

    override fun getRoot(): ConstraintLayout = rootView
}
