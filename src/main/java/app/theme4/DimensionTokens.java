/*
 * Defines the app's fixed dimension tokens as dp-valued floats. All of them are computed once in
 * the static initializer and exposed through static fields, instance getters on the shared
 * INSTANCE, three static spacing getters, and getProgress for FloatProvider. Each value passes
 * through Dp.constructor_impl, which returns its float argument, so a field holds the plain dp
 * number, for example 40 for sizeXxl. Many tokens share values: the alt sizes copy the sizes,
 * subheadings copy headings, labels copy body sizes, and titles copy display sizes. Nothing
 * changes after class initialization.
 */
package app.theme4;

import androidx.compose.ui.unit.Dp;

import app.theme3.FloatProvider;

import app.dimens.DpScale;

/**
 * App-level dimension tokens.
 */
public final class DimensionTokens implements FloatProvider {

    /**
     * Created before the static block assigns the fields. This does no harm, because the getters
     * read the static fields only when called, and by then class initialization has finished.
     */
    public static final DimensionTokens INSTANCE = new DimensionTokens();

    /**
     * Every token field is a blank static final, so Java requires each one to be assigned exactly
     * once in the static block; a new field without an assignment there will not compile.
     */
    public static final float sizeXxl;
    public static final float sizeXl;
    public static final float sizeXxs;
    public static final float sizeXxxl;
    public static final float sizeS;
    public static final float sizeXxm;
    public static final float sizeNone;
    public static final float altSizeXxl;
    public static final float altSizeXl;
    public static final float altSizeXxs;
    public static final float altSizeXxxl;
    public static final float altSizeS;
    public static final float altSizeXxm;
    public static final float spacingXxs;
    public static final float headingLFontSize;
    public static final float headingLLineHeight;
    public static final float radiusS;
    public static final float headingMFontSize;
    public static final float headingMLineHeight;
    public static final float headingSFontSize;
    public static final float headingSLineHeight;
    public static final float headingXlFontSize;
    public static final float headingXlLineHeight;
    public static final float radiusL;
    public static final float subheadingLFontSize;
    public static final float subheadingLLineHeight;
    public static final float subheadingMFontSize;
    public static final float subheadingMLineHeight;
    public static final float iconL;
    public static final float iconXl;
    public static final float iconXxxl;
    public static final float iconXxl;
    public static final float heightM;
    public static final float heightL;
    public static final float heightNone;
    public static final float spacingK;
    public static final float spacingL;
    public static final float spacingM;
    public static final float widthM;
    public static final float widthL;
    public static final float widthXs;
    public static final float widthS;
    public static final float widthNone;
    public static final float spacingXs;
    public static final float bodyXsFontSize;
    public static final float bodyXsLineHeight;
    public static final float bodySFontSize;
    public static final float bodySLineHeight;
    public static final float bodyMFontSize;
    public static final float bodyMLineHeight;
    public static final float bodyLFontSize;
    public static final float bodyLLineHeight;
    public static final float labelMFontSize;
    public static final float labelMLineHeight;
    public static final float labelSFontSize;
    public static final float labelSLineHeight;
    public static final float elevationM;
    public static final float displayOffset;
    public static final float displayMFontSize;
    public static final float displayMLineHeight;
    public static final float displaySFontSize;
    public static final float displaySLineHeight;
    public static final float titleMFontSize;
    public static final float titleMLineHeight;
    public static final float titleSFontSize;
    public static final float titleSLineHeight;
    public static final float titleOffset;
    public static final float dividerInset;
    public static final float dividerThickness;
    public static final float dividerSpacing;
    public static final float progress;
    public static final float borderWidth;

