/*
 * Resolves a tap on annotated text into one action. invoke receives the tapped character offset
 * and looks for a "clickableAreaTag" annotation there. It turns the annotation's item into a
 * LinkType and, by ordinal, finds the link tag at that offset in the shared range map. It then
 * routes that tag to the article, internal-link or URL callback, the external browser, or an email
 * intent. Cases 0 to 3 act only while a boolean flag shared through AnnotatedTextViewKt is clear,
 * then set it and post a task 500 ms later on the main thread. Taps with no annotation, or no link
 * tag found, fall through to onTextClick.
 */
package ui.common.compose;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;

import androidx.compose.ui.text.AnnotatedString;
import androidx.core.content.ContextCompat;

import com.prirador.live.data.models.helpscout.HtmlMetaTagVO;
import com.prirador.live.util.extensions.StringExtensionsKt;
import com.prirador.live.util.helper.InternalLinkHelper;
import com.prirador.shared.utils.extensions.ViewExtensionsKt;

import java.util.LinkedHashMap;
import java.util.regex.Matcher;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import model.LinkType;
import timber.log.Timber;

/**
 * Acts as a one-argument function whose argument must be a boxed Integer offset; any other type
 * makes the cast in invoke throw ClassCastException.
 */
public final class ClickableTextHandler implements Function1 {
    /**
     * Both the annotation lookup on this text and the linkRanges lookup use the same tapped
     * offset.
     */
    public final AnnotatedString text;
    /**
     * Fallback run when the tap hits no annotation, or when the chosen branch finds no link tag.
     */
    public final Function0 onTextClick;
    public final Function1 onArticleClick;
    public final Function1 onInternalLinkClick;
    public final Function1 onUrlClick;
    /**
     * Used to open the external browser and to start the email activity.
     */
    public final Context context;

