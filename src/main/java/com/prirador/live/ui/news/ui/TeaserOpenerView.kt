/*
 * Inflates the opener teaser layout and wraps its child views in a TeaserOpenerBinding, then sets
 * the themed card background. Each required view is looked up by id, and construction fails at
 * once if one is missing. fullWidthPlaceholder may be absent and is passed to the binding as null.
 * The verticalHalfGuideline is looked up, but the result is discarded. The view only sets up its
 * layout; callers fill the views through binding.
 */
package com.prirador.live.ui.news.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.util.helper.UIHelper
import databinding.TeaserOpenerBinding

/**
 * attrs has no default value, so code that creates this view must pass an AttributeSet or null
 * explicitly.
 */
class TeaserOpenerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0){

    /**
     * Built once in init; fullWidthPlaceholder inside it may be null, and every other view it
     * holds is non-null.
     */
    val binding: TeaserOpenerBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_teaser_opener, this)
        // Each required lookup throws a NullPointerException naming the missing resource, so a
        // layout without any of these ids fails at construction rather than later.
        val bottomSpacer = ViewBindings.findChildViewById<View>(this, R.id.bottomSpacer)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.bottomSpacer)))
        // Optional view, may be absent
        val fullWidthPlaceholder = ViewBindings.findChildViewById<View>(this, R.id.fullWidthPlaceholder)
        val openerBookmark = ViewBindings.findChildViewById<ImageButton>(this, R.id.openerBookmark)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.openerBookmark)))
        val openerDocTypeImage = ViewBindings.findChildViewById<ImageView>(this, R.id.openerDocTypeImage)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.openerDocTypeImage)))
        val openerImage = ViewBindings.findChildViewById<ImageView>(this, R.id.openerImage)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.openerImage)))
        val openerPreview = ViewBindings.findChildViewById<TextView>(this, R.id.openerPreview)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.openerPreview)))
        val openerShare = ViewBindings.findChildViewById<ImageButton>(this, R.id.openerShare)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.openerShare)))
        val openerSubtitle = ViewBindings.findChildViewById<TextView>(this, R.id.openerSubtitle)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.openerSubtitle)))
        val openerTitle = ViewBindings.findChildViewById<TextView>(this, R.id.openerTitle)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.openerTitle)))
        val openerarticlePublicationDate = ViewBindings.findChildViewById<TextView>(this, R.id.openerarticlePublicationDate)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.openerarticlePublicationDate)))
        // Optional view; not kept in the binding
        ViewBindings.findChildViewById<Guideline>(this, R.id.verticalHalfGuideline)
        // Arguments must follow the binding constructor's parameter order, and the guideline is
        // not among them.
        binding = TeaserOpenerBinding(this, bottomSpacer, fullWidthPlaceholder, openerBookmark, openerDocTypeImage,
            openerImage, openerPreview, openerShare, openerSubtitle, openerTitle, openerarticlePublicationDate)
        // Uses the same backgroundCardColor theme attribute as TeaserNin1View, so both teaser
        // types share the card colour of the current theme.
        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
    }
}
