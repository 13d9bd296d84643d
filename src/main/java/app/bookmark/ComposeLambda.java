/*
 * Three composables share this class for their restart blocks, and the variant set by the chosen
 * constructor decides whether invoke reruns TeaserOpener, TeaserOpenerContent or
 * DetailImageContent. The constructors store their arguments in one set of loosely typed fields,
 * and invoke casts each field back to the type its constructor put there, so a field's meaning
 * depends on the variant. Each rerun passes the stored change flags with bit 0 set, which forces
 * the composable body to run.
 */
package app.bookmark;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.article.detail.ArticleDetailState;

import kotlin.Unit;

import ui.detail.DetailImageKt;

import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    /**
     * Fixed per constructor and never changed later: 0 for the all-string form, 1 for the painter
     * form, 2 for the article detail form.
     */
    public final int variant;
    public final String title;
    public final String subtitle;
    public final String summary;
    /**
     * Holds a string in variants 0 and 1 but the ArticleDetailState in variant 2.
     */
    public final Object iconRes;
    public final Object icon;
    /**
     * A string in variant 0, a Modifier in variant 1 and the zh.q argument in variant 2.
     */
    public final Object modifier;
    public final boolean enabled;
    public final jh.d_2 onClick;
    public final jh.d_2 onLongClick;
    /**
     * An Integer in variants 0 and 1, a zh.l callback in variant 2.
     */
    public final Object extra;
    public final int changedFlags;

    public ComposeLambda(String title, String subtitle, String summary, String iconRes, String icon, String modifier, boolean enabled, zh.l onClick, zh.l onLongClick, Integer extra, int changedFlags) {
        this.variant = 0;
        this.title = title;
        this.subtitle = subtitle;
        this.summary = summary;
        this.iconRes = iconRes;
        this.icon = icon;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.extra = extra;
        this.changedFlags = changedFlags;
    }

    public ComposeLambda(String str, String str2, String str3, String str4, z.i painter, boolean z, Modifier modifier, zh.a_2 onClickAction, zh.a_2 onLongClickAction, Integer num, int i) {
        this.variant = 1;
        this.title = str;
        this.subtitle = str2;
        this.summary = str3;
        this.iconRes = str4;
        this.icon = painter;
        this.enabled = z;
        this.modifier = modifier;
        this.onClick = onClickAction;
        this.onLongClick = onLongClickAction;
        this.extra = num;
        this.changedFlags = i;
    }

    /**
     * Variant 2 shifts its arguments: the state lands in iconRes, the Modifier in icon, the zh.q
     * value in modifier and the third zh.l in extra, matching the casts in the default branch of
     * invoke.
     */
    public ComposeLambda(String str, String str2, String str3, boolean z, ArticleDetailState articleDetailState, Modifier modifier, zh.q function3, zh.l function1, zh.l function12, zh.l function13, int i) {
        this.variant = 2;
        this.title = str;
        this.subtitle = str2;
        this.summary = str3;
        this.enabled = z;
        this.iconRes = articleDetailState;
        this.icon = modifier;
        this.modifier = function3;
        this.onClick = function1;
        this.onLongClick = function12;
        this.extra = function13;
        this.changedFlags = i;
    }

    @Override // zh.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                TeaserOpenerKt.TeaserOpener((String) this.title, (String) this.subtitle, (String) this.summary, (String) this.iconRes, (String) this.icon, (String) this.modifier, this.enabled, (zh.l) this.onClick, (zh.l) this.onLongClick, (Integer) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                break;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                TeaserOpenerKt.TeaserOpenerContent((String) this.title, (String) this.subtitle, (String) this.summary, (String) this.iconRes, (z.i) this.icon, this.enabled, (Modifier) this.modifier, (zh.a_2) this.onClick, (zh.a_2) this.onLongClick, (Integer) this.extra, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                break;
            // Only the third constructor sets a variant other than 0 or 1, so this branch always
            // reruns DetailImageContent.
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                DetailImageKt.DetailImageContent((String) this.title, (String) this.subtitle, (String) this.summary, this.enabled, (ArticleDetailState) this.iconRes, (Modifier) this.icon, (zh.q) this.modifier, (zh.l) this.onClick, (zh.l) this.onLongClick, (zh.l) this.extra, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
