/*
 * Renders the bookmark button's icon as a Compose content lambda. The bookmarked flag picks both
 * the active or inactive drawable and the matching unbookmark or bookmark content description. The
 * stored tint colours the Icon, and the composer and change flags arrive as the two invoke
 * arguments.
 */
package app.bookmark;

import androidx.compose.material.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import com.prirador.live.R;

import helpers.MiscHelpers;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class BookmarkButtonContent implements Function2 {
    public final boolean bookmarked;
    public final long tint;

    public BookmarkButtonContent(boolean z, long j) {
        this.bookmarked = z;
        this.tint = j;
    }

    @Override // zh.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // When the low two bits of the flags equal 2, nothing changed and nothing forces a run, so
        // the body is skipped and skipToGroupEnd keeps the earlier output.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1124984962, intValue, -1, "com.prirador.live.ui.news.ui.compose.BookmarkButton.<anonymous> (BookmarkButton.kt:57)");
            }
            boolean z = this.bookmarked;
            // Each bookmarked state gets its own group key, so switching state replaces the
            // painter lookup instead of reusing the other state's slot.
            composer.startReplaceGroup(z ? -1221208259 : -1221206147);
            Painter painterResource = PainterResources_androidKt.painterResource(z ? R.drawable.ic_article_bookmark_active : R.drawable.ic_article_bookmark_inactive, composer, 6);
            composer.endReplaceGroup();
            String stringResourceGroup = MiscHelpers.stringResourceGroup(composer, z ? 797458205 : 797562303, z ? R.string.content_description_unbookmark_button : R.string.content_description_bookmark_button, composer, 6);
            // The trailing 4 marks the modifier argument as defaulted, so the null passed here is
            // not used as the modifier.
            IconKt.Icon_ww6aTOc(painterResource, stringResourceGroup, (Modifier) null, this.tint, composer, Painter.$stable, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
