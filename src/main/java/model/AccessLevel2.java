/*
 * Access levels with numeric values 0 to 3, rising from NONE to PREMIUM and equal to each
 * constant's ordinal.
 */
package model;

public enum AccessLevel2 {
    NONE(0),
    EPAPER(1),
    DIGITAL(2),
    PREMIUM(3);

    private final int value;

    AccessLevel2(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
