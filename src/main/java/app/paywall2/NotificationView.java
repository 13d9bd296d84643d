/*
 * Banner view that attaches itself to a RelativeLayout, takes its colours and icon from the
 * message severity, slides in on a spring and later slides out and removes itself. It is dismissed
 * by a tap, by a 5-second timer, or by a later show call that replaces it. show and dismiss share
 * the visible flag, the handler, parentLayout and dismissCallback, and the same instance is
 * detached and reattached when one message replaces another. The constructor binds three child
 * views and throws if any of them is missing.
 */
package app.paywall2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.viewbinding.ViewBindings;

import app.analytics.AnalyticsFacade;
import app.binding.NotificationBinding;
import com.prirador.live.R;
import com.prirador.live.util.helper.NoOpActionCallback;
import model.MessageSeverity;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import timber.log.Timber;

public final class NotificationView extends RelativeLayout {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Starts as a no-op and is replaced by each show's onDismiss; it runs at the end of every
     * slide-out.
     */
    public Function0<Unit> dismissCallback;
    public final NotificationBinding binding;
    /**
     * Main-looper handler that holds only the auto-dismiss task, so
     * removeCallbacksAndMessages(null) cancels exactly that timer.
     */
    public final android.os.Handler handler;
    /**
     * Set by show and read when the slide-out ends; it keeps its value after the view has been
     * removed.
     */
    public RelativeLayout parentLayout;
    /**
     * True from attach until a dismissal starts; it is cleared when the slide-out begins, not when
     * it ends.
     */
    public boolean visible;

    public NotificationView(Context context) {
        super(context, null, 0);
        this.dismissCallback = new NoOpActionCallback(25);
        this.handler = new android.os.Handler(Looper.getMainLooper());
        // Inflates into this view, so the layout's children become this banner's own children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_notification, this);

        // missingId always names the lookup currently being tried, so the exception reports the
        // first child that was not found.
        int missingId = R.id.notificationIcon;
        ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.notificationIcon);
        if (imageView != null) {
            missingId = R.id.notificationSubtitle;
            TextView textView = ViewBindings.findChildViewById(inflate, R.id.notificationSubtitle);
            if (textView != null) {
                missingId = R.id.notificationTitle;
                TextView textView2 = ViewBindings.findChildViewById(inflate, R.id.notificationTitle);
                if (textView2 != null) {

                    this.binding = new NotificationBinding(this, imageView, textView, textView2);
                    setId(R.id.notificationView);
                    setElevation(24.0F);
                    setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.notification_view_min_height));
                    setClickable(true);
                    setFocusable(true);
                    // A tap anywhere on the banner dismisses it.
                    setOnClickListener(v -> dismiss());
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }


    public final SpringAnimation createDismissAnimation() {
        SpringAnimation springAnimation = new SpringAnimation(this, DynamicAnimation.Y);
        // The target Y sits above the parent's top edge: with a height of 100 px it is -124,
        // leaving the banner's bottom 24 px out of view.
        SpringForce force = new SpringForce((getHeight() + 24.0f) * -1.0f);
        force.setStiffness(200.0f);
        force.setDampingRatio(0.75f);
        springAnimation.setSpring(force);
        springAnimation.addEndListener((animation, canceled, value, velocity) -> {
            // Once out of sight the banner leaves its parent and the caller's callback runs.
            if (parentLayout != null) parentLayout.removeView(this);
            dismissCallback.invoke();
        });
        return springAnimation;
    }

    public final void show(RelativeLayout relativeLayout, MessageSeverity messageSeverity, String title, String subtitle, Function0<Unit> onDismiss) {

        if (this.visible) {
            // A notification is already showing: dismiss it first, then show the new one
            this.visible = false;
            // Clearing pending tasks keeps an earlier 5-second timer from firing on the
            // replacement. The new banner is shown once the slide-out has ended and removed the
            // old one, whose callback still runs first.
            this.handler.removeCallbacksAndMessages(null);
            // The replacement call runs with visible false, so it takes the attach path and
            // reattaches this same instance, possibly to a different layout.
            createDismissAnimation().addEndListener((animation, canceled, value, velocity) -> show(relativeLayout, messageSeverity, title, subtitle, onDismiss)).start();
            return;
        }

        // The view-id check also catches this banner while it is still attached, so a show after
        // dismiss but before the slide-out ends is logged and dropped.
        if (getContext() == null || relativeLayout == null || relativeLayout.findViewById(R.id.notificationView) != null) {
            Timber.e("Couldn't create notification view.");
            return;
        }

        this.parentLayout = relativeLayout;
        this.dismissCallback = onDismiss;
        // Layout params exist only after addView, so margins have to be set after attaching.
        relativeLayout.addView(this);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        }
        if (marginLayoutParams != null) {
            // Gives equal horizontal margins of default_gap and no vertical margin.
            marginLayoutParams.setMargins(getResources().getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap), 0, getResources().getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap), 0);
        }
        this.visible = true;
        TextView textView = this.binding.notificationTitle;
        ImageView imageView = this.binding.notificationIcon;
        TextView textView2 = this.binding.notificationSubtitle;
        textView.setText(title);
        if (subtitle == null) {
            textView2.setVisibility(GONE);
        } else {
            textView2.setText(subtitle);
            textView2.setVisibility(VISIBLE);
        }
        // Styling depends on the declaration order of MessageSeverity: ordinals 0 to 3 pick the
        // success, info, error and diverse looks, and any other ordinal throws.
        int ordinal = messageSeverity.ordinal();
        if (ordinal == 0) {
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_notification_background_success));
            imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_success_green));
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.success_darker));
            textView2.setTextColor(ContextCompat.getColor(getContext(), R.color.success_darker));
        } else if (ordinal == 1) {
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_notification_background_info));
            imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_info_blue));
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.light_blue_900));
            textView2.setTextColor(ContextCompat.getColor(getContext(), R.color.light_blue_900));
        } else if (ordinal == 2) {
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_notification_background_error));
            AnalyticsFacade analytics = AnalyticsFacade.INSTANCE;
            imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_error));
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.danger_dark));
            textView2.setTextColor(ContextCompat.getColor(getContext(), R.color.danger_dark));
        } else if (ordinal == 3) {
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_notification_background_diverse));
            imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_info_orange));
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.hb_orange));
            textView2.setTextColor(ContextCompat.getColor(getContext(), R.color.hb_orange));
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // The slide-in target is default_gap_maximal plus the toolbar height; for example, 16 and
        // 56 px would put the banner's top 72 px below the parent's top.
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.default_gap_maximal) + getResources().getDimensionPixelSize(R.dimen.toolbar_android_std_height);

        // No start value is set, so the spring begins from the view's current Y.
        SpringAnimation springAnimation = new SpringAnimation(this, DynamicAnimation.Y);
        SpringForce force = new SpringForce(dimensionPixelSize);
        force.setStiffness(200.0f);
        force.setDampingRatio(0.75f);
        springAnimation.setSpring(force);
        springAnimation.start();
        // Clearing first leaves at most one pending auto-dismiss.
        this.handler.removeCallbacksAndMessages(null);
        // The banner dismisses itself 5000 ms after it is shown unless an earlier dismissal
        // cancels the timer.
        this.handler.postDelayed(this::dismiss, 5000);
    }

    /** Slides a showing banner out; the end of the slide removes it (see createDismissAnimation). */
    public final void dismiss() {
        // The guard turns repeated taps, or a timer that fires after a tap, into no-ops.
        if (this.visible) {
            createDismissAnimation().start();
            this.visible = false;
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    public final NotificationBinding getBinding() {
        return binding;
    }
}
