/*
 * Shows a loading skeleton for an article while a view model fetches it, then gets out of the way.
 * onCreate binds the required views and finishes when no network is available. It also starts the
 * fetch in lifecycleScope, schedules a timed finish, and fills the text views with filler strings
 * behind a pulsing background colour. The first onPause removes that timeout, sets a fade
 * transition and finishes, so the screen never comes back once covered. onDestroy stops the
 * endless animator.
 */
package com.prirador.live.ui.article.ui

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import article.ArticleViewModelProvider
import base.BaseActivity
import bindings.ArticlePlaceholderBinding
import com.prirador.live.R
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.util.helper.NetworkHelper
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.domain.model.article.ArticleDetail
import com.prirador.shared.domain.model.article.ArticleMetaInfo
import com.prirador.shared.domain.model.article.EvroZaInfo
import com.prirador.shared.domain.model.author.Author
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import settings.SettingsProvider
import util.ArticleLayoutType

class ArticlePlaceholderActivity : BaseActivity() {

    lateinit var binding: ArticlePlaceholderBinding
    private val viewModelProvider: ArticleViewModelProvider by inject()

    /**
     * Posts to the main looper; onPause clears it with removeCallbacksAndMessages(null), which
     * drops every pending message on this handler.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())
    /**
     * 10000 ms, so the placeholder finishes 10 s after onCreate unless it is paused first.
     */
    private val timeoutMillis = 10000L

    /**
     * Kept only so that onDestroy can cancel the infinitely repeating animation.
     */
    private var loadingAnimator: ValueAnimator? = null

    /**
     * This screen supplies no settings provider or settings config; both return null.
     */
    override fun getSettingsProvider(): SettingsProvider? {
        return null
    }

    override fun getSettingsConfig(): SettingsConfigVO? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (UIHelper.isDarkModeEnabled(this)) {
            setTheme(R.style.Theme_App_Dark)
        }

        // Same lookup pattern as elsewhere: missingId tracks the view being checked so that a
        // failed lookup reaches the exception at the end with that id.
        val view = layoutInflater.inflate(2131558429, null, false)
        var missingId = 2131361915
        // The ImageView is only checked for presence and is not kept in the binding.
        if (ViewBindings.findChildViewById<ImageView>(view, 2131361915) != null) {
            missingId = 2131361916
            val teaserView = ViewBindings.findChildViewById<TextView>(view, 2131361916)
            if (teaserView != null) {
                missingId = 2131361917
                val subtitleView = ViewBindings.findChildViewById<TextView>(view, 2131361917)
                if (subtitleView != null) {
                    missingId = 2131361918
                    val titleView = ViewBindings.findChildViewById<TextView>(view, 2131361918)
                    if (titleView != null) {
                        val layout = view as LinearLayout
                        binding = ArticlePlaceholderBinding(layout, teaserView, subtitleView, titleView)
                        setContentView(binding.root)

                        // finish() does not return, so the setup below still runs and the activity
                        // ends after this pass.
                        if (!NetworkHelper.isNetworkAvailable(this)) {
                            finish()
                        }

                        // Runs in lifecycleScope, so the fetch is cancelled if the activity is
                        // destroyed first.
                        lifecycleScope.launch {
                            viewModelProvider.getArticle(this@ArticlePlaceholderActivity)
                        }

                        // Timeout so the skeleton cannot stay on screen indefinitely when the
                        // fetch never moves on.
                        timeoutHandler.postDelayed(
                            {
                                finish()
                            },
                            timeoutMillis,
                        )

                        // Setup article placeholder view
                        val authors = ArrayList<Author>()
                        // Empty values build a dummy article whose only purpose is to carry filler
                        // strings for the skeleton text.
                        val teaserInfo = EvroZaInfo("", "", listOf(), null, "", "", "")
                        val metaStyle = ArticleLayoutType.DEFAULT.value
                        val metaInfo = ArticleMetaInfo(teaserInfo, null, "default", null)
                        val articleDetail = ArticleDetail(listOf(), metaInfo)
                        // Only subtitle, title and teaserText of this object are read below.
                        val defaultArticle = TeaserArticleVO(
                            "0",
                            0,
                            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
                            "",
                            null,
                            authors,
                            "",
                            "",
                            null,
                            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
                            "",
                            "",
                            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
                            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
                            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
                            articleDetail,
                            0L,
                            null,
                            "",
                            null,
                            null,
                        )

                        // Set placeholder text
                        binding.subtitleView.text = defaultArticle.subtitle
                        binding.titleView.text = defaultArticle.title
                        binding.teaserView.text = defaultArticle.teaserText

                        // Animated background color loading indicator
                        val backgroundLoadingIndicator = ValueAnimator
                            .ofObject(
                                ArgbEvaluator(),
                                UIHelper.getColorFromAttr(this, R.attr.color_secondary),
                                UIHelper.getColorFromAttr(this, R.attr.color_onSecondary)
                            )
                        backgroundLoadingIndicator.apply {
                            duration = 1000L
                            repeatCount = ValueAnimator.INFINITE
                            repeatMode = ValueAnimator.REVERSE
                            addUpdateListener { animation ->
                                val color = animation.animatedValue as Int
                                binding.teaserView.setBackgroundColor(color)
                                binding.subtitleView.setBackgroundColor(color)
                            }
                        }.start()
                        loadingAnimator = backgroundLoadingIndicator
                        return
                    }
                }
            }
        }
        val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        throw NullPointerException(message)
    }

    override fun onResume() {
        super.onResume()

        // Pull slide animation
        if (intent.getBooleanExtra("extra_drill_down", false)) {
            overridePendingTransition(
                R.anim.animation_slide_split_in_right,
                R.anim.animation_slide_split_out_right,
            )
        }
    }

    /**
     * Any pause ends the placeholder, so it is shown only once and never after another screen
     * covers it.
     */
    override fun onPause() {
        super.onPause()

        // Remove placeholder view timeout
        timeoutHandler.removeCallbacksAndMessages(null)

        // Fade transition
        overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out,
        )

        // Remove placeholder view
        finish()
    }

    override fun onDestroy() {
        // The animator repeats forever and its listener holds the binding, so it is cancelled and
        // dropped before destruction.
        loadingAnimator?.cancel()
        loadingAnimator = null
        super.onDestroy()
    }
}
