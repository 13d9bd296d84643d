/*
 * No-argument action that reports one of an author's social links to a callback. On each
 * invocation, kind picks which getter of links to read and which SocialMediaType to pair with it.
 * The callback receives the link string and that type. The captured fields never change, so
 * repeated invocations send the same pair.
 */
package app.author.ui;

import com.prirador.live.data.models.content.SocialMediaLinks;
import com.prirador.live.data.models.content.SocialMediaType;

import kotlin.jvm.functions.Function2;
import functions.VoidAction;
import lang.Unit;

public final class SocialLinkAction implements VoidAction {
    /**
     * Values 0 to 6 select email, Facebook, LinkedIn, Twitter, Xing, Instagram and website in that
     * order. Any other value selects YouTube.
     */
    public final int kind;
    public final Function2 onResult;
    public final SocialMediaLinks links;

    /**
     * The argument order (callback, links, kind) differs from the field order; callers must pass
     * kind last.
     */
    public SocialLinkAction(Function2 onResult, SocialMediaLinks links, int kind) {
        this.kind = kind;
        this.onResult = onResult;
        this.links = links;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Function2 callback = this.onResult;
                // The getter's result is passed on unchanged, whatever it is; this method makes no
                // check before calling back.
                String email = this.links.getEmail();
                SocialMediaType type = SocialMediaType.EMAIL;
                callback.invoke(email, type);
                return Unit.INSTANCE;
            }
            case 1: {
                Function2 callback = this.onResult;
                String facebook = this.links.getFacebook();
                SocialMediaType type = SocialMediaType.FACEBOOK;
                callback.invoke(facebook, type);
                return Unit.INSTANCE;
            }
            case 2: {
                Function2 callback = this.onResult;
                String linkedIn = this.links.getLinkedIn();
                SocialMediaType type = SocialMediaType.LINKEDIN;
                callback.invoke(linkedIn, type);
                return Unit.INSTANCE;
            }
            case 3: {
                Function2 callback = this.onResult;
                String twitter = this.links.getTwitter();
                SocialMediaType type = SocialMediaType.TWITTER;
                callback.invoke(twitter, type);
                return Unit.INSTANCE;
            }
            case 4: {
                Function2 callback = this.onResult;
                String xing = this.links.getXing();
                SocialMediaType type = SocialMediaType.XING;
                callback.invoke(xing, type);
                return Unit.INSTANCE;
            }
            case 5: {
                Function2 callback = this.onResult;
                String instagram = this.links.getInstagram();
                SocialMediaType type = SocialMediaType.INSTAGRAM;
                callback.invoke(instagram, type);
                return Unit.INSTANCE;
            }
            case 6: {
                Function2 callback = this.onResult;
                String website = this.links.getWebsite();
                SocialMediaType type = SocialMediaType.WEBSITE;
                callback.invoke(website, type);
                return Unit.INSTANCE;
            }
            // Negative values and anything above 6 also land here, e.g. kind 7 or -1 both report
            // the YouTube link.
            default: {
                Function2 callback = this.onResult;
                String youtube = this.links.getYoutube();
                SocialMediaType type = SocialMediaType.YOUTUBE;
                callback.invoke(youtube, type);
                return Unit.INSTANCE;
            }
        }
    }
}
