/*
 * Receives an array of e-paper items through its only callback method.
 */
package app.capping;

import com.prirador.live.data.models.content.EPaperItemVO;

public interface EPaperItemsListener {
    void onItemsReceived(EPaperItemVO[] ePaperItemVOS);
}
