/*
 * Makes podcast series rows look like loading placeholders, using one shared colour animator that
 * swings endlessly between two theme colours. bindPlaceholder fills a row with block author text
 * and a placeholder image, remembers the author view's own colour and hooks a per-row listener
 * onto the animator. bind undoes this for a row and restores the colour, and it cancels the
 * animator once no row is listening. Both maps are keyed by the author TextView and change
 * together, so a view is in both or in neither.
 */
package podcast.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prirador.live.R;
import com.prirador.live.data.models.content.PodcastSeriesVO;
import com.prirador.live.util.helper.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import podcast.PodcastSeriesAdapter;

public final class PlaceholderAnimator {
    public final ValueAnimator animator;
    public final Context context;
    /**
     * In this class only getAuthor() of this shared object is used, as the placeholder author
     * text.
     */
    public static final PodcastSeriesVO placeholderSeries =
        new PodcastSeriesVO(
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            new ArrayList(),
            true
        );

    public PlaceholderAnimator(Context context) {
        this.context = context;
        ArgbEvaluator evaluator = new ArgbEvaluator();
        UIHelper helper = UIHelper.INSTANCE;
        Context ctx = this.context;
        int colorStart = helper.getColorFromAttr(ctx, R.attr.placeholderAnimationStart);
        int colorEnd = helper.getColorFromAttr(ctx, R.attr.placeholderAnimationEnd);
        Object[] values = {colorStart, colorEnd};
        ValueAnimator anim = ValueAnimator.ofObject(evaluator, values);
        // With REVERSE and INFINITE repeat, each 1000 ms pass runs from start to end or from end
        // to start, so one full colour round trip takes 2000 ms.
        anim.setDuration(1000);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        this.animator = anim;
    }

    /** Colour of each placeholder row's author text before it showed the placeholder. */
    private final Map<TextView, Integer> savedAuthorColors = new HashMap<>();

    /** Pulse listener of each row currently showing the placeholder. */
    private final Map<TextView, ValueAnimator.AnimatorUpdateListener> pulseListeners = new HashMap<>();

    /** Shows a series row as a placeholder: block text and artwork, the text pulsing in colour. */
    public final void bindPlaceholder(PodcastSeriesAdapter.SeriesViewHolder holder) {
        TextView authors = holder.getBinding().authors;
        authors.setText(placeholderSeries.getAuthor());
        holder.getBinding().image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.placeholder));
        // A row bound twice keeps its first saved colour and a single listener; without this check
        // the pulsing colour could be saved as the original and a second listener added.
        if (!pulseListeners.containsKey(authors)) {
            savedAuthorColors.put(authors, authors.getCurrentTextColor());
            ValueAnimator.AnimatorUpdateListener listener =
                update -> authors.setTextColor((Integer) update.getAnimatedValue());
            pulseListeners.put(authors, listener);
            animator.addUpdateListener(listener);
        }
        animator.start();
    }

    /** Ends the placeholder look of a row that now shows a real series. */
    public final void bind(PodcastSeriesAdapter.SeriesViewHolder holder, Context context) {
        TextView authors = holder.getBinding().authors;
        ValueAnimator.AnimatorUpdateListener listener = pulseListeners.remove(authors);
        // Null when the row never showed the placeholder; in that case nothing is detached.
        if (listener != null) {
            animator.removeUpdateListener(listener);
        }
        if (pulseListeners.isEmpty()) {
            // Cancelled only when no row is left, so other placeholder rows keep pulsing.
            animator.cancel();
        }
        // Restored after the listener is detached, so no later frame overwrites the saved colour.
        Integer saved = savedAuthorColors.remove(authors);
        if (saved != null) {
            authors.setTextColor(saved);
        }
    }
}
