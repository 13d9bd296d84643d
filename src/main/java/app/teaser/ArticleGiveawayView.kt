/*
 * A horizontal card layout that inflates the giveaway article layout into itself, binds its six
 * child views and can switch to a disabled look. The init block runs initViews during
 * construction, so binding is set before a caller can reach disableButton. The views are found by
 * hand through ViewBindings and stored in binding, whose setter is private. The background colour
 * comes from a theme attribute. Padding uses the SDK default gap on the start, top and end sides
 * and nothing at the bottom.
 */
package app.teaser

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.prirador.live.R
import com.prirador.live.util.helper.UIHelper
import databinding.ArticleGiveawayBinding
import org.koin.core.component.KoinComponent

class ArticleGiveawayView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Assigned once in initViews; reading it before then would throw
     * UninitializedPropertyAccessException, which construction through init prevents.
     */
    lateinit var binding: ArticleGiveawayBinding
        private set

    init {
        initViews()
    }

    private fun initViews() {
        orientation = HORIZONTAL
        // Attaching the inflated layout to this view is what lets bindViews find the children by
        // searching this.
        LayoutInflater.from(context).inflate(R.layout.view_article_giveaway, this, true)
        binding = bindViews()

        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
        setPadding(
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
            0
        )
    }

    // Looks up every child view; the last ID tried is reported when a view is missing
    private fun bindViews(): ArticleGiveawayBinding {
        // missingId is moved forward just before each lookup, so a null result still names that
        // view; for example, if only topSpacer is absent, the message names R.id.topSpacer.
        var missingId = R.id.articleGiveawayButton
        val button = ViewBindings.findChildViewById<MaterialButton>(this, R.id.articleGiveawayButton)
        if (button != null) {
            missingId = R.id.articleGiveawayExplanationText
            val explanationText = ViewBindings.findChildViewById<TextView>(this, R.id.articleGiveawayExplanationText)
            if (explanationText != null) {
                missingId = R.id.articleGiveawayLimitText
                val limitText = ViewBindings.findChildViewById<TextView>(this, R.id.articleGiveawayLimitText)
                if (limitText != null) {
                    missingId = R.id.articleHeadlineGiveawayText
                    val headlineText = ViewBindings.findChildViewById<TextView>(this, R.id.articleHeadlineGiveawayText)
                    if (headlineText != null) {
                        missingId = R.id.bottomSpacer
                        val bottomSpacer = ViewBindings.findChildViewById<View>(this, R.id.bottomSpacer)
                        if (bottomSpacer != null) {
                            missingId = R.id.topSpacer
                            val topSpacer = ViewBindings.findChildViewById<View>(this, R.id.topSpacer)
                            if (topSpacer != null) {
                                return ArticleGiveawayBinding(
                                    this,
                                    button,
                                    explanationText,
                                    limitText,
                                    headlineText,
                                    bottomSpacer,
                                    topSpacer
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the numeric ID into its full
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    /**
     * Disables the button and turns the explanation, headline and limit texts the shade colour;
     * nothing in this class re-enables the button or restores the earlier colours.
     */
    fun disableButton() {
        binding.button.isEnabled = false
        binding.explanationText.setTextColor(ContextCompat.getColor(context, R.color.shade))
        binding.headlineText.setTextColor(ContextCompat.getColor(context, R.color.shade))
        binding.limitText.setTextColor(ContextCompat.getColor(context, R.color.shade))
    }
}
