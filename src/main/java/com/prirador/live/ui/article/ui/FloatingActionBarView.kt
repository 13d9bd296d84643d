/*
 * Builds a floating article toolbar with bookmark, read aloud, share and text size buttons plus a
 * text size popup, and springs the bar between two vertical positions. The constructor checks the
 * inflated layout and builds binding. bindArticle then wires one article into the buttons, the
 * popup and a lifecycle coroutine. The two create methods return unstarted spring animations on
 * the view's Y. A TextToSpeech engine is created on attach, set to German in onInit once the
 * engine reports back, and stopped and shut down on detach, so textToSpeech is null before the
 * first attach.
 */
package com.prirador.live.ui.article.ui

import actionbar.ArticleActionClickListener
import actionbar.ArticleCoroutineBlock
import actionbar.LayoutPostRunnable
import actionbar.SpeechProgressListener

import android.content.Context
import android.speech.tts.TextToSpeech
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import bookmarks.presentation.BookmarksViewModel
import app.analytics.AnalyticsFacade

import callbacks.ViewTextSizeCallback

import com.prirador.live.R
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.domain.repository.BookmarkRepository
import com.prirador.live.ui._common.TextSizePopUpView
import com.prirador.live.util.helper.BookmarksUiHelper

import app.paywall2.NotificationView

import databinding.FloatingActionBarBinding

import java.util.Locale

import kotlinx.coroutines.launch

import listeners.ViewClickListener

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import sharing.SharingViewModel

import timber.log.Timber

@StabilityInferred(parameters = 0)
class FloatingActionBarView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0), TextToSpeech.OnInitListener, KoinComponent {
    val binding: FloatingActionBarBinding
    /**
     * Assigned on attach and released on detach, without being reset to null.
     */
    var textToSpeech: TextToSpeech? = null
    val pendingItems: ArrayList<Any> = ArrayList()
    var pendingState: Int = 0

