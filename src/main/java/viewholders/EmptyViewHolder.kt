package viewholders

import android.widget.FrameLayout
import app.articles.ui.BaseViewHolder

/**
 * Holds the empty view shown for an unknown view type; nothing is bound into it.
 */
class EmptyViewHolder(view: FrameLayout) : BaseViewHolder(view)
