/*
 * Restart block for BookmarkButton.ShowBookmarkButton: it keeps every argument of one call so the
 * composition can run that call again with a fresh composer.
 */
package app.bookmark;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class BookmarkButtonWrapper implements Function2 {
    public final boolean bookmarked;
    public final float elevation;
    public final long color;
    public final float size;
    public final int iconRes;
    public final zh.a_2 onClick;
    /**
     * Change flags from the original call, reused on every rerun.
     */
    public final int changedFlags;
    public final int extraFlags;

    public BookmarkButtonWrapper(boolean z, float f, long j, float f2, int i, zh.a_2 onClick, int i2, int i3) {
        this.bookmarked = z;
        this.elevation = f;
        this.color = j;
        this.size = f2;
        this.iconRes = i;
        this.onClick = onClick;
        this.changedFlags = i2;
        this.extraFlags = i3;
    }

    @Override // zh.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Setting bit 0 of the stored flags makes the rerun execute its body instead of skipping
        // on unchanged arguments.
        BookmarkButton.ShowBookmarkButton(this.bookmarked, this.elevation, this.color, this.size, this.iconRes, this.onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.extraFlags);
        return Unit.INSTANCE;
    }
}
