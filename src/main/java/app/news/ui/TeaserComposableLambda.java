/*
 * Composable content lambdas that render a subtitle row through HbSubtitle for an article, passing
 * the given number along. Kind 0 shows the article's subtitle with default styling; any other kind
 * shows the kicker from the article's detail metadata in the ARTICLE style. Both run the body only
 * when the composer asks for it and skip the group otherwise.
 */
package app.news.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.prirador.shared.domain.model.article.ArticleDetail;
import com.prirador.shared.domain.model.article.ArticleMetaInfo;
import com.prirador.shared.domain.model.article.EvroZaInfo;
import com.prirador.shared.domain.model.article.ArticleType;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import ui.common.compose.HbSubtitleKt;
import ui.common.compose.SubtitleStyle;

public final class TeaserComposableLambda implements Function2 {
    public final int kind;
    public final ArticleType articleType;
    public final Integer number;

    public TeaserComposableLambda(ArticleType articleType, Integer num, int i) {
        this.kind = i;
        this.articleType = articleType;
        this.number = num;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        EvroZaInfo article;
        ArticleMetaInfo metaInfo;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The composer decides from the changed flags in intValue whether this group must
                // run again; when it need not, skipToGroupEnd keeps the previous output.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Trace start and end are both guarded by isTraceInProgress, so they stay
                    // paired.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1433589284, intValue, -1, "com.prirador.live.ui.news.ui.TeaserNin1View.setSubtitle.<anonymous>.<anonymous> (TeaserNin1View.kt:234)");
                    }
                    HbSubtitleKt.HbSubtitle(null, this.articleType.getSubtitle(), this.number, null, composer, 0, 9);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1775438138, intValue2, -1, "com.prirador.live.ui.article.ui.ArticleAdapter.bindHeaderViewHolder.<anonymous>.<anonymous> (ArticleAdapter.kt:389)");
                    }
                    ArticleDetail detail = this.articleType.getDetail();
                    String kicker;
                    // Any null along detail, meta info, article or kicker falls back to an empty
                    // string, so HbSubtitle always gets non-null text here.
                    if (detail == null || (metaInfo = detail.getMetaInfo()) == null || (article = metaInfo.getArticle()) == null || (kicker = article.getKicker()) == null) {
                        kicker = "";
                    }
                    // Unlike kind 0, the style is given explicitly as ARTICLE.
                    HbSubtitleKt.HbSubtitle(null, kicker, this.number, SubtitleStyle.ARTICLE, composer2, 3072, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
