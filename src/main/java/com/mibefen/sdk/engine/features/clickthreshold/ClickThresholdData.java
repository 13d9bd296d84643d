package com.mibefen.sdk.engine.features.clickthreshold;

/** The click-threshold settings the SDK applies to full-screen ads. */
public class ClickThresholdData {

    /**
     * One threshold: an ad shown at least minDisplayTime seconds and clicked numberOfUserClicks times gets the
     * threshold's action; actualNumberOfClicks is what the user did.
     */
    public static class ClickThresholdItem {
        private final int minDisplayTime;
        private final int numberOfUserClicks;
        private int actualNumberOfClicks;

        public ClickThresholdItem(int minDisplayTime, int numberOfUserClicks) {
            this.minDisplayTime = minDisplayTime;
            this.numberOfUserClicks = numberOfUserClicks;
        }

        public int getMinDisplayTime() {
            return minDisplayTime;
        }

        public int getNumberOfUserClicks() {
            return numberOfUserClicks;
        }

        public int getActualNumberOfClicks() {
            return actualNumberOfClicks;
        }

        public void setActualNumberOfClicks(int actualNumberOfClicks) {
            this.actualNumberOfClicks = actualNumberOfClicks;
        }
    }
}
