package callbacks

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.prirador.live.R
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.data.local.PreferencesDataSource
import common.TextSizeChangedCallback
import org.koin.java.KoinJavaComponent

/**
 * The article page's text size callback (the action bar's popup): stores the chosen step (0 smallest to 3
 * largest, TextSize2's ordinals) as the article text size and sets the page's texts to it.
 */
class ViewTextSizeCallback(private val layout: View, private val action: Int) : TextSizeChangedCallback {

    override fun onTextSizeChanged(textSize: Int) {
        KoinJavaComponent.get<PreferencesDataSource>(PreferencesDataSource::class.java).setTextSize(textSize)
        applyTextSize(layout)
    }

    companion object {
        /** The page's title at the headline size, its other texts at the regular size, each plus the stored extra. */
        fun applyTextSize(layout: View) {
            val resources = layout.resources
            val extra = UIHelper.getExtraTextSize(layout.context)
            val headline = resources.getDimensionPixelSize(R.dimen.text_size_headline) + extra
            val regular = resources.getDimensionPixelSize(R.dimen.text_size_regular) + extra
            layout.findViewById<TextView>(R.id.articlePageTitle)
                ?.setTextSize(TypedValue.COMPLEX_UNIT_PX, headline.toFloat())
            for (id in intArrayOf(R.id.articlePageSubtitle, R.id.articlePageTeaser, R.id.articlePageBody)) {
                layout.findViewById<TextView>(id)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, regular.toFloat())
            }
        }
    }
}
