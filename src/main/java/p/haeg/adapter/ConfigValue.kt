package p.haeg.adapter

import android.content.Context
import androidx.annotation.StringRes

/** A text the integration dashboard shows: a string resource or a plain text. An empty text is not shown. */
sealed class ConfigValue {
    abstract fun resolve(context: Context): String

    open val isVisible: Boolean = true

    data class StringResource(@StringRes val resId: Int) : ConfigValue() {
        override fun resolve(context: Context): String = context.getString(resId)
    }

    data class TextValue(val text: String) : ConfigValue() {
        override fun resolve(context: Context): String = text

        override val isVisible: Boolean
            get() = text.isNotEmpty()
    }
}
