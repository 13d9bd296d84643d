/*
 * Hosts a swipeable pager of articles inside a drawer layout, opened for one article passed as
 * JSON in the intent extras. onCreate first counts this screen as an active capping session on the
 * shared capping manager. It then binds the views, seeds the pager with the selected article and,
 * unless drill-down or placeholder start is set, fills in the other cached articles of the same
 * ressort around it. onDestroy lowers the session count and posts a session-end runnable after the
 * configured timeout, which onCreate removes when the count goes back to 1. onResume shows a
 * one-time swipe hint once the pager holds more than one page.
 */
package com.prirador.live.ui.article.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import article.ArticleLayoutListener
import article.ArticlePageChangeListener
import articlepager.ArticlePagerAdapter
import articlepager.PagerAdapterProvider
import base.AppExitBackHandler
import base.BaseActivity
import base.SettingsAware
import capping.CappingFinishedState
import capping.CappingRunnable
import capping.CappingRunningState
import com.google.android.material.snackbar.Snackbar
import app.binding.ActivityArticleBinding
import app.repository.ContentRepository
import com.google.gson.Gson
import com.prirador.live.R
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.live.util.controller.SharedPreferencesController
import com.prirador.live.util.helper.UIHelper
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.android.ext.android.inject
import settings.SettingsProvider
import tracking.CappingViewModel
import util.NewsViewType

class ArticleActivity : BaseActivity(), SettingsAware {

    lateinit var binding: ActivityArticleBinding
    /**
     * Read from the extra_drill_down extra in onCreate; when true the pager keeps only the
     * selected article.
     */
    private var drillDownEnabled = false
    private val pagerAdapterProvider: PagerAdapterProvider by inject()
    private val contentRepository: ContentRepository by inject()
    private val cappingViewModel: CappingViewModel by inject()

    /**
     * Adds or removes the shared AppExitBackHandler callback on this activity's dispatcher and
     * mirrors the flag into its enabled state, so a removed callback is also left disabled.
     */
    override fun enableAppExitBackAction(isEnabled: Boolean) {
        if (isEnabled) {
            onBackPressedDispatcher.addCallback(AppExitBackHandler.callback)
        } else {
            AppExitBackHandler.callback.remove()
        }
        AppExitBackHandler.callback.isEnabled = isEnabled
    }

    /**
     * This screen supplies no settings provider and, below, no settings config; both return null.
     */
    override fun getSettingsProvider(): SettingsProvider? {
        return null
    }

    override fun getSettingsConfig(): SettingsConfigVO? {
        return null
    }

    /**
     * cmsId of the article passed in the intent; empty until onCreate parses it, and written to
     * the saved state under the key selectedCmsId.
     */
    var selectedCmsId: String = ""

