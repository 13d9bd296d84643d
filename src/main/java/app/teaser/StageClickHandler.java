/*
 * Single-argument callback bound to one teaser stage and one view holder: id 0 takes a stage value
 * string, and any other id takes a TeaserArticleVO. Each branch first reports the click through
 * TrackingHelper with the holder's context and the stage title. It then forwards the value to the
 * matching callback on the holder.
 */
package app.teaser;

import android.content.Context;

import app.tracking.TrackingHelper;

import com.prirador.live.data.models.content.TeaserArticleVO;
import com.prirador.live.data.models.helpscout.TeaserStageVO;

import jh.z_2;

import zh.l;

// Teaser stage ve article tıklamalarını izler ve callback olarak iletir.
public final class StageClickHandler implements l {
    /**
     * 0 for stage-level clicks and any other value for article clicks.
     */
    public final int id;
    public final ComposeViewHolder holder;
    public final TeaserStageVO stage;

    public StageClickHandler(ComposeViewHolder composeViewHolder, TeaserStageVO teaserStageVO, int id) {
        this.id = id;
        this.holder = composeViewHolder;
        this.stage = teaserStageVO;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.id) {
            default: {
                TeaserArticleVO teaserArticleVO = (TeaserArticleVO) value;
                Context context = holder.itemView.getContext();
                // The article branch fills the id slot and leaves the stage value null; the stage
                // branch does the reverse.
                TrackingHelper.trackTeaserClick(context, stage.getStage().getTitle(), teaserArticleVO.getCmsId(), null, 8);
                holder.onArticleClick.invoke(teaserArticleVO);
                return z_2.a;
            }
            case 0: {
                String stageValue = (String) value;
                Context context = holder.itemView.getContext();
                // Tracking runs before the callback, so the click is reported even if the callback
                // then throws.
                TrackingHelper.trackTeaserClick(context, stage.getStage().getTitle(), null, stageValue, 4);
                holder.onStageClick.invoke(stageValue);
                return z_2.a;
            }
        }
    }
}
