/*
 * Maps TeaserStageVO.Type ordinals to case numbers: WEEKEND to 1, SPECIAL to 2, any other constant
 * to 0.
 */
package ui.common.compose;

import com.prirador.live.data.models.helpscout.TeaserStageVO;

public abstract class TeaserStageWhenMappings {
    public static final int[] $SwitchMap$com$prirador$live$data$models$helpscout$TeaserStageVO$Type;

    static {
        int[] is = new int[TeaserStageVO.Type.values().length];
        try {
            is[TeaserStageVO.Type.WEEKEND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[TeaserStageVO.Type.SPECIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$prirador$live$data$models$helpscout$TeaserStageVO$Type = is;
    }
}
