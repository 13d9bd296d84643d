/*
 * Holds an ArticleCacheStore and a scope built by d0_2.c from m.a, and offers a static lookup that
 * turns a dash-separated date string into a German month name. The constructor sets only config
 * and scope, so dispatcher, loader and state start null.
 */
package calendar.format;

import cache.ArticleCacheStore;
import app.epaper2.EPaperAllEditionsFragment;
import ok.p_2;
import rk.b0_2;
import rk.d0_2;
import rk.n0_2;
import rk.u1_2;
import app.reflect.m;
import yk.e;

public final class MonthNameFormatter implements NativeAdSlot {
    public final ArticleCacheStore config;
    public u1_2 dispatcher;
    public EPaperAllEditionsFragment state;
    public final b0_2 scope;
    public u1_2 loader;
    public final int maxLength = 30;

    public MonthNameFormatter(ArticleCacheStore config) {
        e main = n0_2.a;
        b0_2 scope = d0_2.c(m.a);

        this.config = config;
        this.scope = scope;
    }

    /**
     * Returns the German name of the month given as the second dash-separated
     * part of the date, or an empty string if it is not a month number.
     */
    public static final String monthName(MonthNameFormatter formatter, String date) {
        // Element 1 of the list p_2.C0 builds from the date and the "-" separator is the month
        // part. When that part is "03" the switch returns "März". Only the exact two-digit texts
        // "01" to "12" match, so "3" or "13" falls to the empty default.
        String month = (String) p_2.C0(date, new String[]{"-"}, 6).get(1);
        switch (month) {
            case "01":
                return "Januar";
            case "02":
                return "Februar";
            case "03":
                return "M\u00e4rz";
            case "04":
                return "April";
            case "05":
                return "Mai";
            case "06":
                return "Juni";
            case "07":
                return "Juli";
            case "08":
                return "August";
            case "09":
                return "September";
            case "10":
                return "Oktober";
            case "11":
                return "November";
            case "12":
                return "Dezember";
            default:
                return "";
        }
    }

}
