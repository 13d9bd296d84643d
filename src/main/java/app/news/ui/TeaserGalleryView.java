/*
 * Builds a gallery teaser card around a horizontally scrolling RecyclerView whose
 * TeaserGalleryAdapter receives this view, the context and two view models. The view models come
 * from delegate objects created in field initializers. Java runs those after the parent
 * constructor and before the rest of the constructor body, so the delegates exist when the adapter
 * is made. Slider setup, clearing adapter items on hide and the additive swipe-block listener
 * follow the same steps as the finance teaser.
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

import app.article.detail.ArticleLinkViewModel;
import app.binding.TeaserGalleryBinding;
import app.crashlytics.ThrowHelper;
import app.paywall.access.PaywallAccessViewModel;
import ui.base.DrawerSwipeControl;
import ui.swipe.SwipeBlockTouchListener;

/**
 * Compound view of a gallery teaser with a horizontal slider.
 */
public final class TeaserGalleryView extends ConstraintLayout implements zm.a_2 {

    public zh.l onItemClickedListener;
    /**
     * Built with a ViewModelInitializer given this view and 0; getContentViewModel reads the value
     * through it.
     */
    @NonNull
    public final Object contentViewModel$delegate =
            jh.a_2.c(jh.h.SYNCHRONIZED, new ViewModelInitializer(this, 0));
    /**
     * Casts the delegate and returns its value as a PaywallAccessViewModel.
     */
    private final PaywallAccessViewModel getContentViewModel() {
        return (PaywallAccessViewModel) ((jh.g_2) contentViewModel$delegate).getValue();
    }
    /**
     * Same pattern as the content delegate, but the initializer gets 1 and the value is read as an
     * ArticleLinkViewModel.
     */
    @NonNull
    public final Object articlesViewModel$delegate =
            jh.a_2.c(jh.h.SYNCHRONIZED, new ViewModelInitializer(this, 1));
    private final ArticleLinkViewModel getArticlesViewModel() {
        return (ArticleLinkViewModel) ((jh.g_2) articlesViewModel$delegate).getValue();
    }
    @NonNull
    public final TeaserGalleryBinding binding;

    @Override
    @NonNull
    public ym.a_2 getKoin() {
        return com.bumptech.glide.e.n();
    }
    public final zh.l getOnItemClickedListener() {
        return onItemClickedListener;
    }
    public final void setOnItemClickedListener(zh.l onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    /**
     * Takes no click action; the adapter receives this view itself instead.
     */
    public TeaserGalleryView(@NonNull Context context) {
        super(context, null, 0);

        // Inflate layout
        LayoutInflater.from(context).inflate(R.layout.view_teaser_gallery, this);

        // Get required instances
        int missingId = R.id.bottomSpacer;
        // missingId tracks the ID under test, so the first null lookup is the one reported and the
        // rest are skipped.
        View bottomSpacer = ViewBindings.findChildViewById(this, R.id.bottomSpacer);
        if (bottomSpacer != null) {
            missingId = R.id.fullWidthPlaceholder;
            View fullWidthPlaceholder = ViewBindings.findChildViewById(this, R.id.fullWidthPlaceholder);
            if (fullWidthPlaceholder != null) {
                missingId = R.id.teaserGallerySlider;
                RecyclerView gallerySlider = ViewBindings.findChildViewById(this, R.id.teaserGallerySlider);
                if (gallerySlider != null) {
                    missingId = R.id.teaserGalleryTitle;
                    TextView title = ViewBindings.findChildViewById(this, R.id.teaserGalleryTitle);
                    if (title != null) {
                        this.binding = new TeaserGalleryBinding(this, bottomSpacer, fullWidthPlaceholder,
                                gallerySlider, title);

                        // Set static values
                        setBackgroundColor(UIHelper.INSTANCE.getColorFromAttr(context, R.attr.backgroundCardColor));
                        // Horizontal with reverseLayout false; the decoration reuses this
                        // orientation.
                        final var lm = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                        this.binding.gallerySlider.setLayoutManager(lm);
                        this.binding.gallerySlider.addItemDecoration(
                                new SliderDividerDecoration(context, lm.getOrientation())
                        );
                        // Both getters run here, so both view models are obtained during
                        // construction, after the binding is assigned.
                        this.binding.gallerySlider.setAdapter(new TeaserGalleryAdapter(this, context,
                                getContentViewModel(), getArticlesViewModel()));
                        return;
                    }
                }
            }
        }
        ThrowHelper.throwNullPointerWithMessage("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
        throw null;
    }

    @Override
    public final void onVisibilityChanged(@NonNull View view, int visibility) {
        // Parent logic
        super.onVisibilityChanged(view, visibility);
        // Own logic
        if (visibility != View.VISIBLE && binding.gallerySlider.getChildCount() != 0) {
            final var adapter = binding.gallerySlider.getAdapter();
            // Any other adapter type, or none, leaves the items alone.
            final var teaserGalleryAdapter = ((adapter instanceof TeaserGalleryAdapter) ? (TeaserGalleryAdapter)adapter : null);
            if(teaserGalleryAdapter != null) {
                teaserGalleryAdapter.items.clear();
                teaserGalleryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Every call appends a listener; RecyclerView keeps all of them.
     */
    public final void setViewPagerSwipeBlocker(@NonNull DrawerSwipeControl viewPagerSwipeBlocker) {
        // Set swipe measure to allow horizontally scrolling
        binding.gallerySlider.addOnItemTouchListener(new SwipeBlockTouchListener(viewPagerSwipeBlocker));
    }

    @NonNull
    public final TeaserGalleryBinding getBinding() {
        return binding;
    }

}
