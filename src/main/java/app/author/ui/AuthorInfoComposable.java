/*
 * Re-invokes AuthorPageIntro with the twelve captured arguments whenever Compose calls this object
 * as a two-argument function with a Composer and an int. All inputs, including the two
 * changed-flag words, are fixed at construction, so each invocation repeats the same call with the
 * same values and a fresh Composer.
 */
package app.author.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.prirador.live.data.models.content.SocialMediaLinks;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import functions.VoidAction;
import lang.Unit;

public final class AuthorInfoComposable implements Function2 {
    public final String name;
    public final Object image;
    public final String role;
    public final String bio;
    public final SocialMediaLinks socialLinks;
    public final boolean expanded;
    public final Modifier modifier;
    public final VoidAction onToggle;
    public final Function1 onSelect;
    public final Function1 onLink;
    public final Function1 onShare;
    public final Function2 onSocialClick;
    /**
     * Second word of changed flags, kept apart from changedFlags because AuthorPageIntro takes its
     * changed bits split across two ints.
     */
    public final int changedFlags;
    public final int changedFlags2;

    public AuthorInfoComposable(String name, Object image, String role, String bio, SocialMediaLinks socialLinks, boolean expanded, Modifier modifier, VoidAction onToggle, Function1 onSelect, Function1 onLink, Function1 onShare, Function2 onSocialClick, int changedFlags, int changedFlags2) {
        this.name = name;
        this.image = image;
        this.role = role;
        this.bio = bio;
        this.socialLinks = socialLinks;
        this.expanded = expanded;
        this.modifier = modifier;
        this.onToggle = onToggle;
        this.onSelect = onSelect;
        this.onLink = onLink;
        this.onShare = onShare;
        this.onSocialClick = onSocialClick;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 is forced on in the first flag word before normalizing it with updateChangedFlags;
        // the second word is normalized without that bit, e.g. changedFlags 6 becomes 7 before the
        // call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        // The Composer passed to invoke is forwarded with the recomputed flags, so the intro is
        // redrawn in whatever composition is invoking this object.
        AuthorPageIntroKt.AuthorPageIntro(this.name, this.image, this.role, this.bio, this.socialLinks, this.expanded, this.modifier, this.onToggle, this.onSelect, this.onLink, this.onShare, this.onSocialClick, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
