/*
 * Combines an int value and a long color with a type code. When invoked with three arguments, it
 * renders either animation content or an annotated-text icon. Code 0 reads the first argument as a
 * Modifier and calls AnimationsKt.animationContent. Any other code reads it as a String and calls
 * AnnotatedTextViewKt.drawIconContent.
 */
package com.prirador.shared.utils.animations.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import mi.q;

import ui.common.compose.AnnotatedTextViewKt;

public final class AnimationComposable implements q {
    public final int type;
    public final int value;
    public final long color;

    /**
     * The type code is the last constructor argument but is stored first. The value and color go
     * unchanged to whichever helper runs.
     */
    public AnimationComposable(int value, long color, int type) {
        this.type = type;
        this.value = value;
        this.color = color;
    }

    @Override // mi.q
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.type) {
            case 0:
                Modifier modifier = (Modifier) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                return AnimationsKt.animationContent(this.value, this.color, modifier, composer, intValue);
            default:
                String str = (String) obj;
                Composer composer2 = (Composer) obj2;
                // Both branches unbox the third argument, so a null there throws
                // NullPointerException.
                int intValue2 = ((Integer) obj3).intValue();
                return AnnotatedTextViewKt.drawIconContent(this.value, this.color, str, composer2, intValue2);
        }
    }

}
