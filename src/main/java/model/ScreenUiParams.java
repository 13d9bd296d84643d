/*
 * Immutable value holding screen layout inputs: two device and orientation flags plus three Dp
 * measurements stored as floats. Equality, hashing and text output treat the floats as Dp values
 * through Dp's helpers, so instances with the same five fields are equal and hash alike.
 */
package model;

import androidx.compose.material.c1_2;
import androidx.compose.ui.unit.Dp;

import com.google.android.gms.internal.ads.s30;

import helpers.ComposeNodeHelper;

public final class ScreenUiParams {
    public final boolean isTablet;
    public final boolean isLandscape;
    public final float maxWidth;
    public final float topPadding;
    public final float horizontalPadding;

    /**
     * Argument order differs from field order: the three Dp floats come first, then isTablet and
     * isLandscape.
     */
    public ScreenUiParams(float maxWidth, float topPadding, float horizontalPadding, boolean isTablet, boolean isLandscape) {
        this.isTablet = isTablet;
        this.isLandscape = isLandscape;
        this.maxWidth = maxWidth;
        this.topPadding = topPadding;
        this.horizontalPadding = horizontalPadding;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScreenUiParams)) {
            return false;
        }
        ScreenUiParams screenUiParams = (ScreenUiParams) obj;
        // The booleans are compared first; the float fields are compared through Dp.equals_impl0
        // instead of ==.
        return this.isTablet == screenUiParams.isTablet && this.isLandscape == screenUiParams.isLandscape && Dp.equals_impl0(this.maxWidth, screenUiParams.maxWidth) && Dp.equals_impl0(this.topPadding, screenUiParams.topPadding) && Dp.equals_impl0(this.horizontalPadding, screenUiParams.horizontalPadding);
    }

    @Override
    public final int hashCode() {
        // All five fields that equals compares feed into the hash, isTablet first and
        // horizontalPadding last, which keeps equals and hashCode consistent.
        return Dp.hashCode_impl(this.horizontalPadding) + androidx.compose.animation.c.a(this.topPadding, androidx.compose.animation.c.a(this.maxWidth, ComposeNodeHelper.combineHash(Boolean.hashCode(this.isTablet) * 31, 31, this.isLandscape), 31), 31);
    }

    @Override
    public final String toString() {
        // The three Dp values are formatted with Dp.toString_impl up front. The text lists
        // isTablet, isLandscape, maxWidth, topPadding and horizontalPadding in that order, inside
        // ScreenUiParams(...).
        String maxWidthText = Dp.toString_impl(this.maxWidth);
        String topPaddingText = Dp.toString_impl(this.topPadding);
        String horizontalPaddingText = Dp.toString_impl(this.horizontalPadding);
        StringBuilder sbStringBuilder = new StringBuilder("ScreenUiParams(isTablet=");
        sbStringBuilder.append(this.isTablet);
        sbStringBuilder.append(", isLandscape=");
        sbStringBuilder.append(this.isLandscape);
        sbStringBuilder.append(", maxWidth=");
        c1_2.D(sbStringBuilder, maxWidthText, ", topPadding=", topPaddingText, ", horizontalPadding=");
        return s30.o(sbStringBuilder, horizontalPaddingText, ")");
    }
}
