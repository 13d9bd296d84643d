/*
 * Numeric severity levels for log records, from 0 to 24. Zero means unspecified, and six levels
 * follow (TRACE, DEBUG, INFO, WARN, ERROR, FATAL), each with four consecutive numbers, so a larger
 * number always means a more severe record. Each constant pairs its number with its name.
 */
package logs;

import proto.EnumInfo;

public abstract class SeverityNumber {
    /**
     * 0 marks a record with no severity and sorts below every real level.
     */
    public static final EnumInfo SEVERITY_NUMBER_UNSPECIFIED = new EnumInfo(0, "SEVERITY_NUMBER_UNSPECIFIED");
    /**
     * Level k (0 for TRACE up to 5 for FATAL) starts at 1 + 4k, with the plain name first and the
     * suffixes 2 to 4 following in order.
     */
    public static final EnumInfo SEVERITY_NUMBER_TRACE = new EnumInfo(1, "SEVERITY_NUMBER_TRACE");
    public static final EnumInfo SEVERITY_NUMBER_TRACE2 = new EnumInfo(2, "SEVERITY_NUMBER_TRACE2");
    public static final EnumInfo SEVERITY_NUMBER_TRACE3 = new EnumInfo(3, "SEVERITY_NUMBER_TRACE3");
    public static final EnumInfo SEVERITY_NUMBER_TRACE4 = new EnumInfo(4, "SEVERITY_NUMBER_TRACE4");
    /**
     * DEBUG is k = 1, so it starts at 5 and DEBUG4 is 8.
     */
    public static final EnumInfo SEVERITY_NUMBER_DEBUG = new EnumInfo(5, "SEVERITY_NUMBER_DEBUG");
    public static final EnumInfo SEVERITY_NUMBER_DEBUG2 = new EnumInfo(6, "SEVERITY_NUMBER_DEBUG2");
    public static final EnumInfo SEVERITY_NUMBER_DEBUG3 = new EnumInfo(7, "SEVERITY_NUMBER_DEBUG3");
    public static final EnumInfo SEVERITY_NUMBER_DEBUG4 = new EnumInfo(8, "SEVERITY_NUMBER_DEBUG4");
    public static final EnumInfo SEVERITY_NUMBER_INFO = new EnumInfo(9, "SEVERITY_NUMBER_INFO");
    public static final EnumInfo SEVERITY_NUMBER_INFO2 = new EnumInfo(10, "SEVERITY_NUMBER_INFO2");
    public static final EnumInfo SEVERITY_NUMBER_INFO3 = new EnumInfo(11, "SEVERITY_NUMBER_INFO3");
    public static final EnumInfo SEVERITY_NUMBER_INFO4 = new EnumInfo(12, "SEVERITY_NUMBER_INFO4");
    /**
     * Example: WARN is k = 3, so it is 1 + 12 = 13, and WARN4 is 13 + 3 = 16.
     */
    public static final EnumInfo SEVERITY_NUMBER_WARN = new EnumInfo(13, "SEVERITY_NUMBER_WARN");
    public static final EnumInfo SEVERITY_NUMBER_WARN2 = new EnumInfo(14, "SEVERITY_NUMBER_WARN2");
    public static final EnumInfo SEVERITY_NUMBER_WARN3 = new EnumInfo(15, "SEVERITY_NUMBER_WARN3");
    public static final EnumInfo SEVERITY_NUMBER_WARN4 = new EnumInfo(16, "SEVERITY_NUMBER_WARN4");
    public static final EnumInfo SEVERITY_NUMBER_ERROR = new EnumInfo(17, "SEVERITY_NUMBER_ERROR");
    public static final EnumInfo SEVERITY_NUMBER_ERROR2 = new EnumInfo(18, "SEVERITY_NUMBER_ERROR2");
    public static final EnumInfo SEVERITY_NUMBER_ERROR3 = new EnumInfo(19, "SEVERITY_NUMBER_ERROR3");
    public static final EnumInfo SEVERITY_NUMBER_ERROR4 = new EnumInfo(20, "SEVERITY_NUMBER_ERROR4");
    /**
     * FATAL is k = 5, so it starts at 21.
     */
    public static final EnumInfo SEVERITY_NUMBER_FATAL = new EnumInfo(21, "SEVERITY_NUMBER_FATAL");
    public static final EnumInfo SEVERITY_NUMBER_FATAL2 = new EnumInfo(22, "SEVERITY_NUMBER_FATAL2");
    public static final EnumInfo SEVERITY_NUMBER_FATAL3 = new EnumInfo(23, "SEVERITY_NUMBER_FATAL3");
    /**
     * The top value is 24 = 1 + 4·5 + 3; nothing here goes above it.
     */
    public static final EnumInfo SEVERITY_NUMBER_FATAL4 = new EnumInfo(24, "SEVERITY_NUMBER_FATAL4");
}