    static {
        // Each dpN local is declared just before its first use and reused later, so moving an
        // assignment above the declaration of a local it reads will not compile.
        float dp16 = 16f;
        Dp.constructor_impl(dp16);
        float dp22 = 22f;
        Dp.constructor_impl(dp22);
        float dp0 = 0f;
        Dp.constructor_impl(dp0);
        float dp14 = 14f;
        Dp.constructor_impl(dp14);
        float dp12 = 12f;
        Dp.constructor_impl(dp12);
        Dp.constructor_impl(dp0);
        float dp20 = 20f;
        Dp.constructor_impl(dp20);
        float dp18 = 18f;
        Dp.constructor_impl(dp18);
        float dp40 = 40f;
        // Size tokens: Xl 48, Xxl 40, Xxxl 38, Xxs 32, Xxm 32, S 24, None 0. The suffixes do not
        // rise with the value; Xxxl, for example, is smaller than Xl.
        sizeXxl = Dp.constructor_impl(dp40);
        float dp48 = 48f;
        sizeXl = Dp.constructor_impl(dp48);
        float dp32 = 32f;
        sizeXxs = Dp.constructor_impl(dp32);
        float dp38 = 38f;
        sizeXxxl = Dp.constructor_impl(dp38);
        float dp24 = 24f;
        sizeS = Dp.constructor_impl(dp24);
        sizeXxm = Dp.constructor_impl(dp32);
        sizeNone = Dp.constructor_impl(dp0);
        // The alt sizes repeat the size values one for one. They are separate assignments, so
        // changing a size does not change its alt counterpart.
        altSizeXxl = Dp.constructor_impl(dp40);
        altSizeXl = Dp.constructor_impl(dp48);
        altSizeXxs = Dp.constructor_impl(dp32);
        altSizeXxxl = Dp.constructor_impl(dp38);
        altSizeS = Dp.constructor_impl(dp24);
        altSizeXxm = Dp.constructor_impl(dp32);
        // spacingXxs is 0, as are spacingXs and spacingM below.
        spacingXxs = Dp.constructor_impl(dp0);
        Dp.constructor_impl(dp0);
        Dp.constructor_impl(dp48);
        float dp52 = 52f;
        Dp.constructor_impl(dp52);
        Dp.constructor_impl(dp32);
        float dp36 = 36f;
        Dp.constructor_impl(dp36);
        Dp.constructor_impl(dp40);
        float dp44 = 44f;
        Dp.constructor_impl(dp44);
        // Heading pairs are font size then line height: L 18/28, M 16/24, S 14/22, Xl 20/30. The
        // line height exceeds the font size by 10 for L and Xl and by 8 for M and S.
        headingLFontSize = Dp.constructor_impl(dp18);
        float dp28 = 28f;
        headingLLineHeight = Dp.constructor_impl(dp28);
        Dp.constructor_impl(dp18);
        // Both radius tokens, radiusS here and radiusL below, are 0.
        radiusS = Dp.constructor_impl(dp0);
        headingMFontSize = Dp.constructor_impl(dp16);
        headingMLineHeight = Dp.constructor_impl(dp24);
        Dp.constructor_impl(dp16);
        headingSFontSize = Dp.constructor_impl(dp14);
        headingSLineHeight = Dp.constructor_impl(dp22);
        Dp.constructor_impl(dp14);
        headingXlFontSize = Dp.constructor_impl(dp20);
        float dp30 = 30f;
        headingXlLineHeight = Dp.constructor_impl(dp30);
        Dp.constructor_impl(dp20);
        radiusL = Dp.constructor_impl(dp0);
        // Subheading L and M reuse the heading L and M pairs, 18/28 and 16/24.
        subheadingLFontSize = Dp.constructor_impl(dp18);
        subheadingLLineHeight = Dp.constructor_impl(dp28);
        Dp.constructor_impl(dp18);
        subheadingMFontSize = Dp.constructor_impl(dp16);
        subheadingMLineHeight = Dp.constructor_impl(dp24);
        Dp.constructor_impl(dp16);
        float dp144 = 144f;
        // Icon tokens: L 144, Xl 158, Xxl 124, Xxxl 112. As with the sizes, more X letters do not
        // mean a larger value.
        iconL = Dp.constructor_impl(dp144);
        float dp158 = 158f;
        iconXl = Dp.constructor_impl(dp158);
        float dp112 = 112f;
        iconXxxl = Dp.constructor_impl(dp112);
        float dp124 = 124f;
        iconXxl = Dp.constructor_impl(dp124);
        float dp72 = 72f;
        // heightM is 72 and heightL is 80, while heightNone is 0.
        heightM = Dp.constructor_impl(dp72);
        float dp80 = 80f;
        heightL = Dp.constructor_impl(dp80);
        heightNone = Dp.constructor_impl(dp0);
        // spacingK and spacingL repeat the 72 and 80 of the heights and spacingM is 0, so the
        // spacing letters do not follow size order.
        spacingK = Dp.constructor_impl(dp72);
        spacingL = Dp.constructor_impl(dp80);
        spacingM = Dp.constructor_impl(dp0);
        float dp64 = 64f;
        // Widths: Xs 48, S 58, M 64, L 70, None 0; here the order does follow the suffix.
        widthM = Dp.constructor_impl(dp64);
        float dp70 = 70f;
        widthL = Dp.constructor_impl(dp70);
        widthXs = Dp.constructor_impl(dp48);
        float dp58 = 58f;
        widthS = Dp.constructor_impl(dp58);
        Dp.constructor_impl(dp36);
        Dp.constructor_impl(dp44);
        widthNone = Dp.constructor_impl(dp0);
        spacingXs = Dp.constructor_impl(dp0);
        // Body pairs: Xs 12/18, S 14/20, M 16/22, L 18/24. Each line height is 6 above its font
        // size.
        bodyXsFontSize = Dp.constructor_impl(dp12);
        bodyXsLineHeight = Dp.constructor_impl(dp18);
        Dp.constructor_impl(dp12);
        bodySFontSize = Dp.constructor_impl(dp14);
        bodySLineHeight = Dp.constructor_impl(dp20);
        Dp.constructor_impl(dp14);
        bodyMFontSize = Dp.constructor_impl(dp16);
        bodyMLineHeight = Dp.constructor_impl(dp22);
        Dp.constructor_impl(dp16);
        bodyLFontSize = Dp.constructor_impl(dp18);
        bodyLLineHeight = Dp.constructor_impl(dp24);
        Dp.constructor_impl(dp18);
        // Label M 16/22 and S 14/20 repeat body M and S exactly.
        labelMFontSize = Dp.constructor_impl(dp16);
        labelMLineHeight = Dp.constructor_impl(dp22);
        Dp.constructor_impl(dp16);
        labelSFontSize = Dp.constructor_impl(dp14);
        labelSLineHeight = Dp.constructor_impl(dp20);
        Dp.constructor_impl(dp14);
        // elevationM and displayOffset are both 0.
        elevationM = Dp.constructor_impl(dp0);
        displayOffset = Dp.constructor_impl(dp0);
        // Display pairs are M 24/32 and S 20/26. Title M and S below reuse these pairs, and
        // titleOffset is 0.
        displayMFontSize = Dp.constructor_impl(dp24);
        displayMLineHeight = Dp.constructor_impl(dp32);
        Dp.constructor_impl(dp24);
        displaySFontSize = Dp.constructor_impl(dp20);
        float dp26 = 26f;
        displaySLineHeight = Dp.constructor_impl(dp26);
        Dp.constructor_impl(dp20);
        titleMFontSize = Dp.constructor_impl(dp24);
        titleMLineHeight = Dp.constructor_impl(dp32);
        Dp.constructor_impl(dp24);
        titleSFontSize = Dp.constructor_impl(dp20);
        titleSLineHeight = Dp.constructor_impl(dp26);
        Dp.constructor_impl(dp20);
        titleOffset = Dp.constructor_impl(dp0);
        // Divider tokens: inset 20, thickness 1, spacing 30.
        dividerInset = Dp.constructor_impl(dp20);
        float dp1 = 1f;
        // dividerThickness is 1, the smallest nonzero value held by any field; only borderWidth
        // shares it.
        dividerThickness = Dp.constructor_impl(dp1);
        dividerSpacing = Dp.constructor_impl(dp30);
        Dp.constructor_impl(dp0);
        float dp100 = 100f;
        Dp.constructor_impl(dp100);
        Dp.constructor_impl(dp1);
        float dp2 = 2f;
        DpScale.create(dp2, dp2, dp0, dp0, dp1);
        Dp.constructor_impl(dp2);
        Dp.constructor_impl(-Dp.constructor_impl(dp2));
        Dp.constructor_impl(dp20);
        float dp5 = 5f;
        DpScale.create(dp5, dp1, dp12, dp18, dp16);
        Dp.constructor_impl(dp22);
        Dp.constructor_impl(dp20);
        Dp.constructor_impl(220f);
        DpScale.create(280f, dp0, dp16, dp22, dp5);
        float dp10 = 10f;
        DpScale.create(dp10, dp20, dp24, dp5, dp10);
        float dp15 = 15f;
        Dp.constructor_impl(dp15);
        Dp.constructor_impl(dp20);
        Dp.constructor_impl(dp30);
        Dp.constructor_impl(dp40);
        float dp60 = 60f;
        DpScale.create(dp60, dp100, dp0, dp1, dp2);
        float dp3 = 3f;
        Dp.constructor_impl(dp3);
        float dp4 = 4f;
        DpScale.create(dp4, dp0, dp1, dp2, dp3);
        DpScale.create(dp4, dp5, dp10, dp15, dp20);
        DpScale.create(dp30, dp40, dp60, dp100, dp0);
        DpScale.create(dp100, dp24, dp36, dp2, dp0);
        Dp.constructor_impl(dp0);
        Dp.constructor_impl(dp0);
        Dp.constructor_impl(dp10);
        Dp.constructor_impl(dp5);
        DpScale.create(dp10, dp15, dp20, dp30, dp40);
        Dp.constructor_impl(dp60);
        Dp.constructor_impl(dp100);
        Dp.constructor_impl(dp0);
        Dp.constructor_impl(dp1);
        // progress is 2; it is the value getProgress returns.
        progress = Dp.constructor_impl(dp2);
        DpScale.create(dp3, dp4, dp12, dp14, dp16);
        DpScale.create(dp18, dp20, dp24, dp28, dp32);
        Dp.constructor_impl(dp36);
        Dp.constructor_impl(dp40);
        Dp.constructor_impl(dp48);
        DpScale.create(56f, dp64, dp72, dp80, dp112);
        DpScale.create(dp144, dp0, dp18, dp20, dp22);
        DpScale.create(dp24, dp26, dp28, dp30, dp32);
        Dp.constructor_impl(34f);
        Dp.constructor_impl(dp36);
        Dp.constructor_impl(dp38);
        Dp.constructor_impl(dp40);
        Dp.constructor_impl(42f);
        Dp.constructor_impl(dp44);
        Dp.constructor_impl(46f);
        Dp.constructor_impl(dp48);
        Dp.constructor_impl(dp52);
        Dp.constructor_impl(dp58);
        Dp.constructor_impl(62f);
        Dp.constructor_impl(dp70);
        Dp.constructor_impl(dp80);
        Dp.constructor_impl(88f);
        Dp.constructor_impl(dp124);
        Dp.constructor_impl(dp158);
        Dp.constructor_impl(dp0);
        // borderWidth is 1, the same as dividerThickness.
        borderWidth = Dp.constructor_impl(dp1);
        Dp.constructor_impl(dp5);
        Dp.constructor_impl(321f);
        Dp.constructor_impl(768f);
        Dp.constructor_impl(1024f);
        Dp.constructor_impl(1440f);
    }

