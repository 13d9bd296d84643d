/*
 * Renders a weekend or special stage's teasers as a TeaserList. Type 0 and other types differ only
 * in their trace key and in the number given to the remembered click wrapper. Title and items are
 * read from the stage on each run, while the wrapper around onTeaserClicked persists in the
 * composer's remembered slot.
 */
package ui.common.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.prirador.live.data.models.content.TeaserArticleVO;
import com.prirador.live.data.models.content.WeekendOrSpecialStageVO;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TeaserStageContent implements Function2<Composer, Integer, Unit> {
    public final int type;
    public final WeekendOrSpecialStageVO stage;
    public final Function1 onTeaserClicked;

    public TeaserStageContent(WeekendOrSpecialStageVO weekendOrSpecialStageVO, Function1 function1, int type) {
        this.type = type;
        this.stage = weekendOrSpecialStageVO;
        this.onTeaserClicked = function1;
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // With no tracked parameters only bits 0 and 1 matter. A value of 2 means nothing forces a
        // run, so the composer may skip.
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
            return;
        }
        if (this.type == 0) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-786805093, changed, -1, "com.prirador.live.ui._common.compose.HbTeaserStage.<anonymous> (HbTeaserStage.kt:72)");
            }
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1224106780, changed, -1, "com.prirador.live.ui._common.compose.HbTeaserStage.<anonymous> (HbTeaserStage.kt:86)");
            }
        }
        String title = this.stage.getTitle();
        List<TeaserArticleVO> items = this.stage.getItems();
        Function1 function1 = this.onTeaserClicked;
        // The click wrapper is remembered until the callback changes.
        boolean callbackChanged = composer.changed(function1);
        Object remembered = composer.rememberedValue();
        // A new wrapper is built when the slot still holds the empty marker, as on the first
        // composition, or when the callback instance changed. Otherwise the stored wrapper is
        // reused, which keeps TeaserList's argument stable.
        if (callbackChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new androidx.compose.runtime.snapshots.b_2(function1, this.type == 0 ? 6 : 3);
            composer.updateRememberedValue(remembered);
        }
        // TeaserList gets no modifier and flags 0, which leaves every input for it to compare
        // itself.
        HbTeaserStageKt.TeaserList(title, items, (Function1) remembered, null, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
