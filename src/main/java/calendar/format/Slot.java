/*
 * Pairs an EPaperItemView with an int index, both fixed at construction.
 */
package calendar.format;

import epaper.EPaperItemView;

public final class Slot {
    public final int index;
    public final EPaperItemView target;

    public Slot(EPaperItemView item, int index) {
        this.index = index;
        this.target = item;
    }

}
