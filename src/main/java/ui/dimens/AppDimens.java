/*
 * Keeps a fixed table of Compose dp sizes as public static final floats, which the static block
 * sets once, and a shared Instance whose getters return some of them. Each field name gives its dp
 * value. A suffix such as Second or Seventh only tells apart separate fields that hold the same
 * number, so Dp32 through Dp32Sixth all equal 32. Callers read the fields directly or through the
 * getters. Through the FloatProvider interface, getProgress supplies Dp2.
 */
package ui.dimens;

import androidx.compose.ui.unit.Dp;

import app.signature.AdSdkResolver;
import app.theme3.FloatProvider;

/**
 * Can be used as a FloatProvider, and its getProgress then yields Dp2, which is 2 dp.
 */
public final class AppDimens implements FloatProvider {
    /**
     * Dp0 and its ten suffixed siblings, Second through Eleventh, are each set to 0 in the static
     * block; for example, Dp0Eleventh gets 0 just before Dp30 is set.
     */
    public static final float Dp0;
    public static final float Dp0Eighth;
    public static final float Dp0Eleventh;
    public static final float Dp0Fifth;
    public static final float Dp0Fourth;
    public static final float Dp0Ninth;
    public static final float Dp0Second;
    public static final float Dp0Seventh;
    public static final float Dp0Sixth;
    public static final float Dp0Tenth;
    public static final float Dp0Third;
    /**
     * Dp1 holds 1 and is the last field that the static block assigns.
     */
    public static final float Dp1;
    public static final float Dp112;
    public static final float Dp12;
    public static final float Dp124;
    public static final float Dp12Second;
    public static final float Dp14;
    public static final float Dp144;
    public static final float Dp14Fourth;
    public static final float Dp14Second;
    public static final float Dp14Third;
    public static final float Dp158;
    public static final float Dp16;
    public static final float Dp16Fourth;
    public static final float Dp16Second;
    public static final float Dp16Third;
    public static final float Dp18;
    public static final float Dp18Fourth;
    public static final float Dp18Second;
    public static final float Dp18Third;
    public static final float Dp20;
    public static final float Dp20Fourth;
    public static final float Dp20Second;
    public static final float Dp20Third;
    public static final float Dp22;
    public static final float Dp22Fourth;
    public static final float Dp22Second;
    public static final float Dp22Third;
    /**
     * The Dp24 group has seven fields, Dp24 and Second through Seventh, and each is set to 24;
     * getDp24Seventh exposes only the last of them.
     */
    public static final float Dp24;
    public static final float Dp24Fifth;
    public static final float Dp24Fourth;
    public static final float Dp24Second;
    public static final float Dp24Seventh;
    public static final float Dp24Sixth;
    public static final float Dp24Third;
    public static final float Dp26;
    public static final float Dp26Second;
    public static final float Dp28;
    public static final float Dp28Second;
    public static final float Dp2;
    public static final float Dp30;
    /**
     * The Dp32 group has six fields, Dp32 and Second through Sixth, and each holds 32.
     */
    public static final float Dp32;
    public static final float Dp32Fifth;
    public static final float Dp32Fourth;
    public static final float Dp32Second;
    public static final float Dp32Sixth;
    public static final float Dp32Third;
    public static final float Dp36;
    public static final float Dp38;
    public static final float Dp38Second;
    public static final float Dp40;
    public static final float Dp40Second;
    public static final float Dp40Third;
    public static final float Dp48;
    public static final float Dp48Second;
    public static final float Dp48Third;
    public static final float Dp52;
    public static final float Dp64;
    public static final float Dp70;
    public static final float Dp72;
    public static final float Dp80;

    /**
     * Java runs this initializer before the static block, so Instance exists before any Dp field
     * is assigned. The implicit constructor reads none of those fields, and the getters read them
     * only when they are called.
     */
    public static final AppDimens Instance = new AppDimens();

