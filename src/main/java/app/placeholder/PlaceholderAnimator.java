/*
 * Supplies a static placeholder podcast item and a colour animator that cycles between two theme
 * colours. It also holds nullable layout measurements, each starting null, for callers to fill in.
 */
package app.placeholder;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;

import com.prirador.live.R;
import com.prirador.live.data.models.helpscout.PodcastUiVO;
import com.prirador.live.util.helper.UIHelper;

public final class PlaceholderAnimator {

    /**
     * Static, so every instance shares the same placeholder item.
     */
    public static final PodcastUiVO placeholderPodcast = new PodcastUiVO("00000001",
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            "", "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585", 0L,
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585", 0, "", "", 0, "", "",
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            false, null, 16384, null);

    public final Context context;

    public final ValueAnimator animator;

    public Integer bodyLines;

    public Integer imageHeight;

    public Integer imageWidth;

    public Integer paddingEnd;

    public Integer paddingStart;

    public Integer titleLines;

    public PlaceholderAnimator(Context context) {
        this.context = context;
        ArgbEvaluator evaluator = new ArgbEvaluator();
        Object[] colors = new Object[2];
        UIHelper helper = UIHelper.INSTANCE;
        // Both colours are resolved from theme attributes of the given context.
        colors[0] = helper.getColorFromAttr(context, R.attr.placeholderAnimationStart);
        colors[1] = helper.getColorFromAttr(context, R.attr.placeholderAnimationEnd);
        // ArgbEvaluator interpolates each colour channel between the start and end colours.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(evaluator, colors);
        valueAnimator.setDuration(1000L);
        // -1 means INFINITE and 2 means REVERSE, so the colour runs start to end to start every 2
        // seconds, without stopping. The animator is not started here.
        valueAnimator.setRepeatCount(-1);
        valueAnimator.setRepeatMode(2);
        this.animator = valueAnimator;
    }
}
