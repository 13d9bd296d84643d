/*
 * Provides one shared TeaserArticleVO filled with block-character text and empty values, plus a
 * per-instance color animator between two theme colors. The static article is built once when the
 * class loads and is shared by every user. Each instance reads its two colors from the context's
 * theme at construction. The animator is only configured here; nothing in this class starts, stops
 * or applies it.
 */
package app.news.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;

import com.prirador.live.R;
import com.prirador.live.data.models.content.TeaserArticleVO;
import com.prirador.live.util.helper.UIHelper;
import com.prirador.shared.domain.model.article.ArticleDetail;
import com.prirador.shared.domain.model.article.ArticleMetaInfo;
import com.prirador.shared.domain.model.article.EvroZaInfo;

import java.util.ArrayList;
import java.util.Collections;

public final class TeaserPlaceholder {

    /**
     * Text fields hold block-character strings of different lengths; the remaining fields hold
     * empty strings, nulls, zeros or empty lists.
     */
    public static final TeaserArticleVO placeholderArticle = new TeaserArticleVO(
            "00000001", 0,
            "▅▅▅▅▅▅▅▅▅", "",
            null, new ArrayList(), null, "",
            null,
            "▅▅▅▅▅▅▅▅▅",
            "",
            "",
            "▅▅▅▅▅▅▅▅▅▅▅",
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            new ArticleDetail(Collections.emptyList(), new ArticleMetaInfo(new EvroZaInfo("", "", Collections.emptyList(), null, "", "", ""), null, "default", null)),
            0L, null, "", null, null, null, null, null
    );

    public final Context context;
    /**
     * Once started elsewhere, yields Integer ARGB colors through getAnimatedValue.
     */
    public final ValueAnimator animator;

    public TeaserPlaceholder(Context context) {
        this.context = context;

        // Initialize dynamic values
        final int colorFrom = UIHelper.INSTANCE.getColorFromAttr(this.context, R.attr.placeholderAnimationStart);
        final int colorTo = UIHelper.INSTANCE.getColorFromAttr(this.context, R.attr.placeholderAnimationEnd);
        // ArgbEvaluator blends the alpha, red, green and blue channels between the two attribute
        // colors.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        valueAnimator.setDuration(1000L);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // With INFINITE and REVERSE, each pass runs 1000 ms from start to end color and the next
        // runs back. That makes a 2000 ms full cycle that repeats until cancelled.
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        animator = valueAnimator;
    }

}
