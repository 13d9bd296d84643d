/*
 * Turns a click that reports a string into a call of onClick with the stored teaser article. The
 * string argument is ignored.
 */
package ui.common.compose;

import com.prirador.live.data.models.content.TeaserArticleVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TeaserClickLambda implements Function1<String, Unit> {
    // Selects the call site this instance was created for.
    public final int variant;
    public final Function1<? super TeaserArticleVO, Unit> onClick;
    public final TeaserArticleVO article;

    public TeaserClickLambda(Function1<? super TeaserArticleVO, Unit> function1, TeaserArticleVO teaserArticleVO, int variant) {
        this.variant = variant;
        this.onClick = function1;
        this.article = teaserArticleVO;
    }

    @Override
    public Unit invoke(String it) {
        // Both branches make the same call, so every variant behaves alike and a null onClick
        // throws.
        switch (this.variant) {
            case 0:
                this.onClick.invoke(this.article);
                break;
            default:
                this.onClick.invoke(this.article);
                break;
        }
        return Unit.INSTANCE;
    }
}
