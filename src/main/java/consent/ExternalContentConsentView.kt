package consent

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.prirador.live.ui._common.ConsentGuardView

/**
 * External content (video, web embeds) behind the consent guard: the embedded view is bound and
 * shown only by showContent; until then the guard asks for consent.
 */
class ExternalContentConsentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val guardView = ConsentGuardView(context)
    private val container = FrameLayout(context)
    private var pendingBind: (() -> Unit)? = null

    init {
        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(guardView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnGrantClickedListener(listener: () -> Unit) {
        guardView.onGrantClickedListener = listener
    }

    /** Places the view; bind runs when the content is first shown. */
    fun <T : View> setEmbeddedView(view: T, bind: (T) -> Unit) {
        showEmbeddedView(view)
        pendingBind = { bind(view) }
    }

    /** Places an already loaded view. */
    fun showEmbeddedView(view: View) {
        container.removeAllViews()
        container.addView(view)
        pendingBind = null
    }

    companion object {
        fun showContent(view: ExternalContentConsentView) {
            view.pendingBind?.invoke()
            view.pendingBind = null
            view.guardView.visibility = View.GONE
            view.container.visibility = View.VISIBLE
        }

        fun showConsentRequest(view: ExternalContentConsentView) {
            view.container.visibility = View.GONE
            view.guardView.visibility = View.VISIBLE
        }
    }
}
