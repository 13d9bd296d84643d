package model;

/*
* [EditionFormat] represents the edition format in the app.
*/
public enum EditionFormat {
    /**
     * Declaration order fixes the ordinals: DIGITAL 0, EPAPER 1.
     */
    DIGITAL,
    EPAPER
}