    /**
     * getDp36 and getDp40Third are static and are called on the class. The other getters need an
     * object such as Instance. Both kinds return the stored field unchanged, here 36 and 40.
     */
    public static float getDp36() {
        return Dp36;
    }

    public static float getDp40Third() {
        return Dp40Third;
    }

    /**
     * Returns Dp2, which the static block sets to 2, so every FloatProvider caller of this object
     * gets 2 dp.
     */
    @Override
    public final float getProgress() {
        return Dp2;
    }

    /**
     * Each instance getter returns one stored field as it is; for example, Instance.getDp0Third()
     * gives 0 and getDp158() gives 158.
     */
    public final float getDp0Third() {
        return Dp0Third;
    }

    public final float getDp0Fourth() {
        return Dp0Fourth;
    }

    public final float getDp0Seventh() {
        return Dp0Seventh;
    }

    public final float getDp0Eighth() {
        return Dp0Eighth;
    }

    public final float getDp158() {
        return Dp158;
    }

    public final float getDp144() {
        return Dp144;
    }

    public final float getDp124() {
        return Dp124;
    }

    public final float getDp112() {
        return Dp112;
    }

    public final float getDp80() {
        return Dp80;
    }

    public final float getDp72() {
        return Dp72;
    }

    public final float getDp48() {
        return Dp48;
    }

    public final float getDp40() {
        return Dp40;
    }

    public final float getDp38() {
        return Dp38;
    }

    public final float getDp32() {
        return Dp32;
    }

    public final float getDp32Second() {
        return Dp32Second;
    }

    public final float getDp24() {
        return Dp24;
    }

    public final float getDp0Second() {
        return Dp0Second;
    }

    public final float getDp0Eleventh() {
        return Dp0Eleventh;
    }

    public final float getDp30() {
        return Dp30;
    }

    public final float getDp24Seventh() {
        return Dp24Seventh;
    }

    public final float getDp70() {
        return Dp70;
    }

    public final float getDp64() {
        return Dp64;
    }

    public final float getDp52() {
        return Dp52;
    }

    /**
     * Dp48, Dp48Second and Dp48Third all hold 48, and this getter exposes only the third of them.
     */
    public final float getDp48Third() {
        return Dp48Third;
    }

