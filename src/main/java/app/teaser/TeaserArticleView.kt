/*
 * Inflates the teaser article layout into itself, looks up each required child by ID and assembles
 * a TeaserArticleBinding from them by hand, then paints the card background. If any child is
 * absent, the constructor fails at once.
 */
package app.teaser

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import bindings.TeaserArticleBinding
import com.prirador.live.R
import com.prirador.live.ui._common.HbComposeView
import com.prirador.live.util.helper.UIHelper
import app.crashlytics.ThrowHelper

class TeaserArticleView : ConstraintLayout {

    val binding: TeaserArticleBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        // Because this view is passed as root, the layout is attached directly and the lookups
        // below search its own descendants.
        LayoutInflater.from(context).inflate(R.layout.view_teaser_article, this)
        val article = ViewBindings.findChildViewById<Group>(this, R.id.article)
            ?: throwMissingView(R.id.article)
        val articleBookmark = ViewBindings.findChildViewById<ImageButton>(this, R.id.articleBookmark)
            ?: throwMissingView(R.id.articleBookmark)
        val articleImage = ViewBindings.findChildViewById<ImageView>(this, R.id.articleImage)
            ?: throwMissingView(R.id.articleImage)
        val articlePreview = ViewBindings.findChildViewById<TextView>(this, R.id.articlePreview)
            ?: throwMissingView(R.id.articlePreview)
        val articleReadingTime = ViewBindings.findChildViewById<TextView>(this, R.id.article_reading_time)
            ?: throwMissingView(R.id.article_reading_time)
        val articleSubtitle = ViewBindings.findChildViewById<HbComposeView>(this, R.id.articleSubtitle)
            ?: throwMissingView(R.id.articleSubtitle)
        val articleTitle = ViewBindings.findChildViewById<TextView>(this, R.id.articleTitle)
            ?: throwMissingView(R.id.articleTitle)
        val bottomSpacer = ViewBindings.findChildViewById<View>(this, R.id.bottomSpacer)
            ?: throwMissingView(R.id.bottomSpacer)
        val docTypeImage = ViewBindings.findChildViewById<ImageView>(this, R.id.docTypeImage)
            ?: throwMissingView(R.id.docTypeImage)
        // binding is assigned exactly once, after every lookup has succeeded, so callers can read
        // its fields without null checks.
        binding = TeaserArticleBinding(
            this,
            article,
            articleBookmark,
            articleImage,
            articlePreview,
            articleReadingTime,
            articleSubtitle,
            articleTitle,
            bottomSpacer,
            docTypeImage
        )
        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
    }

    /**
     * Typed Nothing so it can follow ?: above. The final throw keeps that type honest even if the
     * helper returns, and the message names the resource rather than its raw integer ID.
     */
    private fun throwMissingView(id: Int): Nothing {
        ThrowHelper.throwNullPointerWithMessage("Missing required view with ID: " + resources.getResourceName(id))
        throw NullPointerException()
    }
}
