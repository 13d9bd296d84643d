/*
 * Binds one action to a type code. When invoked with three Compose arguments, it feeds them to one
 * of three composable helpers. The meaning of the first argument depends on the code: a Modifier
 * for 0, a ColumnScope for 1 and a RowScope otherwise. The second argument is always cast to
 * Composer, and the third is unboxed to an int and passed on.
 */
package com.prirador.live.util.extensions;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.bookmarks.BookmarksScreenKt;

import mi.a_2;
import mi.q;

import ui.common.compose.SmallTopBarKt;

public final class ScopedComposable implements q {
    public final int type;
    public final a_2 action;

    public ScopedComposable(int i, a_2 action) {
        this.type = i;
        this.action = action;
    }

    @Override // mi.q
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Each branch unboxes the third argument, so a null there throws NullPointerException.
        // Codes above 1, and negative codes, all reach the top-bar icon button.
        switch (this.type) {
            case 0:
                return ComposeExtensionsKt.clickableWithoutRippleComposable(this.action, (Modifier) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return BookmarksScreenKt.NotLoggedInColumn((ColumnScope) obj, this.action, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return SmallTopBarKt.rowIconButton(this.action, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }

}