    public ClickableTextHandler(AnnotatedString text, Function0 onTextClick, Function1 onArticleClick,
            Function1 onInternalLinkClick, Function1 onUrlClick, Context context) {
        this.text = text;
        this.onTextClick = onTextClick;
        this.onArticleClick = onArticleClick;
        this.onInternalLinkClick = onInternalLinkClick;
        this.onUrlClick = onUrlClick;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        Function1 onUrlClick = this.onUrlClick;
        // Unboxes the tapped offset; a null argument throws here.
        int offset = (Integer) obj;
        LinkedHashMap linkRanges = AnnotatedTextViewKt.linkRanges;
        // Searches only the zero-width span at the offset and keeps the first matching annotation;
        // with none, range is null and the tap goes to onTextClick.
        AnnotatedString.Range range = (AnnotatedString.Range) CollectionsKt.firstOrNull(
                this.text.getStringAnnotations("clickableAreaTag", offset, offset));
        Unit unit = Unit.INSTANCE;
        if (range != null) {
            // The annotation item must be the exact name of a LinkType constant, otherwise valueOf
            // throws IllegalArgumentException and no callback runs.
            int ordinal = LinkType.valueOf((String) range.getItem()).ordinal();
            // Stays null when a branch finds no link tag, which sends the tap on to onTextClick
            // after the switch.
            Object handled = null;
            switch (ordinal) {
                case 0: {
                    HtmlMetaTagVO linkTag = AnnotatedTextViewKt.findLinkAt(offset, linkRanges);
                    if (linkTag != null) {
                        // Each digit the loop yields is put in front of those already collected;
                        // if the first character tested is not a digit, the body never runs and an
                        // empty id is passed to onArticleClick.
                        String articleId = "";
                        // collect the digits right in front of ".html"
                        for (String prefix = linkTag.getTag().substring(0,
                                ok.p_2.o0(linkTag.getTag(), ".html", 0, false, 6)); Character.isDigit(
                                ok.p_2.r0(prefix)); prefix = androidx.compose.material.c1_2.j(1, 0, prefix)) {
                            articleId = ok.p_2.r0(prefix) + articleId;
                        }
                        // Only one tap is acted on while the shared flag is set; taps in that
                        // window still count as handled, so onTextClick does not run for them
                        // either.
                        if (!AnnotatedTextViewKt.debugEnabled) {
                            AnnotatedTextViewKt.debugEnabled = true;
                            onArticleClick.invoke(articleId);
                            // Schedules a task 500 ms later on the main thread, after the callback
                            // has already run.
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(new com.google.firebase.crashlytics.internal.concurrency.c(1), 500L);
                        }
                        handled = unit;
                    }
                    break;
                }
                case 1: {
                    HtmlMetaTagVO linkTag = AnnotatedTextViewKt.findLinkAt(offset, linkRanges);
                    if (linkTag != null) {
                        // The last element of the list C0 builds from the parsed anchor URL and
                        // "/" becomes the id; an empty list gives null from lastOrNull, which
                        // skips the callback but still counts as handled.
                        String lastSegment = (String) CollectionsKt.lastOrNull(ok.p_2.C0(
                                InternalLinkHelper.INSTANCE.parseAnchorUrl(linkTag.getTag()), new String[]{"/"}, 6));
                        if (lastSegment != null && !AnnotatedTextViewKt.debugEnabled) {
                            AnnotatedTextViewKt.debugEnabled = true;
                            onInternalLinkClick.invoke(lastSegment);
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(new com.google.firebase.crashlytics.internal.concurrency.c(2), 500L);
                        }
                        handled = unit;
                    }
                    break;
                }
                case 2: {
                    HtmlMetaTagVO linkTag = AnnotatedTextViewKt.findLinkAt(offset, linkRanges);
                    if (linkTag != null) {
                        try {
                            int urlStart = ok.p_2.o0(linkTag.getTag(), "http", 0, false, 6);
                            int quoteIndex = StringExtensionsKt.ordinalIndexOf(linkTag.getTag(), "\"", 2);
                            // urlEnd falls back to the tag's last index when quoteIndex is -1,
                            // beyond the last index, or not after urlStart; e.g. a 40-character
                            // tag with quoteIndex -1 gives urlEnd 39, so substring drops the final
                            // character.
                            int urlEnd = quoteIndex > linkTag.getTag().length() - 1 || quoteIndex == -1
                                    || quoteIndex <= urlStart ? linkTag.getTag().length() - 1 : quoteIndex;
                            // An exception here, such as a negative or too-large start, is caught
                            // below and only logged; the tap still counts as handled.
                            String linkUrl = linkTag.getTag().substring(urlStart, urlEnd);
                            if (!AnnotatedTextViewKt.debugEnabled) {
                                AnnotatedTextViewKt.debugEnabled = true;
                                onUrlClick.invoke(linkUrl);
                                new Handler(Looper.getMainLooper()).postDelayed(
                                        new com.google.firebase.crashlytics.internal.concurrency.c(4), 500L);
                            }
                        } catch (Throwable th) {
                            Timber.Forest.e("Can't find url for link in tag: " + linkTag);
                        }
                        handled = unit;
                    }
                    break;
                }
                case 3: {
                    HtmlMetaTagVO linkTag = AnnotatedTextViewKt.findLinkAt(offset, linkRanges);
                    if (linkTag != null) {
                        // Only the first WEB_URL match is opened; with no match webUrl stays null
                        // and no browser opens, yet the tap is still handled.
                        Matcher matcher = Patterns.WEB_URL.matcher(linkTag.getTag());
                        String webUrl = null;
                        if (matcher.find()) {
                            webUrl = matcher.group();
                        }
                        if (webUrl != null && !AnnotatedTextViewKt.debugEnabled) {
                            AnnotatedTextViewKt.debugEnabled = true;
                            ViewExtensionsKt.openExternalBrowser(context, webUrl);
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(new com.google.firebase.crashlytics.internal.concurrency.c(3), 500L);
                        }
                        handled = unit;
                    }
                    break;
                }
                case 4: {
                    HtmlMetaTagVO linkTag = AnnotatedTextViewKt.findLinkAt(offset, linkRanges);
                    if (linkTag != null) {
                        try {
                            Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(linkTag.getTag());
                            // Stays empty when no address matches, and the intent is then still
                            // sent with an empty recipient.
                            String email = "";
                            // the last address found in the tag wins
                            while (matcher.find()) {
                                email = matcher.group();
                            }
                            // SENDTO with a bare mailto: URI restricts handlers to email apps, and
                            // the address travels in EXTRA_EMAIL as a one-element array; this
                            // branch neither checks nor sets the shared flag.
                            Intent intent = new Intent("android.intent.action.SENDTO");
                            intent.setData(Uri.parse("mailto:"));
                            intent.putExtra("android.intent.extra.EMAIL", new String[]{email});
                            // With no activity to handle the intent this throws, and the catch
                            // below turns that into a log line.
                            ContextCompat.startActivity(context, intent, null);
                        } catch (Throwable th) {
                            Timber.Forest.e("Can't find url for link in tag: " + linkTag);
                        }
                        handled = unit;
                    }
                    break;
                }
                // Ordinals past 4 are only logged; the tap is marked handled so onTextClick is
                // skipped.
                default:
                    Timber.Forest.e("Couldn't create link for " + range.getItem()
                            + " - couldn't find a matching pattern.");
                    handled = unit;
                    break;
            }
            if (handled != null) {
                return unit;
            }
        }
        // Reached when no annotation matched or the chosen branch found no link tag at the offset.
        onTextClick.invoke();
        return unit;
    }
}
