/*
 * Three data usage modes, NONE, METERED and ALL, with ordinals 0 to 2.
 */
package model;

public enum DataUsageMode {
    NONE,
    METERED,
    ALL
}
