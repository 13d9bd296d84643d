/*
 * Builds a finance teaser card centred on a horizontally scrolling RecyclerView of stock items.
 * The constructor inflates the layout and requires five children. It then gives the slider a
 * horizontal layout manager, a divider decoration with the same orientation, and a StockAdapter
 * holding the caller's click action. When this view or an ancestor stops being visible, the
 * adapter's items are cleared. The host can also attach a touch listener built from a
 * DrawerSwipeControl.
 */
package app.news.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.prirador.live.R;
import com.prirador.live.util.helper.UIHelper;

import app.binding.TeaserFinanceBinding;
import app.crashlytics.ThrowHelper;
import ui.base.DrawerSwipeControl;
import ui.swipe.SwipeBlockTouchListener;

/**
 * Compound view of a finance teaser with a horizontal slider.
 */
public final class TeaserFinanceView extends ConstraintLayout {

    @NonNull
    public final TeaserFinanceBinding binding;

    /**
     * clickAction goes only to the StockAdapter created below. The context's theme must supply
     * backgroundCardColor.
     */
    public TeaserFinanceView(@NonNull Context context, @NonNull FragmentClickAction clickAction) {
        super(context, null, 0);

        // Inflate layout
        LayoutInflater.from(context).inflate(R.layout.view_teaser_finance, this);

        // Get required instances
        int missingId = R.id.bottomSpacer;
        // missingId is set just before each lookup, so a null result makes the error name that ID
        // and skips every later lookup.
        View bottomSpacer = ViewBindings.findChildViewById(this, R.id.bottomSpacer);
        if (bottomSpacer != null) {
            missingId = R.id.fullWidthPlaceholder;
            View fullWidthPlaceholder = ViewBindings.findChildViewById(this, R.id.fullWidthPlaceholder);
            if (fullWidthPlaceholder != null) {
                missingId = R.id.teaserDetailLink;
                TextView detailLink = ViewBindings.findChildViewById(this, R.id.teaserDetailLink);
                if (detailLink != null) {
                    missingId = R.id.teaserFinanceSlider;
                    RecyclerView financeSlider = ViewBindings.findChildViewById(this, R.id.teaserFinanceSlider);
                    if (financeSlider != null) {
                        missingId = R.id.teaserLabel;
                        TextView label = ViewBindings.findChildViewById(this, R.id.teaserLabel);
                        if (label != null) {
                            this.binding = new TeaserFinanceBinding(this, bottomSpacer, fullWidthPlaceholder,
                                    detailLink, financeSlider);

                            // Set static values
                            setBackgroundColor(UIHelper.INSTANCE.getColorFromAttr(context, R.attr.backgroundCardColor));
                            // reverseLayout false keeps the first item at the start edge. The
                            // layout manager's orientation is reused for the decoration so both
                            // agree on the axis.
                            final var linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                            this.binding.financeSlider.setLayoutManager(linearLayoutManager);
                            this.binding.financeSlider.addItemDecoration(new SliderDividerDecoration(context, linearLayoutManager.getOrientation()));
                            this.binding.financeSlider.setAdapter(new StockAdapter(clickAction));
                            return;
                        }
                    }
                }
            }
        }
        ThrowHelper.throwNullPointerWithMessage("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
        throw null;
    }

    /**
     * Android calls this when this view or any ancestor changes visibility, so hiding a parent
     * also clears the slider.
     */
    @Override
    public final void onVisibilityChanged(@NonNull View view, int visibility) {
        // Parent logic
        super.onVisibilityChanged(view, visibility);
        // Own logic
        if (visibility != View.VISIBLE && binding.financeSlider.getChildCount() != 0) {
            final var adapter = binding.financeSlider.getAdapter();
            // A null adapter or one of another type yields null, and nothing is cleared.
            final var stockAdapter = ((adapter instanceof StockAdapter) ? (StockAdapter)adapter : null);
            if(stockAdapter != null) {
                stockAdapter.items.clear();
                // Tells the RecyclerView that every item changed, so it rebinds against the
                // now-empty list.
                stockAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each call adds another listener and RecyclerView keeps all of them, so two calls attach two
     * blockers.
     */
    public final void setViewPagerSwipeBlocker(@NonNull DrawerSwipeControl viewPagerSwipeBlocker) {
        // Set swipe measure to allow horizontally scrolling
        binding.financeSlider.addOnItemTouchListener(new SwipeBlockTouchListener(viewPagerSwipeBlocker));
    }

    @NonNull
    public final TeaserFinanceBinding getBinding() {
        return binding;
    }

}
