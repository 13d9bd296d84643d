/*
 * Base view holder for article rows. It opens a tapped article, shows a media-type badge and
 * pulses the bookmark button, reading its view models from lazy delegates set up in the
 * constructor. openArticle asks the SubscriptionViewModel whether the article may be read. It then
 * either opens the article's URL through the NavigationViewModel or raises a paywall dialog
 * through the DialogViewModel. animateBookmarkButton runs one pulse at a time, guarded by
 * isAnimating, and launches follow-up work on the hosting activity's lifecycle scope.
 */
package app.articles.ui;

import app.paywall.DependencyProvider;
import app.paywall.DialogConfig;
import app.paywall.SuspendTask;
import app.dialogs.DialogViewModel;
import app.dialogs.PaywallDialogAction;
import app.navigation.NavigationViewModel;
import app.article.detail.ArticleLinkViewModel;
import app.subscription.SubscriptionViewModel;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.ViewKt;

import com.prirador.live.R;
import com.prirador.live.util.helper.AnimationHelper;
import com.prirador.live.util.helper.BookmarksUiHelper;
import com.prirador.shared.domain.model.article.ArticleDetail;
import com.prirador.shared.domain.model.article.ArticleMetaInfo;
import com.prirador.shared.domain.model.article.ArticleType;
import com.prirador.shared.domain.model.news.NewsItemType;

import errors.Unreachable;

import lang.LazyFactory;
import lang.LazyMode;
import lang.LazyValue;

import model.ArticleHelper;
import model.NewsItemMapper;

import scope.CoroutineLauncher;

public abstract class ArticleViewHolder extends BaseViewHolder {
    /**
     * animateBookmarkButton does nothing while this is true; that method sets it but never clears
     * it.
     */
    public boolean isAnimating;
    public final BookmarksUiHelper bookmarksHelper;
    public final Object accessPolicy$delegate;
    public final Object readingListTracker$delegate;
    public final Object contentFilter$delegate;
    public final Object bookmarkSettings$delegate;
    public final Object articleNavigator$delegate;

    public ArticleViewHolder(ViewGroup parent, BookmarksUiHelper bookmarksHelper) {
        super(parent);
        // Throws NullPointerException on a null bookmarksHelper before any field is assigned.
        bookmarksHelper.getClass();
        this.bookmarksHelper = bookmarksHelper;
        // Each delegate is created with LazyMode.SYNCHRONIZED; the methods below cast it to
        // LazyValue and read it through getValue.
        LazyMode defaultLazyMode = LazyMode.SYNCHRONIZED;
        // The methods below read these delegates as follows: contentFilter gives the
        // SubscriptionViewModel, readingListTracker the DialogViewModel, bookmarkSettings the
        // ArticleLinkViewModel and articleNavigator the NavigationViewModel.
        this.accessPolicy$delegate = LazyFactory.create(defaultLazyMode, new DependencyProvider(this, 26));
        this.readingListTracker$delegate = LazyFactory.create(defaultLazyMode, new DependencyProvider(this, 27));
        this.contentFilter$delegate = LazyFactory.create(defaultLazyMode, new DependencyProvider(this, 28));
        this.bookmarkSettings$delegate = LazyFactory.create(defaultLazyMode, new DependencyProvider(this, 29));
        this.articleNavigator$delegate = LazyFactory.create(defaultLazyMode, new NativeAdSlot(this, 0));
    }

    public final void setMediaIcon(ImageView $this$setMediaIcon, int viewType) {
        ((ArticleLinkViewModel) ((LazyValue) this.bookmarkSettings$delegate).getValue()).newsItemMapper.getClass();
        // The statement above only null-checks the view model's newsItemMapper, because
        // fromViewType is called statically. Ordinal 0 hides the icon (8 is View.GONE), and 1 to 5
        // each set a drawable and show it (0 is View.VISIBLE). For example, a viewType that maps
        // to ordinal 2 shows headphones; ordinals 4 and 5 share the chart drawable.
        switch (NewsItemMapper.fromViewType(viewType).ordinal()) {
            case 0:
                $this$setMediaIcon.setVisibility(8);
                return;
            case 1:
                $this$setMediaIcon.setImageDrawable(ContextCompat.getDrawable($this$setMediaIcon.getContext(), R.drawable.ic_play_arrow));
                $this$setMediaIcon.setVisibility(0);
                return;
            case 2:
                $this$setMediaIcon.setImageDrawable(ContextCompat.getDrawable($this$setMediaIcon.getContext(), R.drawable.ic_headphones));
                $this$setMediaIcon.setVisibility(0);
                return;
            case 3:
                $this$setMediaIcon.setImageDrawable(ContextCompat.getDrawable($this$setMediaIcon.getContext(), R.drawable.ic_image_gallery));
                $this$setMediaIcon.setVisibility(0);
                return;
            case 4:
                $this$setMediaIcon.setImageDrawable(ContextCompat.getDrawable($this$setMediaIcon.getContext(), R.drawable.ic_chart_gallery));
                $this$setMediaIcon.setVisibility(0);
                return;
            case 5:
                $this$setMediaIcon.setImageDrawable(ContextCompat.getDrawable($this$setMediaIcon.getContext(), R.drawable.ic_chart_gallery));
                $this$setMediaIcon.setVisibility(0);
                return;
            default:
                Unreachable.fail();
                return;
        }
    }

    public final void animateBookmarkButton(ImageButton $this$animateBookmarkButton, NewsItemType item) {
        item.getClass();
        // The flag is set before the pulse starts, so a second tap during a pulse starts neither
        // another pulse nor another coroutine.
        if (!this.isAnimating) {
            this.isAnimating = true;
            AnimationHelper.INSTANCE.pulsate($this$animateBookmarkButton).start();
            Context context = $this$animateBookmarkButton.getContext();
            // The coroutine needs a lifecycle owner, so it runs only when the button's context is
            // an AppCompatActivity; otherwise only the pulse plays.
            AppCompatActivity activity = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
            if (activity != null) {
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new SuspendTask(this, item, activity, $this$animateBookmarkButton, null, 15), 3);
            }
        }
    }

    public final void openArticle(ArticleType article) {
        article.getClass();
        // The access result decides the action: ordinal 0 opens the article URL, 1 shows the
        // paywall, and 2 or any other value does nothing.
        switch (SubscriptionViewModel.checkAccess((SubscriptionViewModel) ((LazyValue) this.contentFilter$delegate).getValue(), ArticleHelper.toClassification(article), 3).ordinal()) {
            case 0:
                ArticleDetail articleDetail = article.getDetail();
                // Navigation happens only when detail, metaInfo and url are all non-null; if any
                // is missing, the tap does nothing.
                if (articleDetail != null) {
                    ArticleMetaInfo metaInfo = articleDetail.getMetaInfo();
                    if (metaInfo != null) {
                        String url = metaInfo.getUrl();
                        if (url != null) {
                            NavigationViewModel value = (NavigationViewModel) ((LazyValue) this.articleNavigator$delegate).getValue();
                            // findNavController throws IllegalStateException if this row's
                            // itemView has no NavController in its hierarchy.
                            value.navigateToWebView(ViewKt.findNavController(this.itemView), "", url);
                        }
                    }
                }
                return;
            // On denied access, a paywall action with a default DialogConfig is passed to the
            // DialogViewModel to show.
            case 1:
                ((DialogViewModel) ((LazyValue) this.readingListTracker$delegate).getValue()).showDialog(new PaywallDialogAction(new DialogConfig()));
                return;
            case 2:
                return;
            default:
                return;
        }
    }
}