    /**
     * Koin resolves these lazily on first use; bindArticle uses the repository, the UI helper and
     * the sharing view model.
     */
    private val bookmarksController: BookmarkRepository by inject()
    private val bookmarksUiHelper: BookmarksUiHelper by inject()
    private val bookmarksViewModel: BookmarksViewModel by inject()
    private val notificationView: NotificationView by inject()
    private val sharingViewModel: SharingViewModel by inject()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_bottom_app_bar, this)

        // All views of the inflated layout must exist before the binding is created
        var missingId = 2131362397
        var foundBinding: FloatingActionBarBinding? = null
        val bookmarkButton = ViewBindings.findChildViewById<ImageView>(this, 2131362397)
        if (bookmarkButton != null) {
            missingId = 2131362398
            // This container must exist but is not handed to the binding.
            if (ViewBindings.findChildViewById<ConstraintLayout>(this, 2131362398) != null) {
                missingId = 2131362399
                val firstLabel = ViewBindings.findChildViewById<TextView>(this, 2131362399)
                if (firstLabel != null) {
                    missingId = 2131362400
                    val secondLabel = ViewBindings.findChildViewById<TextView>(this, 2131362400)
                    if (secondLabel != null) {
                        missingId = 2131362401
                        val readAloudButton = ViewBindings.findChildViewById<ImageView>(this, 2131362401)
                        if (readAloudButton != null) {
                            missingId = 2131362402
                            val shareButton = ViewBindings.findChildViewById<ImageView>(this, 2131362402)
                            if (shareButton != null) {
                                missingId = 2131362403
                                val textSizeButton = ViewBindings.findChildViewById<ImageView>(this, 2131362403)
                                if (textSizeButton != null) {
                                    missingId = 2131362404
                                    val collapsedIcon = ViewBindings.findChildViewById<ImageView>(this, 2131362404)
                                    if (collapsedIcon != null) {
                                        missingId = 2131362977
                                        val textSizePopUp =
                                            ViewBindings.findChildViewById<TextSizePopUpView>(this, 2131362977)
                                        if (textSizePopUp != null) {
                                            foundBinding = FloatingActionBarBinding(
                                                this,
                                                bookmarkButton,
                                                firstLabel,
                                                secondLabel,
                                                readAloudButton,
                                                shareButton,
                                                textSizeButton,
                                                collapsedIcon,
                                                textSizePopUp
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        binding = foundBinding
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))

        setPadding(
            context.resources.getDimensionPixelSize(R.dimen.space_default),
            context.resources.getDimensionPixelSize(R.dimen.space_default),
            context.resources.getDimensionPixelSize(R.dimen.space_default),
            context.resources.getDimensionPixelSize(R.dimen.space_default)
        )
    }

    /**
     * Needs binding from the constructor, and the activity's lifecycleScope runs the article
     * coroutine started here.
     */
    fun bindArticle(activity: ArticleActivity, layout: View, article: ArticleType) {
        // Only the bookmarked case changes the icon; for any other article the icon keeps its
        // current state.
        if (bookmarksController.isBookmarked(article.cmsId)) {
            bookmarksUiHelper.activateBookmarkInUi(binding.bookmarkButton)
        }

        binding.textSizePopUp.apply {
            // Syncing first places the slider on the saved step before touches start reporting
            // changes to ViewTextSizeCallback.
            syncSliderWithTextSize()
            setProgressListener(ViewTextSizeCallback(layout, 26))
        }

        // Launched in the activity's lifecycleScope, so the block is cancelled when that activity
        // is destroyed.
        activity.lifecycleScope.launch(block = ArticleCoroutineBlock(this, article, null))

        with(binding) {
            // Read aloud and bookmark use the same listener class and differ only in its final
            // argument.
            readAloudButton.setOnClickListener(ArticleActionClickListener(this@FloatingActionBarView, activity, article, 0))
            textSizeButton.setOnClickListener(ViewClickListener(this@FloatingActionBarView, 18))
            shareButton.setOnClickListener {
                // The share is tracked after sharingViewModel.shareArticle returns, once per tap.
                sharingViewModel.shareArticle(context, article.cmsId, article.title)
                AnalyticsFacade.trackShare(context)
            }
            bookmarkButton.setOnClickListener(ArticleActionClickListener(this@FloatingActionBarView, activity, article, 1))
        }

        // Posted rather than run directly, so it executes later from the view's message queue
        // instead of inside this call.
        layout.post(LayoutPostRunnable(this, layout, 0))
    }

    /**
     * Hides the popup and the collapsed icon, then returns an unstarted spring that moves the
     * bar's Y to dimen + 25, so 1000 becomes 1025, and the caller must start it. INVISIBLE keeps
     * the icon's space in the layout, while GONE removes the popup's.
     */
    fun createExpandAnimation(dimen: Int): SpringAnimation {
        binding.textSizePopUp.visibility = View.GONE
        binding.collapsedIcon.visibility = View.INVISIBLE
        val animation: SpringAnimation = SpringAnimation(this, DynamicAnimation.Y)
        val springForce = SpringForce(dimen + 25f)
        springForce.setStiffness(SpringForce.STIFFNESS_LOW)
        springForce.setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY)
        animation.setSpring(springForce)
        return animation
    }

    // Function to create the "collapse" animation
    fun createCollapseAnimation(dimen: Int): SpringAnimation {
        binding.textSizePopUp.visibility = View.GONE
        // The target is dimen minus both heights, so 2000 - 150 - 60 = 1790; unlike the expand
        // animation, this leaves the collapsed icon's visibility unchanged.
        val bottomBarHeight = resources.getDimensionPixelSize(R.dimen.bottom_app_bar_height)
        val statusBarHeight = resources.getDimensionPixelSize(R.dimen.status_bar_height)

        val hiddenMargin = (dimen - bottomBarHeight - statusBarHeight)
        val animation: SpringAnimation = SpringAnimation(this, DynamicAnimation.Y)
        val springForce = SpringForce(hiddenMargin.toFloat())
        springForce.setStiffness(SpringForce.STIFFNESS_LOW)
        springForce.setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY)
        animation.setSpring(springForce)
        return animation
    }

    /**
     * The engine calls this once initialization finishes; the progress listener is created on both
     * branches but attached only on success.
     */
    override fun onInit(status: Int) {
        val utteranceProgressListener = SpeechProgressListener(this)
        // The language is fixed to Locale.GERMANY whatever the device settings are.
        val currentLocale = Locale.GERMANY
        // isLanguageAvailable returns a negative code when language data is missing or the
        // language is unsupported, and -1 is used when textToSpeech is null, so both cases reach
        // the error log.
        val availability = textToSpeech?.isLanguageAvailable(currentLocale) ?: -1
        if (status == TextToSpeech.SUCCESS && availability >= 0) {
            textToSpeech?.setLanguage(currentLocale)
            textToSpeech?.setOnUtteranceProgressListener(utteranceProgressListener)
        } else {
            Timber.e("Text to speech initialization Failed!")
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The third argument picks the engine by package name; each attach creates a fresh engine
        // that reports to onInit.
        textToSpeech = TextToSpeech(context, this, "com.google.android.tts")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // stop halts any current utterance before shutdown releases the engine.
        textToSpeech?.stop()
        textToSpeech?.shutdown()
    }
}
