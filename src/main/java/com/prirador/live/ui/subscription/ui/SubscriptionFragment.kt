/*
 * Shows a subscription offer in a bottom sheet. onCreateView inflates the layout, checks that
 * every required view exists and keeps the needed ones in a hand-built binding. onViewCreated then
 * reports the open to the tracker, creates the helper, posts a task onto the content layout, wires
 * the close, subscribe and terms clicks and starts collecting state with this fragment as owner.
 * The tracker's onOpen here is paired with onClose in onDestroy.
 */
package com.prirador.live.ui.subscription.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.prirador.live.R
import com.prirador.live.data.models.meta.SubscriptionInfoVO
import com.prirador.live.ui._common.SpacerView
import databinding.FragmentSubscriptionBinding
import di.FragmentOwner
import di.ViewModelInjection
import helper.SubscriptionHelper
import inject.FragmentInjection
import kotlin.LazyThreadSafetyMode
import lifecycle.ViewEventCollector
import subscription.SubscriptionArgs
import subscription.SubscriptionClickListener
import subscription.SubscriptionSheetTask
import subscription.SubscriptionStateCollector
import tracking.SubscriptionTracker

/**
 * Because data has a default value, the class also gets a no-argument constructor.
 */
class SubscriptionFragment(private val data: SubscriptionArgs = SubscriptionArgs()) : BottomSheetDialogFragment() {

    private var _binding: FragmentSubscriptionBinding? = null
    /**
     * Non-null view of _binding; it throws NullPointerException if read before onCreateView has
     * assigned it.
     */
    internal val binding: FragmentSubscriptionBinding
        get() = _binding!!

    /**
     * Internal, so code in the same module can read and replace it; it starts as null.
     */
    internal var subscriptionInfo: SubscriptionInfoVO? = null

    /**
     * Stays null until onViewCreated creates it from the view's context.
     */
    internal var helper: SubscriptionHelper? = null

    /**
     * The tracker and the event collector are created on first use under a lock; the view model
     * uses NONE, so its first read is not synchronized.
     */
    private val tracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED, FragmentInjection(this, 12))

    private val viewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelInjection(this, FragmentOwner(this, 4), 3))
    private val eventCollector by lazy(LazyThreadSafetyMode.SYNCHRONIZED, FragmentInjection(this, 13))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The container supplies layout parameters only; attachToRoot is false because the root
        // view is returned instead.
        val view = inflater.inflate(R.layout.fragment_subscription, container, false)
        // A missing required view ends inflation through missingView, and the message names its
        // resource. Views that are checked but not stored must still be in the layout.
        val closeButton = ViewBindings.findChildViewById<ImageButton>(view, 2131361943)
            ?: missingView(view, 2131361943)
        val headerText = ViewBindings.findChildViewById<TextView>(view, 2131362088)
            ?: missingView(view, 2131362088)
        ViewBindings.findChildViewById<TextView>(view, 2131362277)
            ?: missingView(view, 2131362277)
        val offerLayout = ViewBindings.findChildViewById<RelativeLayout>(view, 2131362551)
            ?: missingView(view, 2131362551)
        val offerTitleText = ViewBindings.findChildViewById<TextView>(view, 2131362659)
            ?: missingView(view, 2131362659)
        val offerText = ViewBindings.findChildViewById<TextView>(view, 2131362660)
            ?: missingView(view, 2131362660)
        val noteText = ViewBindings.findChildViewById<TextView>(view, 2131362668)
            ?: missingView(view, 2131362668)
        ViewBindings.findChildViewById<TextView>(view, 2131362753)
            ?: missingView(view, 2131362753)
        val topDivider = ViewBindings.findChildViewById<View>(view, 2131362789)
            ?: missingView(view, 2131362789)
        val bottomDivider = ViewBindings.findChildViewById<View>(view, 2131362790)
            ?: missingView(view, 2131362790)
        ViewBindings.findChildViewById<SpacerView>(view, 2131362791)
            ?: missingView(view, 2131362791)
        val termsText = ViewBindings.findChildViewById<TextView>(view, 2131362818)
            ?: missingView(view, 2131362818)
        val subscribeButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131362819)
            ?: missingView(view, 2131362819)
        // This view is optional and not required by the binding.
        ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362820)
        val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362821)
            ?: missingView(view, 2131362821)
        ViewBindings.findChildViewById<ImageView>(view, 2131362822)
            ?: missingView(view, 2131362822)
        ViewBindings.findChildViewById<TextView>(view, 2131362823)
            ?: missingView(view, 2131362823)
        ViewBindings.findChildViewById<TextView>(view, 2131362824)
            ?: missingView(view, 2131362824)
        ViewBindings.findChildViewById<TextView>(view, 2131362889)
            ?: missingView(view, 2131362889)

        // The layout root has to be a ScrollView, or this cast throws ClassCastException.
        val root = view as ScrollView
        // Only the views passed here are reachable through binding later; the other checked views
        // are not kept.
        _binding = FragmentSubscriptionBinding(
            root, closeButton, headerText, offerLayout, offerTitleText, offerText, noteText,
            topDivider, bottomDivider, termsText, subscribeButton, contentLayout,
        )
        return root
    }

    // Fails the inflation with the resource name of the first view that is missing from the layout.
    private fun missingView(view: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * The close is reported before the base teardown runs.
     */
    override fun onDestroy() {
        (tracker as SubscriptionTracker).onClose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After the base call, the tracker records the sheet as opened, and onDestroy reports the
        // matching close.
        super.onViewCreated(view, savedInstanceState)
        (tracker as SubscriptionTracker).onOpen()
        helper = SubscriptionHelper(view.context)
        binding.run {
            // The task is queued on the view's message queue, not run inline, so it runs on the UI
            // thread after onViewCreated has returned.
            contentLayout.post(SubscriptionSheetTask(this@SubscriptionFragment, 0))

            // All three clicks use one listener class, each created with its own integer argument.
            closeButton.setOnClickListener(SubscriptionClickListener(this@SubscriptionFragment, 0))
            subscribeButton.setOnClickListener(SubscriptionClickListener(this@SubscriptionFragment, 1))
            termsText.setOnClickListener(SubscriptionClickListener(this@SubscriptionFragment, 2))
        }

        // Collection is started with this fragment as the owner and a null second argument.
        ViewEventCollector.collect(this, SubscriptionStateCollector(this, null))
    }
}
