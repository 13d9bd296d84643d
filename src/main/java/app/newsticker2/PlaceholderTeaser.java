/*
 * Supplies a shared placeholder teaser and, for each instance, a color animator. The teaser is
 * built once in the static block from empty, null or default values plus fixed filler strings.
 * Each constructor call reads two theme colors from the activity. It then builds an animator that
 * fades from the first color to the second and back without end. The animator is configured here
 * but not started. The class also serves as a Koin provider.
 */
package app.newsticker2;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import androidx.fragment.app.FragmentActivity;

import com.prirador.live.R;
import com.prirador.live.data.models.content.TeaserArticleVO;
import com.prirador.live.util.helper.UIHelper;
import com.prirador.shared.domain.model.article.ArticleDetail;
import com.prirador.shared.domain.model.article.ArticleMetaInfo;
import com.prirador.shared.domain.model.article.EvroZaInfo;

import java.util.ArrayList;

import app.di4.KoinProvider;
import app.state2.Koin;
import kotlin.collections.EmptyList;

public final class PlaceholderTeaser implements KoinProvider {
    /**
     * One teaser object, shared by every caller and built once at class load.
     */
    public static final TeaserArticleVO placeholderTeaser;
    public final ValueAnimator animator;

    static {
        // A separate mutable empty list, distinct from the shared EmptyList passed elsewhere in
        // the teaser.
        ArrayList arrayList = new ArrayList();
        EmptyList emptyList = EmptyList.INSTANCE;
        EvroZaInfo evroZaInfo = new EvroZaInfo("", "", emptyList, null, "", "", "");
        ArticleMetaInfo articleMetaInfo = new ArticleMetaInfo(
            evroZaInfo,
            null,
            "default",
            null
        );

        ArticleDetail articleDetail = new ArticleDetail(emptyList, articleMetaInfo);
        TeaserArticleVO teaserArticleVO = new TeaserArticleVO(
            "00000001",
            0,
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            "",
            null,
            arrayList,
            null,
            "",
            null,
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            "",
            "",
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
            "",
            articleDetail,
            0L,
            null,
            "",
            null,
            null,
            null,
            null,
            null,
            14680064,
            null
        );

        placeholderTeaser = teaserArticleVO;
    }

    public PlaceholderTeaser(FragmentActivity activity) {
        int placeholderAnimationStart = UIHelper.INSTANCE.getColorFromAttr(activity, R.attr.placeholderAnimationStart);
        int placeholderAnimationEnd = UIHelper.INSTANCE.getColorFromAttr(activity, R.attr.placeholderAnimationEnd);

        // ArgbEvaluator blends each color channel separately, so the frames in between are real
        // in-between colors rather than interpolated packed integers.
        ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), placeholderAnimationStart, placeholderAnimationEnd);
        colorAnimator.setDuration(1000L);
        // -1 is ValueAnimator.INFINITE, so the animation never stops by itself. With REVERSE, each
        // one-second cycle switches direction, so one full start-end-start loop takes two seconds.
        colorAnimator.setRepeatCount(-1);
        colorAnimator.setRepeatMode(ValueAnimator.REVERSE);
        this.animator = colorAnimator;
    }

    @Override
    public final Koin getKoin() {
        return com.bumptech.glide.e.n();
    }
}