    /**
     * Registered in onCreate with this activity as lifecycle owner, so back simply finishes the
     * screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Mark the capping session as active
        val cappingSession = cappingViewModel.session
        // The counter changes only when the session flips from inactive to active; a session that
        // is already active is left as it is.
        if (!cappingSession.active) {
            Logger.d("Capping set session active: true")
            cappingSession.active = true
            val cappingManager = cappingSession.adsController.cappingManager
            // With capping disabled the count is forced to 0 and the timer reset, so no timer is
            // started.
            if (!cappingManager.enabled) {
                cappingManager.activeSessionCount = 0
                cappingManager.resetTimer()
            } else {
                // Only the step from 0 to 1 active sessions removes a pending session-end runnable
                // posted by onDestroy and starts the timer from 0 if it is neither running nor
                // finished; a step from 1 to 2 skips this block.
                if (++cappingManager.activeSessionCount == 1) {
                    val sessionEndRunnable = cappingManager.sessionEndRunnable
                    if (sessionEndRunnable != null) {
                        cappingManager.handler.removeCallbacks(sessionEndRunnable)
                    }
                    val timerState = cappingManager.timerState
                    if (timerState !is CappingRunningState && timerState !is CappingFinishedState) {
                        cappingManager.resetTimer()
                        cappingManager.startTimer(0L)
                    }
                }
                // updateState runs on every enabled activation, not only the first.
                cappingManager.updateState()
            }
        }

        if (UIHelper.isDarkModeEnabled(this)) {
            setTheme(R.style.Theme_App_Dark)
        }

        // missingId always holds the id last looked up, so when any required child is null the
        // code falls through to the exception at the end of the method, which names that view.
        val view = layoutInflater.inflate(2131558428, null, false)
        var missingId = 2131361913
        val container = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131361913)
        if (container != null) {
            missingId = 2131361914
            val pager = ViewBindings.findChildViewById<ViewPager2>(view, 2131361914)
            if (pager != null) {
                // The layout root is cast to DrawerLayout; a root of any other type throws
                // ClassCastException here.
                val drawerLayout = view as DrawerLayout
                missingId = 2131362641
                val relativeLayout = ViewBindings.findChildViewById<RelativeLayout>(view, 2131362641)
                if (relativeLayout != null) {
                    binding = ActivityArticleBinding(drawerLayout, container, pager, relativeLayout)
                    setContentView(binding.root as DrawerLayout)

                    // Extract data from intent
                    val extras = intent?.extras
                    // Without extras the activity logs and finishes, but the back callback and
                    // update collection below are still registered.
                    if (extras != null) {
                        drillDownEnabled = extras.getBoolean("extra_drill_down", false)
                        val disableAnimation = extras.getBoolean("extra_placeholder_start", false)
                        // A missing extra_article falls back to an empty JSON object, so Gson
                        // still returns an object whose fields are left unset.
                        val articleJSON = extras.getString("extra_article") ?: "{}"
                        val selectedArticle =
                            Gson().fromJson(articleJSON, TeaserArticleVO::class.java)
                        selectedCmsId = selectedArticle.cmsId

                        // Initialize Adapter
                        val pagerAdapter = ArticlePagerAdapter(this, selectedArticle.cmsId)
                        // The adapter starts with only the selected article at index 0; the loop
                        // below inserts its siblings around it.
                        pagerAdapter.items = arrayListOf<ArticleType>(selectedArticle)
                        val articlePager = binding.articlePager as ViewPager2
                        // Keeps one page on each side of the current one created off screen.
                        articlePager.offscreenPageLimit = 1
                        articlePager.adapter = pagerAdapter
                        // Load article pager items
                        if (!disableAnimation && !drillDownEnabled && selectedArticle.ressort != null) {
                            val ressortName = selectedArticle.ressort!!
                            val viewTypes = listOf(
                                NewsViewType.ARTICLE,
                                NewsViewType.OPENER
                            )
                            // A null cache yields an empty list, so the pager keeps only the
                            // selected page.
                            val newsItems = contentRepository.readCachedNewsItems(ressortName)
                            val pagerItems: List<ArticleType> = newsItems
                                ?.filter { newsItem ->
                                    val viewType = NewsViewType.entries.firstOrNull { it.ordinal == newsItem.viewType }
                                    viewType in viewTypes
                                }
                                ?.mapNotNull { newsItem -> contentRepository.getNewsItemParser().toNewsItemType(newsItem) as? ArticleType }
                                ?: listOf()

                            val pageChangeListener = ArticlePageChangeListener(
                                pagerItems,
                                selectedArticle,
                                this,
                            )

                            // Register Page Change Listener
                            (binding.articlePager as ViewPager2).registerOnPageChangeCallback(pageChangeListener)

                            // The loop walks the cached list in order. For items [A, S, B] with S
                            // selected, A is inserted at 0, giving [A, S]. S at index 1 then
                            // becomes the current item 1, and B is inserted at 2, giving [A, S,
                            // B]. Indices stay aligned because each sibling goes in at its own
                            // list index while the selected article already sits there.
                            for (pagerItem in pagerItems.withIndex()) {
                                // check if article is selected article
                                if (pagerItem.value.cmsId == selectedArticle.cmsId) {
                                    // Set initial selected page
                                    if (selectedCmsId.isNotEmpty() && pagerItem.index >= 0) {
                                        val selectedPager = binding.articlePager as ViewPager2
                                        // If the pager already has a finished layout the page is
                                        // set at once, after ending any fake drag; otherwise
                                        // ArticleLayoutListener gets the index to apply once
                                        // layout changes.
                                        if (selectedPager.isLaidOut && !selectedPager.isLayoutRequested) {
                                            if ((binding.articlePager as ViewPager2).isFakeDragging) {
                                                (binding.articlePager as ViewPager2).endFakeDrag()
                                            }
                                            (binding.articlePager as ViewPager2).setCurrentItem(pagerItem.index, false)
                                        } else {
                                            selectedPager.addOnLayoutChangeListener(
                                                ArticleLayoutListener(
                                                    this,
                                                    pagerItem.index,
                                                ),
                                            )
                                        }
                                    }
                                } else {
                                    // Add initial Teaser data
                                    if (pagerItem.value.cmsId != selectedArticle.cmsId) {
                                        val teaserArticleVO = pagerItem.value
                                        val newsItemAdapter =
                                            (binding.articlePager as ViewPager2).adapter as ArticlePagerAdapter

                                        // Insert only while the index is within the list
                                        if (newsItemAdapter.items.size >= pagerItem.index) {
                                            newsItemAdapter.items.add(pagerItem.index, teaserArticleVO)
                                            newsItemAdapter.notifyItemInserted(pagerItem.index)
                                        } else {
                                            newsItemAdapter.notifyDataSetChanged()
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        Logger.e("Activity was finished because intent extras were null")
                        finish()
                    }

                    // Handle the back press
                    onBackPressedDispatcher.addCallback(this, backPressedCallback)

                    // Collect pager updates while the activity is alive
                    lifecycleScope.launch {
                        pagerAdapterProvider.collectUpdates(this@ArticleActivity)
                    }
                    return
                }
            }
        }
        // Reached only when a required child view was not found; the resource name of missingId
        // goes into the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        // Mark the capping session as inactive
        val cappingSession = cappingViewModel.session
        // Only an active session is closed here, mirroring the check in onCreate.
        if (cappingSession.active) {
            Logger.d("Capping set session active: false")
            cappingSession.active = false
            val cappingManager = cappingSession.adsController.cappingManager
            var sessionCount = cappingManager.activeSessionCount
            // The count is never lowered below 0.
            if (sessionCount > 0) {
                sessionCount--
                cappingManager.activeSessionCount = sessionCount
            }
            // The runnable is always posted, even when other sessions remain. Storing it on the
            // manager lets a later onCreate remove exactly this runnable before the sessionTimeout
            // elapses.
            val sessionEndRunnable = CappingRunnable(cappingManager, 1)
            cappingManager.sessionEndRunnable = sessionEndRunnable
            cappingManager.handler.postDelayed(sessionEndRunnable, cappingManager.config.sessionTimeout.millis)
        }

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Show swiping hint
        if (!SharedPreferencesController.getSwipingHintShown(this) && (binding.articlePager as ViewPager2).adapter != null) {
            if ((binding.articlePager as ViewPager2).adapter!!.itemCount > 1) {
                val handler = Handler(Looper.getMainLooper())
                // The snackbar appears 1000 ms after resume, on the main looper.
                handler.postDelayed({
                    Snackbar.make(
                        binding.root as DrawerLayout,
                        getString(R.string.article_swipe_hint),
                        Snackbar.LENGTH_LONG,
                    )
                        // Style the hint text
                        .apply {
                            // Restyles the snackbar's own text view: centred vertically, coloured
                            // from the color_onDisabled theme attribute and with compound
                            // drawables cleared.
                            val textView =
                                view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!

                            textView.apply {
                                gravity = Gravity.CENTER_VERTICAL
                                setTextColor(UIHelper.getColorFromAttr(this@ArticleActivity, R.attr.color_onDisabled))
                                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                            }
                        }
                        .show()
                }, 1000L)

                // The flag is stored right after posting, not when the snackbar is actually shown.
                SharedPreferencesController.setSwipingHintShown(this, true)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("selectedCmsId", selectedCmsId)
    }
}
