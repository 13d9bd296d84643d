/*
 * Re-runs one of two teaser stage composables with arguments captured at construction. Type 0 runs
 * WeekendStage and any other type runs SpecialStage. Both receive the same title, subtitle, click
 * handler, modifier and content.
 */
package ui.common.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.prirador.live.data.models.content.TeaserArticleVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StageComposable implements Function2<Composer, Integer, Unit> {
    public final Function2<? super Composer, ? super Integer, Unit> content;
    public final int flags;
    public final Modifier modifier;
    public final Function1<? super TeaserArticleVO, Unit> onTeaserClicked;
    public final String subtitle;
    public final String title;
    public final int type;

    /**
     * The first string becomes title and the second subtitle, and type comes last even though it
     * is assigned first.
     */
    public StageComposable(String str, String str2, Function1<? super TeaserArticleVO, Unit> function1, Modifier modifier, Function2<? super Composer, ? super Integer, Unit> function2, int flags, int type) {
        this.type = type;
        this.title = str;
        this.subtitle = str2;
        this.onTeaserClicked = function1;
        this.modifier = modifier;
        this.content = function2;
        this.flags = flags;
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    /**
     * The incoming changed value is ignored. The stored flags get bit 0 set before
     * updateChangedFlags, which makes the stage recompose rather than skip. For example, stored
     * flags 0 become 1.
     */
    public final void invoke(Composer composer, int changed) {
        if (this.type == 0) {
            HbTeaserStageKt.WeekendStage(this.title, this.subtitle, this.onTeaserClicked, this.modifier, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        } else {
            HbTeaserStageKt.SpecialStage(this.title, this.subtitle, this.onTeaserClicked, this.modifier, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        }
    }
}
