/*
 * Applies each frame of a colour animation to one or more text views, with kind choosing the
 * target type and which of its views are coloured. The cases that colour views read
 * getAnimatedValue as an Integer, so the driving animator must produce Integer colours, as the
 * ArgbEvaluator animator in PlaceholderAnimator does. Kinds 1 to 3 pass the animation to static
 * helpers of library widgets instead. Every case returns, so the code after the switch runs only
 * for kinds without a case, and it colours a ticker row.
 */
package podcast.ui;

import android.animation.ValueAnimator;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.motion.MaterialMainContainerBackHelper;
import com.google.android.material.navigation.DrawerLayoutUtils;
import com.google.android.material.progressindicator.DeterminateDrawable;

import app.news.ui.TeaserNin1ItemView;
import app.news.ui.TeaserOpenerView;
import app.newsticker.TickerItemViewHolder;

public final class ColorAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Cast in onAnimationUpdate to the type that kind expects; a mismatch throws
     * ClassCastException on the first frame.
     */
    public final Object target;
    public final int kind;

    public ColorAnimationListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                SeriesViewHolder holder = (SeriesViewHolder) this.target;
                // Forces a NullPointerException for a null animation before its value is read.
                animation.getClass();
                // A non-Integer animated value throws ClassCastException here.
                int animatedValue = ((Integer) animation.getAnimatedValue()).intValue();
                ((TextView) holder.binding.f_2).setTextColor(animatedValue);
                return;
            case 1:
                MaterialMainContainerBackHelper.b((ClippableRoundedCornerLayout) this.target, animation);
                return;
            case 2:
                DrawerLayoutUtils.a((DrawerLayout) this.target, animation);
                return;
            case 3:
                DeterminateDrawable.b((DeterminateDrawable) this.target, animation);
                return;
            case 4:
                PodcastEpisodeCompactViewHolder compactHolder = (PodcastEpisodeCompactViewHolder) this.target;
                animation.getClass();
                int compactSubtitle = ((Integer) animation.getAnimatedValue()).intValue();
                // Subtitle, label and title all get the same frame's colour, so the row's text
                // pulses as one.
                compactHolder.binding.subtitle.setTextColor(compactSubtitle);
                int compactLabel = ((Integer) animation.getAnimatedValue()).intValue();
                compactHolder.binding.label.setTextColor(compactLabel);
                int compactTitle = ((Integer) animation.getAnimatedValue()).intValue();
                compactHolder.binding.title.setTextColor(compactTitle);
                return;
            case 5:
                PodcastEpisodeViewHolder episodeHolder = (PodcastEpisodeViewHolder) this.target;
                animation.getClass();
                int episodeSubtitle = ((Integer) animation.getAnimatedValue()).intValue();
                // Same three views as kind 4, on the full-size episode holder.
                episodeHolder.binding.subtitle.setTextColor(episodeSubtitle);
                int episodeLabel = ((Integer) animation.getAnimatedValue()).intValue();
                episodeHolder.binding.label.setTextColor(episodeLabel);
                int episodeTitle = ((Integer) animation.getAnimatedValue()).intValue();
                episodeHolder.binding.title.setTextColor(episodeTitle);
                return;
            case 6:
                TeaserNin1ItemView teaserView = (TeaserNin1ItemView) this.target;
                animation.getClass();
                int nin1AnimatedColor = ((Integer) animation.getAnimatedValue()).intValue();
                // Only the title of this teaser is coloured.
                teaserView.getBinding().title.setTextColor(nin1AnimatedColor);
                return;
            case 7:
                TeaserOpenerView teaserOpener = (TeaserOpenerView) this.target;
                animation.getClass();
                int first = ((Integer) animation.getAnimatedValue()).intValue();
                // Label, subtitle and title receive the same colour on each frame.
                teaserOpener.getBinding().label.setTextColor(first);
                int second = ((Integer) animation.getAnimatedValue()).intValue();
                teaserOpener.getBinding().subtitle.setTextColor(second);
                int third = ((Integer) animation.getAnimatedValue()).intValue();
                teaserOpener.getBinding().title.setTextColor(third);
                return;
        }
        // Reached by kind 8 and above or by a negative kind; both the title and the publish date
        // follow the animation.
        TickerItemViewHolder tickerHolder = (TickerItemViewHolder) this.target;
        animation.getClass();
        int first = ((Integer) animation.getAnimatedValue()).intValue();
        tickerHolder.titleView.setTextColor(first);
        int second = ((Integer) animation.getAnimatedValue()).intValue();
        tickerHolder.publishDateView.setTextColor(second);
    }
}