    /**
     * The instance getters read the static fields, so every call returns the same value whichever
     * instance is used.
     */
    public float getRadiusS() { return radiusS; }

    public float getRadiusL() { return radiusL; }

    public float getSpacingXs() { return spacingXs; }

    public float getElevationM() { return elevationM; }

    public float getIconXl() { return iconXl; }

    public float getIconL() { return iconL; }

    public float getIconXxl() { return iconXxl; }

    public float getIconXxxl() { return iconXxxl; }

    public float getHeightL() { return heightL; }

    public float getHeightM() { return heightM; }

    public float getSizeXl() { return sizeXl; }

    public float getSizeXxl() { return sizeXxl; }

    public float getSizeXxxl() { return sizeXxxl; }

    public float getSizeXxs() { return sizeXxs; }

    public float getSizeXxm() { return sizeXxm; }

    public float getSizeS() { return sizeS; }

    public float getSpacingXxs() { return spacingXxs; }

    /**
     * Unlike the getters around them, these three are static, so callers use the class directly
     * rather than INSTANCE.
     */
    public static float getSpacingK() { return spacingK; }

    public static float getSpacingL() { return spacingL; }

    public static float getSpacingM() { return spacingM; }

    public float getWidthM() { return widthM; }

    public float getWidthL() { return widthL; }

    public float getWidthXs() { return widthXs; }

    public float getWidthS() { return widthS; }

    @Override
    public float getProgress() { return progress; }
}