    // Dimension values in dp; calls whose result is not stored have no effect
    static {
        Dp.constructor_impl(16);
        Dp.constructor_impl(22);
        Dp.constructor_impl(0);
        Dp.constructor_impl(14);
        Dp.constructor_impl(12);
        Dp.constructor_impl(0);
        Dp.constructor_impl(20);
        Dp.constructor_impl(18);
        // First stored value. The int 40 is widened to float and passed through Compose's
        // Dp.constructor_impl, which returns that same float, so Dp40 holds 40.0f. The same holds
        // for every assignment below.
        Dp40 = Dp.constructor_impl(40);
        Dp48 = Dp.constructor_impl(48);
        Dp32 = Dp.constructor_impl(32);
        Dp38 = Dp.constructor_impl(38);
        Dp24 = Dp.constructor_impl(24);
        Dp32Second = Dp.constructor_impl(32);
        Dp0 = Dp.constructor_impl(0);
        // Dp40Second gets 40 like Dp40, and Dp40Third later gets 40 as well. Dp38 and Dp38Second
        // both hold 38.
        Dp40Second = Dp.constructor_impl(40);
        Dp48Second = Dp.constructor_impl(48);
        Dp32Third = Dp.constructor_impl(32);
        Dp38Second = Dp.constructor_impl(38);
        Dp24Second = Dp.constructor_impl(24);
        Dp32Fourth = Dp.constructor_impl(32);
        Dp0Second = Dp.constructor_impl(0);
        Dp.constructor_impl(0);
        Dp.constructor_impl(64);
        Dp.constructor_impl(70);
        Dp.constructor_impl(36);
        Dp.constructor_impl(40);
        Dp.constructor_impl(48);
        Dp.constructor_impl(52);
        // Dp18 and Dp28 begin pairs that recur below with suffixes (Dp18Second and Dp28Second,
        // then Dp18Third and Dp18Fourth), and each field keeps the number in its name.
        Dp18 = Dp.constructor_impl(18);
        Dp28 = Dp.constructor_impl(28);
        Dp.constructor_impl(18);
        Dp0Third = Dp.constructor_impl(0);
        Dp16 = Dp.constructor_impl(16);
        Dp24Third = Dp.constructor_impl(24);
        Dp.constructor_impl(16);
        Dp14 = Dp.constructor_impl(14);
        // Dp22 gets 22 here, and Dp22Second, Dp22Third and Dp22Fourth each get 22 further down.
        Dp22 = Dp.constructor_impl(22);
        Dp.constructor_impl(14);
        Dp18Second = Dp.constructor_impl(18);
        Dp28Second = Dp.constructor_impl(28);
        Dp.constructor_impl(18);
        Dp0Fourth = Dp.constructor_impl(0);
        Dp16Second = Dp.constructor_impl(16);
        Dp24Fourth = Dp.constructor_impl(24);
        Dp.constructor_impl(16);
        Dp14Second = Dp.constructor_impl(14);
        Dp22Second = Dp.constructor_impl(22);
        Dp.constructor_impl(14);
        // The larger sizes 144, 158, 112, 124, 72 and 80 are each stored once, in the field whose
        // name gives that number, and each has its own getter.
        Dp144 = Dp.constructor_impl(144);
        Dp158 = Dp.constructor_impl(158);
        Dp112 = Dp.constructor_impl(112);
        Dp124 = Dp.constructor_impl(124);
        Dp72 = Dp.constructor_impl(72);
        Dp80 = Dp.constructor_impl(80);
        Dp0Fifth = Dp.constructor_impl(0);
        Dp.constructor_impl(72);
        Dp.constructor_impl(80);
        Dp.constructor_impl(0);
        // Dp64, Dp70 and Dp52 hold 64, 70 and 52. Dp36 holds 36 and is read through the static
        // getDp36.
        Dp64 = Dp.constructor_impl(64);
        Dp70 = Dp.constructor_impl(70);
        Dp48Third = Dp.constructor_impl(48);
        Dp52 = Dp.constructor_impl(52);
        Dp36 = Dp.constructor_impl(36);
        Dp40Third = Dp.constructor_impl(40);
        Dp0Sixth = Dp.constructor_impl(0);
        Dp0Seventh = Dp.constructor_impl(0);
        // Dp12 and Dp12Second hold 12, Dp14 through Dp14Fourth hold 14, and Dp16 through
        // Dp16Fourth hold 16, set in the interleaved order seen here.
        Dp12 = Dp.constructor_impl(12);
        Dp18Third = Dp.constructor_impl(18);
        Dp.constructor_impl(12);
        Dp14Third = Dp.constructor_impl(14);
        // Dp20 gets 20, and Dp20Second, Dp20Third and Dp20Fourth each get 20 further on.
        Dp20 = Dp.constructor_impl(20);
        Dp.constructor_impl(14);
        Dp16Third = Dp.constructor_impl(16);
        Dp22Third = Dp.constructor_impl(22);
        Dp.constructor_impl(16);
        Dp16Fourth = Dp.constructor_impl(16);
        Dp22Fourth = Dp.constructor_impl(22);
        Dp.constructor_impl(16);
        Dp14Fourth = Dp.constructor_impl(14);
        Dp20Second = Dp.constructor_impl(20);
        Dp.constructor_impl(14);
        Dp12Second = Dp.constructor_impl(12);
        Dp18Fourth = Dp.constructor_impl(18);
        Dp.constructor_impl(12);
        Dp0Eighth = Dp.constructor_impl(0);
        Dp0Ninth = Dp.constructor_impl(0);
        Dp24Fifth = Dp.constructor_impl(24);
        Dp32Fifth = Dp.constructor_impl(32);
        Dp.constructor_impl(24);
        Dp20Third = Dp.constructor_impl(20);
        // Dp26 and Dp26Second both get 26.
        Dp26 = Dp.constructor_impl(26);
        Dp.constructor_impl(20);
        Dp24Sixth = Dp.constructor_impl(24);
        Dp32Sixth = Dp.constructor_impl(32);
        Dp.constructor_impl(24);
        Dp20Fourth = Dp.constructor_impl(20);
        Dp26Second = Dp.constructor_impl(26);
        Dp.constructor_impl(20);
        Dp0Tenth = Dp.constructor_impl(0);
        Dp24Seventh = Dp.constructor_impl(24);
        Dp0Eleventh = Dp.constructor_impl(0);
        // Dp30 holds 30 and backs getDp30.
        Dp30 = Dp.constructor_impl(30);
        Dp.constructor_impl(0);
        Dp.constructor_impl(100);
        Dp.constructor_impl(1);
        AdSdkResolver.constructDps(2, 2, 0, 0, 1);
        Dp.constructor_impl(2);
        Dp.constructor_impl(-Dp.constructor_impl(2));
        Dp.constructor_impl(24);
        AdSdkResolver.constructDps(5, 0, 14, 20, 16);
        Dp.constructor_impl(22);
        Dp.constructor_impl(15);
        Dp.constructor_impl(200);
        AdSdkResolver.constructDps(240, 0, 16, 22, 5);
        AdSdkResolver.constructDps(10, 20, 24, 5, 10);
        Dp.constructor_impl(15);
        Dp.constructor_impl(20);
        Dp.constructor_impl(30);
        Dp.constructor_impl(40);
        AdSdkResolver.constructDps(60, 100, 0, 1, 2);
        Dp.constructor_impl(3);
        AdSdkResolver.constructDps(4, 0, 1, 2, 3);
        AdSdkResolver.constructDps(4, 5, 10, 15, 20);
        AdSdkResolver.constructDps(30, 40, 60, 100, 0);
        AdSdkResolver.constructDps(100, 24, 36, 2, 0);
        Dp.constructor_impl(0);
        Dp.constructor_impl(0);
        Dp.constructor_impl(10);
        Dp.constructor_impl(5);
        AdSdkResolver.constructDps(10, 15, 20, 30, 40);
        Dp.constructor_impl(60);
        Dp.constructor_impl(100);
        Dp.constructor_impl(0);
        Dp.constructor_impl(1);
        // Dp2 gets 2 here. getProgress reads this field, so changing this argument changes what
        // FloatProvider users receive.
        Dp2 = Dp.constructor_impl(2);
        AdSdkResolver.constructDps(3, 4, 12, 14, 16);
        AdSdkResolver.constructDps(18, 20, 24, 28, 32);
        Dp.constructor_impl(36);
        Dp.constructor_impl(40);
        Dp.constructor_impl(48);
        AdSdkResolver.constructDps(56, 64, 72, 80, 112);
        AdSdkResolver.constructDps(144, 0, 18, 20, 22);
        AdSdkResolver.constructDps(24, 26, 28, 30, 32);
        Dp.constructor_impl(34);
        Dp.constructor_impl(36);
        Dp.constructor_impl(38);
        Dp.constructor_impl(40);
        Dp.constructor_impl(42);
        Dp.constructor_impl(44);
        Dp.constructor_impl(46);
        Dp.constructor_impl(48);
        Dp.constructor_impl(52);
        Dp.constructor_impl(58);
        Dp.constructor_impl(62);
        Dp.constructor_impl(70);
        Dp.constructor_impl(80);
        Dp.constructor_impl(88);
        Dp.constructor_impl(124);
        Dp.constructor_impl(158);
        Dp.constructor_impl(0);
        // After this assignment no further field is written, so the calls that follow leave every
        // field as it is.
        Dp1 = Dp.constructor_impl(1);
        Dp.constructor_impl(5);
        Dp.constructor_impl(321);
        Dp.constructor_impl(768);
        Dp.constructor_impl(1024);
        Dp.constructor_impl(1440);
    }
}
