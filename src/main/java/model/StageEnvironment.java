/*
 * Four backend stages. Each is bound to one fixed DataStageVO built from its upper-case name and a
 * lower-case key, and getDataStage returns that same instance.
 */
package model;

import com.prirador.live.data.models.helpscout.DataStageVO;

public enum StageEnvironment {
    E2E_PREVIEW(new DataStageVO("E2E_PREVIEW", "e2e_preview")),
    E2E(new DataStageVO("E2E", "e2e")),
    PROD_PREVIEW(new DataStageVO("PROD_PREVIEW", "prod_preview")),
    PROD(new DataStageVO("PROD", "prod"));

    private final DataStageVO dataStage;

    StageEnvironment(DataStageVO dataStageVO) {
        this.dataStage = dataStageVO;
    }

    public final DataStageVO getDataStage() {
        return this.dataStage;
    }
}
