/*
 * Shows subscription offers from a view binding that exists only between onCreateView and
 * onDestroyView. onViewCreated clears subscriptionInfo, gives four views click listeners told
 * apart by index, and starts an OfferObserver on the lifecycle. Each resume either shows the price
 * text for a known subscriptionInfo or asks a lazily built SubscriptionController to fetch
 * subscriptions, then requests consent. Helpers build a centre-pivoted rotation, a slide-and-fade
 * collapse, and price text with two tappable link ranges.
 */
package com.prirador.live.ui.offer.ui

import P3.ClickListener
import P3.LinkSpan
import P3.OfferObserver
import X2.OfferBinding
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import com.prirador.live.R
import com.prirador.live.data.models.meta.SubscriptionInfoVO
import O3.SubscriptionController
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import s4.ConsentHelper
import util.launchOnLifecycle

@StabilityInferred(parameters = 0)
class OfferFragment : Fragment(), KoinComponent {

    /**
     * Every binding!! in the class throws NullPointerException outside this window.
     */
    var binding: OfferBinding? = null

    var subscriptionInfo: SubscriptionInfoVO? = null

    /**
     * The first read of any helper below resolves this, so the fragment must be attached by then.
     * If it is detached, null is cached and handed to every helper.
     */
    private val contextLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { activity?.applicationContext }
    private val appContext by contextLazy

    private val analyticsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Analytics(appContext) }
    private val analytics by analyticsLazy

    private val consentLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ConsentHelper(appContext) }
    private val consent by consentLazy

    private val adsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Ads(appContext) }
    private val ads by adsLazy

    /**
     * NONE skips locking, so this must be read from one thread only. It is first read in
     * onViewCreated.
     */
    internal val subscriptionLazy =
        lazy(LazyThreadSafetyMode.NONE) { SubscriptionController(appContext) }

    private val animationDuration: Int = 300

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OfferBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val subscriptionInfo = this.subscriptionInfo
        if (subscriptionInfo != null) {
            setPriceText(subscriptionInfo.price)
        } else {
            subscriptionLazy.value.getSubscriptions()
        }

        // This runs on every resume, not only the first, with false as the second argument.
        consent.requestConsent(requireActivity(), false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Creates the view model before the views are wired up
        subscriptionLazy.value

        // Cleared with each new view so the following onResume fetches subscriptions instead of
        // reusing an earlier price.
        subscriptionInfo = null

        binding!!.actionText.setOnClickListener(ClickListener(this, 0))
        binding!!.actionButton.setOnClickListener(ClickListener(this, 1))
        binding!!.firstOptionLayout.setOnClickListener(ClickListener(this, 2))
        binding!!.secondOptionLayout.setOnClickListener(ClickListener(this, 3))
        launchOnLifecycle(block = OfferObserver(this, null))
    }

    /**
     * The rotation pivots at the view's centre, runs once for animationDuration ms and keeps its
     * end angle. For example, createRotation(0f, 180f) leaves the view upside down.
     */
    fun createRotation(start: Float, to: Float): RotateAnimation {
        val rotation = RotateAnimation(
            start,
            to,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        rotation.duration = animationDuration.toLong()
        rotation.repeatCount = 0
        rotation.fillAfter = true
        rotation.isFillEnabled = true

        return rotation
    }

    fun collapseView(view: View, duration: Int) {
        // Moves translationY from the view's height to minus item_collapse_height. With a height
        // of 200 px and a 48 px dimension, the view slides from 200 to -48 while fading out over
        // the same duration.
        val closeValueAnim = ValueAnimator.ofInt(
            view.height,
            0 - requireContext().resources.getDimensionPixelSize(R.dimen.item_collapse_height)
        )
        val valueListener: ValueAnimator.AnimatorUpdateListener =
            object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val value = animation.animatedValue as Int
                    view.translationY = value.toFloat()
                }
            }

        closeValueAnim.interpolator = DecelerateInterpolator()
        closeValueAnim.addUpdateListener(valueListener)
        closeValueAnim.interpolator = DecelerateInterpolator()
        closeValueAnim.duration = duration.toLong()
        closeValueAnim.start()

        // ViewPropertyAnimator starts by itself on the next frame, so no start call is needed.
        val alphaAnimation = view.animate().alpha(0.0f)
        alphaAnimation.duration = duration.toLong()
    }

    fun setPriceText(s: String?) {
        val spannable: SpannableString = run {
            val source = getString(R.string.subscribe_or_purchase, s)
            SpannableString(source)
        }

        val clickListenerPDF = LinkSpan(this, 0)

        val clickListenerCouponHistory = LinkSpan(this, 1)

        // Fixed character ranges of the two links in the text
        spannable.setSpan(
            clickListenerCouponHistory,
            66,
            69,
            256
        )

        spannable.setSpan(
            clickListenerPDF,
            74,
            97,
            256
        )
        run {
            binding!!.priceText.text = spannable
            // LinkMovementMethod routes taps on the text to the clickable spans set above.
            binding!!.priceText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Koin lookups here resolve against the process-wide global context, which must already be
     * started.
     */
    override fun getKoin(): Koin = GlobalContext.get()
}
