/*
 * Turns an HTML-like markup string into styled, clickable text for an AppCompatTextView. Each
 * setText call sends the markup to parseHtmlToSpannable. That method rewrites entities, line
 * breaks and lists. It then masks each opening tag and its first matching closing tag with
 * underscores, storing the tag's start and end offsets in an HtmlMetaTagVO. Once escaped brackets
 * are decoded and underscores are stripped, every stored offset is shifted to match. The apply and
 * create helpers then turn each tag into typeface, size, list, image or clickable spans. All link
 * spans share the linkClickInProgress flag, which blocks further clicks for 500 ms.
 */
package com.prirador.live.ui.article.ui.elements

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.BulletSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.Patterns
import android.util.Range
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.HtmlMetaTagVO
import com.prirador.live.util.extensions.dpToPx
import com.prirador.live.util.extensions.insertStringAt
import com.prirador.live.util.extensions.ordinalIndexOf
import com.prirador.live.util.helper.InternalLinkHelper
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.utils.extensions.openExternalBrowser
import java.util.Locale
import util.LinkType
import prilelin.NumberMarginSpan
import org.koin.core.component.KoinComponent
import app.detail.CustomTypefaceSpan
import timber.log.Timber

/**
 * DetailTextView parses this html markup
 * from the api and renders it correctly.
 *
 * Supported tags:
 * <h1> headline text </h1>
 * <h2> subheadline text </h2>
 * <svg> link icon </svg>
 * <bi> bold italic text </bi>
 * <b>  bold text </b>
 * <i>  italic text </i>
 * <br/> line break
 * <a href="HTTP-LINK-HERE">
 */
class DetailTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle), KoinComponent {

    // Listener callbacks
    var onArticleLinkClickListener: ((String) -> Unit)? = null
    /**
     * Receives the last path segment of a topic page link's anchor URL, as cut out by
     * createTopicPageLinkSpan.
     */
    var onTopicPageLinkClickListener: ((String) -> Unit)? = null
    /**
     * Receives the URL text that createWebLinkSpan cuts from an in-app browser link, running from
     * "http" up to the tag's second double quote.
     */
    var onWebLinkClickListener: ((String) -> Unit)? = null

    // Track whether a link click is in progress
    private var linkClickInProgress = false

    // Keep track of the original text for potential restoration
    private var lastText: CharSequence? = null

    init {
        // Horizontal padding uses the full default gap and vertical padding half of it;
        // applySubheadlineStyle replaces these values whenever an h2 tag is styled.
        setPadding(
            resources.getDimensionPixelSize(R.dimen.default_gap),
            resources.getDimensionPixelSize(R.dimen.default_gap_half),
            resources.getDimensionPixelSize(R.dimen.default_gap),
            resources.getDimensionPixelSize(R.dimen.default_gap_half)
        )
        movementMethod = LinkMovementMethod.getInstance()
        // Adds 5 dp, converted to pixels for the current display, between lines while keeping the
        // line-height multiplier at 1.
        setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5F, resources.displayMetrics), 1F)

        // Text is made selectable on Android P and newer, and on older releases only when the
        // manufacturer is not samsung; on older samsung devices it stays non-selectable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (Build.MANUFACTURER.lowercase(Locale.ROOT) != "samsung") {
                setTextIsSelectable(true)
                // setTextIsSelectable installs its own movement method, so LinkMovementMethod is
                // set again afterwards to keep clickable spans responding to taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
        } else {
            setTextIsSelectable(true)
            movementMethod = LinkMovementMethod.getInstance()
        }

        // With state saving turned off for this view and from its parent, the view keeps no saved
        // state, so its content comes only from explicit setText calls.
        isSaveEnabled = false
        isSaveFromParentEnabled = false
    }

    /**
     * Create clickable span for an e-mail address in tag
     */
    private fun createEmailLinkSpan(
        htmlMetaTag: HtmlMetaTagVO
    ): ClickableSpan {
        return try {
            var url: String = ""
            val pattern = Patterns.EMAIL_ADDRESS
            // The loop keeps overwriting url, so when the tag holds several addresses the last
            // match wins; with no match url stays empty.
            val matcher = pattern.matcher(htmlMetaTag.tag)
            while (matcher.find()) {
                url = matcher.group()
            }
            object : ClickableSpan() {
                override fun onClick(p0: View) {
                    val intent = Intent(
                        Intent.ACTION_SENDTO
                    )
                    val data = Uri.parse("mailto:") // Only email apps should handle this

                    intent.setData(data)
                    // EXTRA_EMAIL takes a String array of recipients, so the single address is
                    // wrapped in a one-element array.
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(url))

                    try {
                        ContextCompat.startActivity(context, intent, null)
                    } catch (e: ActivityNotFoundException) {
                        // No email app is installed; the click is ignored.
                    }
                }
            }
        } catch (exception: Throwable) {
            // Any exception while building the span falls back to a BrokenLinkSpan that only logs
            // when clicked.
            run {
                Timber.e("Can't find url for link in tag: $htmlMetaTag")
                return BrokenLinkSpan()
            }
        }
    }

    /**
     *  Create clickable span for TopicPageLink in tag
     */
    private fun createTopicPageLinkSpan(
        htmlMetaTag: HtmlMetaTagVO
    ): ClickableSpan? {
        // For an anchor URL such as "/topics/markets", splitting on "/" and taking the last piece
        // gives "markets"; an anchor ending in a slash gives an empty string.
        val anchorUrl: String = InternalLinkHelper.parseAnchorUrl(htmlMetaTag.tag)
        val pathSegments: List<String> = anchorUrl.split("/")
        val topicUrl: String? = pathSegments.lastOrNull()

        if(topicUrl!=null){
            // Create a ClickableSpan that triggers the listener
            return TopicPageLinkSpan(this, topicUrl)
        }else{
            return null
        }

    }

    /**
     * Function to extract web URL using Patterns
     */
    private fun extractWebUrl(input: String): String? {
        // Returns the first substring the platform WEB_URL pattern finds anywhere in the whole
        // tag, or null when find() fails.
        return Patterns.WEB_URL.matcher(input).takeIf { it.find() }?.group()
    }

    /**
     * Build the closing tag
     */
    private fun buildClosingTag(tag: String): String {
        // Only the tag name matters. For <a href="x">, the first space-separated word is "<a",
        // which gets ">" appended and becomes "</a>"; <b> stays whole and becomes "</b>".
        val firstWord: String = tag
            .split(" ")
            .first()

        val closingString: String = if (firstWord.last().toString() != ">") {
            "$firstWord>"
        } else {
            firstWord
        }
        // Dropping the leading "<" and prefixing "</" turns "<olli>" into "</olli>".
        return "</" + closingString.substring(1, closingString.length)
    }

    /**
     * Function to merge <i><b> and </b></i> into a single tag
     */
    private fun mergeBoldItalicTags(html: String): String {
        // Only directly adjacent pairs are merged. Both nesting orders collapse to one <bi> tag,
        // which parseHtmlToSpannable styles through applyBoldItalicStyle.
        return html
            .replace("<b><i>", "<bi>")
            .replace("</b></i>", "</bi>")
            .replace("<i><b>", "<bi>")
            .replace("</i></b>", "</bi>")
    }

    /**
     * Function to replace <br/> with a line break
     */
    private fun replaceLineBreaks(html: String): String {
        // Each <br/> becomes a newline padded by a space on both sides; other spellings such as
        // <br> or <br /> are left for the tag scan.
        return html.replace("<br/>", " \n ")
    }

    /**
     * Function to decode HTML entities
     */
    private fun decodeHtmlEntities(html: String): String {
        // &amp; is replaced after &quot;, so an input of &amp;quot; ends as the literal text
        // &quot; rather than a quote character.
        return html.replace("&quot;", "\"")
            .replace("&amp;", "&")
            .replace("&apos;", "'")
            .replace("&nbsp;", "\u00A0")
    }

    /**
     * Function to normalize list items
     */
    private fun normalizeListItems(html: String): String {
        // Every <li> gets a blank line before it, then the first one is cut back to a single
        // newline, so "<li>A<li>B" becomes "\n<li>A\n \n<li>B".
        return html.replace("<li>", "\n \n<li>").replaceFirst("\n \n<li>", "\n<li>")
    }

    /**
     * Function to convert the items of <ol> lists to numbered <olli> tags
     */
    private fun convertOrderedLists(input: String): String {
        //<ol><li>A</li><li>B</li></ol>

        val final: String

        // The non-greedy pattern matches one <ol> opening tag with any attributes, up to its first
        // ">".
        val orderedListStartRegexp = Regex("<ol.*?>")
        if (orderedListStartRegexp.containsMatchIn(input)) {
            // Splitting on the opening tags yields the text before the first list and one chunk
            // per list; for "<ol><li>A</li><li>B</li></ol>" the chunks are "" and
            // "<li>A</li><li>B</li></ol>".
            val startTags: List<String> = orderedListStartRegexp.split(input).toMutableList()
            val ol: MutableList<String> = mutableListOf()
            // Counts <li> occurrences across the whole input, unordered lists included; item
            // numbers above this count are not wrapped.
            val amountItems: Int = input.split("<li>").size - 1
            for (s in startTags) {
                // Chunks without a closing </ol> are copied through unchanged.
                if (!s.contains("</ol>")) {
                    ol.add(s)
                    continue
                }

                var noIndex = ""

                val sb = StringBuilder()


                // For the example chunk this gives ["A", "B", ""]: item openers vanish, item
                // closers become the split points and the list closer is dropped.
                val list =
                    s.replace("<li>", "").replace("</li>", "</olli>")
                        .replace("</ol>", "")
                        .split("</olli>")

                var counterList: Int = 1
                for (listItem in list) {
                    // Empty pieces, such as the one after the final item closer, produce nothing
                    // and do not advance the counter.
                    if (listItem == "") {
                        continue
                    }

                    if (counterList <= amountItems) {
                        var prefixWithNumber = ""
                        // Only the first item gets a leading newline, which starts the list on its
                        // own line.
                        if (counterList == 1){
                            prefixWithNumber += "\n"
                        }
                        prefixWithNumber += "<olli number=\"" + counterList + "\">"
                        // Item "A" becomes "\n<olli number=\"1\">A\n\n</olli>"; newlines inside an
                        // item gain four spaces so continuation lines are indented.
                        sb.append(prefixWithNumber + listItem.replace("\n", "\n    ") + "\n\n</olli>")
                    } else {
                        // Pieces beyond the counted items are appended without an olli wrapper.
                        sb.append(listItem)
                    }
                    counterList = counterList + 1
                }
                noIndex += sb.toString()
                ol.add(noIndex)
            }

            // The chunks are rejoined without the <ol> opening tags, which the split removed.
            final =  ol.joinToString("")
        } else {
            final = input
        }
        return final
    }

    /**
     * Check if the LinkType is EXTERNAL
     */
    private fun isExternalLink(linkType: LinkType): Boolean {
        return linkType == LinkType.EXTERNAL
    }

    private fun parseHtmlToSpannable(
        text: CharSequence?
    ): SpannableString? {

        // A null input yields null, which setText passes on as no text.
        if (text == null) {
            return null
        }

        val htmlMetaTags: MutableList<HtmlMetaTagVO> =
            mutableListOf()
        // The order matters. convertOrderedLists removes the "<li>" of ordered lists, so
        // normalizeListItems only spaces out unordered items. "&lt;" and "&gt;" stay encoded here.
        val string: String = decodeHtmlEntities(text.toString())
            .let { replaceLineBreaks(it) }
            .let { convertOrderedLists(it) }
            .let { normalizeListItems(it) }
            .let { mergeBoldItalicTags(it) }

        var htmlText = string
        // Each pass handles the first "<" left in the string. Masking tags with underscores of
        // equal length keeps every offset recorded so far valid while the loop runs.
        while (htmlText.contains("<")) {
            val indexStartTag = htmlText.indexOf("<")
            val indexEndTag = htmlText.indexOf(">", indexStartTag)
            // A "<" with no ">" after it aborts the whole parse and returns null.
            if (indexStartTag < 0 || indexEndTag < 0) {
                return null
            }
            val endIndex =
                if (indexEndTag + 1 <= htmlText.length) indexEndTag + 1 else htmlText.length
            //  From index of opening bracket to the closing bracket +1 move pointer behind the
            //  closing bracket
            val tagOfText = htmlText.subSequence(indexStartTag, endIndex).toString()
            // For "x<b>y</b>" the opening tag becomes "___", giving start 1.
            htmlText = htmlText.replaceFirst(
                tagOfText, "_".repeat(tagOfText.length)
            )
            // The closing tag used is the first unmasked occurrence anywhere in the string, and in
            // the example end is 5. Without one, end is -1 and the tag gets no span later.
            val indexEndClosingTag = htmlText.indexOf(buildClosingTag(tagOfText))
            htmlText = htmlText.replaceFirst(
                buildClosingTag(tagOfText), "_".repeat(buildClosingTag(tagOfText).length)
            )
            val htmlMetaTagVO = HtmlMetaTagVO(
                tag = tagOfText,
                start = indexStartTag,
                end = indexEndClosingTag
            )
            val linkType = InternalLinkHelper.determineLinkType(htmlMetaTagVO)

            // External links get a no-break space and a space inserted at the closing tag's
            // offset; applyLinkSpan later places the arrow icon at end + 1, past the link text.
            if (tagOfText.contains("<a") && isExternalLink(linkType)) {
                htmlText = htmlText.insertStringAt("\u00A0 ", indexEndClosingTag)
            }

            htmlMetaTags.add(htmlMetaTagVO)
        }

        // "&lt;" and "&gt;" are decoded only after the tag scan, so escaped brackets are never
        // taken as tags. Each 4-char entity becomes 1 char, so offsets beyond it move back by 3.
        var indexOfEscapedSymbol: Int = -1
        // With "&lt;" at index 2, a tag recorded at start 10 moves to 7 while one at start 2 stays
        // put, because only offsets strictly greater than the entity's index shift.
        while (htmlText.contains("&lt;")) {
            indexOfEscapedSymbol = htmlText.indexOf("&lt;")
            htmlMetaTags.forEach {
                if (it.start > indexOfEscapedSymbol) {
                    it.start -= 3
                }
                if (it.end > indexOfEscapedSymbol) {
                    it.end -= 3
                }
            }
            htmlText =
                htmlText.replaceFirst("&lt;", "<")
        }

        // Same adjustment for "&gt;", run after every "&lt;" is gone, so each pass sees offsets
        // already corrected by the previous loop.
        while (htmlText.contains("&gt;")) {
            indexOfEscapedSymbol = htmlText.indexOf("&gt;")
            htmlMetaTags.forEach {
                if (it.start > indexOfEscapedSymbol) {
                    it.start -= 3
                }
                if (it.end > indexOfEscapedSymbol) {
                    it.end -= 3
                }
            }
            htmlText =
                htmlText.replaceFirst("&gt;", ">")
        }

        // Continuing "x___y____" with start 1 and end 5: the first three removals each sit at
        // index 1 and lower end to 2. The last four sit at index 2 and change nothing, leaving
        // "xy" with the span covering "y".
        while (htmlText.contains("_")) {
            indexOfEscapedSymbol = htmlText.indexOf("_")
            htmlMetaTags.forEach {
                if (it.start > indexOfEscapedSymbol) {
                    it.start -= 1
                }
                if (it.end > indexOfEscapedSymbol) {
                    it.end -= 1
                }
            }
            htmlText = htmlText.replaceFirst("_", "")
        }

        val spannedText = SpannableString(htmlText)
        // The base font, color and size cover the whole text before the per-tag spans are added on
        // top of them.
        applyBaseStyle(spannedText)
        htmlMetaTags.forEach { htmlMetaTagVO ->
            if (htmlMetaTagVO.start > htmlMetaTagVO.end) {
                Timber.e("Unknown html parsing element: ${htmlMetaTagVO.tag} will be skipped for styling span.")
                return@forEach
            }

            when {
                // Checks run in order and use contains, so "<bi" must be tested before "<b", which
                // also matches it.
                htmlMetaTagVO.tag.contains("<h1") -> {
                    applyHeadlineStyle(
                        spannable = spannedText,
                        start = htmlMetaTagVO.start,
                        end = htmlMetaTagVO.end
                    )
                }

                htmlMetaTagVO.tag.contains("<h2") -> {
                    applySubheadlineStyle(
                        spannable = spannedText,
                        start = htmlMetaTagVO.start,
                        end = htmlMetaTagVO.end
                    )
                }

                htmlMetaTagVO.tag.contains("<bi") -> {
                    applyBoldItalicStyle(
                        spannable = spannedText,
                        start = htmlMetaTagVO.start,
                        end = htmlMetaTagVO.end
                    )
                }

                htmlMetaTagVO.tag.contains("<i") -> {
                    applyItalicStyle(
                        spannable = spannedText,
                        start = htmlMetaTagVO.start,
                        end = htmlMetaTagVO.end
                    )
                }

                htmlMetaTagVO.tag.contains("<b") -> {
                    applyBoldStyle(
                        spannable = spannedText,
                        start = htmlMetaTagVO.start,
                        end = htmlMetaTagVO.end
                    )
                }
                htmlMetaTagVO.tag.contains("<span") -> {
                    applyBoldStyle(
                        spannable = spannedText,
                        start = htmlMetaTagVO.start,
                        end = htmlMetaTagVO.end
                    )
                }

                // The icon span starts one character before the svg's recorded start.
                htmlMetaTagVO.tag.contains("<svg") -> {
                    applyExternalLinkIcon(
                        spannable = spannedText,
                        start = htmlMetaTagVO.start - 1,
                        end = htmlMetaTagVO.end
                    )
                }

                htmlMetaTagVO.tag.contains("<a") -> {
                    applyLinkSpan(
                        spannable = spannedText,
                        htmlMetaTag = htmlMetaTagVO
                    )
                }

                htmlMetaTagVO.tag.contains("<li") -> {
                    applyBulletStyle(
                        spannable = spannedText,
                        start = htmlMetaTagVO.start,
                        end = htmlMetaTagVO.end
                    )
                }

                // olli tags come from convertOrderedLists and carry their item number in a number
                // attribute.
                htmlMetaTagVO.tag.contains("<olli") -> {
                    //extract number
                    val regexp = Regex("number=\".+\"")
                    val MatchResult = regexp.find(htmlMetaTagVO.tag)
                    val matchedString = MatchResult?.groupValues?.let { matchedGroupsList ->
                        matchedGroupsList.firstOrNull()
                    }

                    if (matchedString != null) {

                        try {
                            val numberString = StringBuilder()
                            // Only digits are kept, so number="12" yields "12" and then 12; a
                            // match with no digits makes toInt throw NumberFormatException, which
                            // is logged.
                            for (i in matchedString.indices) {
                                val c: Char = matchedString[i]
                                if (Character.isDigit(c)) {
                                    numberString.append(c)
                                }
                            }
                            val number = numberString.toString().toInt()

                            applyNumberedListStyle(
                                spannable = spannedText,
                                start = htmlMetaTagVO.start,
                                end = htmlMetaTagVO.end,
                                number = number
                            )
                        } catch (e: NumberFormatException) {
                            Timber.e("Could not convert $matchedString to number")
                        }
                    }
                }

                htmlMetaTagVO.tag.contains("<p") ||
                htmlMetaTagVO.tag.contains("<use") -> {
                    // swallow tag. It is not styled in this case.
                }

                else -> {
                    Timber.e("Unknown html parsing element: ${htmlMetaTagVO.tag} will be skipped for styling span.")
                }

            }
        }

        return spannedText
    }

    /**
     * Debounced span for topic page links. The first click sets the shared flag and calls the
     * listener, and a main-looper callback clears the flag 500 ms later. Clicks on any link span
     * in between are dropped.
     */
    class TopicPageLinkSpan(private val textView: DetailTextView, private val topic: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            if (!textView.linkClickInProgress) {
                textView.linkClickInProgress = true
                textView.onTopicPageLinkClickListener?.invoke(topic)

                // Reset the flag after a delay
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ textView.linkClickInProgress = false }, 500)
            }
        }
    }

    /**
     * Returned when an e-mail span cannot be built; clicking it only logs.
     */
    class BrokenLinkSpan : ClickableSpan() {
        override fun onClick(p0: View) {
            Timber.e("Clicked broken link.")
        }
    }

    /**
     * Returned when createWebLinkSpan cannot cut a URL from the tag; clicking it only logs.
     */
    class UnresolvedLinkSpan : ClickableSpan() {
        override fun onClick(p0: View) {
            Timber.e("Clicked broken link.")
        }
    }

    /**
     * Apply a style to the text containing all text in generic typography
     * with adjusted color based on theming
     */
    private fun applyBaseStyle(spannable: SpannableString) {
        // The whole text gets the book typeface and the theme's primaryTextColor. Its size is the
        // html text dimension plus UIHelper's extra text size.
        val typeface = ResourcesCompat.getFont(context, R.font.classic_grotesque_pro_book)!!
        spannable.setSpan(CustomTypefaceSpan(typeface), 0, spannable.length, Spanned.SPAN_COMPOSING)

        val color: Int = UIHelper.getColorFromAttr(context, R.attr.primaryTextColor)
        spannable.setSpan(ForegroundColorSpan(color), 0, spannable.length, Spanned.SPAN_COMPOSING)

        val extraTextSize = resources.getDimensionPixelSize(R.dimen.text_size_regular_html)
        val newTextSize = extraTextSize + UIHelper.getExtraTextSize(context)
        spannable.setSpan(AbsoluteSizeSpan(newTextSize), 0, spannable.length, Spanned.SPAN_COMPOSING)
    }

    /**
     * Apply the style of a highlighted [spannable] starting between start and end
     */
    private fun applyHeadlineStyle(spannable: SpannableString, start: Int, end: Int) {
        // Headline size comes straight from the dimension, without the extra text size that base
        // and subheadline text receive.
        val typeface = ResourcesCompat.getFont(context, R.font.guyot_headline_bold)!!
        spannable.setSpan(
            CustomTypefaceSpan(typeface),
            start,
            end,
            Spanned.SPAN_COMPOSING
        )
        val extraTextSize = resources.getDimensionPixelSize(R.dimen.text_size_headline)
        spannable.setSpan(
            AbsoluteSizeSpan(extraTextSize),
            start,
            end,
            Spanned.SPAN_COMPOSING
        )
    }

    /**
     * Apply the style of a highlighted [spannable] starting between start and end
     */
    private fun applySubheadlineStyle(spannable: SpannableString, start: Int, end: Int) {
        val typeface = ResourcesCompat.getFont(context, R.font.classic_grotesque_pro_smbd)!!
        spannable.setSpan(CustomTypefaceSpan(typeface), start, end, Spanned.SPAN_COMPOSING)
        val extraTextSize = resources.getDimensionPixelSize(R.dimen.text_size_headline_html)
        val newTextSize = extraTextSize + UIHelper.getExtraTextSize(context)
        spannable.setSpan(AbsoluteSizeSpan(newTextSize), start, end, Spanned.SPAN_COMPOSING)
        // Styling an h2 also changes the padding of the whole view, not just the span, to the very
        // big gap above and below.
        setPadding(
            resources.getDimensionPixelSize(R.dimen.default_gap),
            resources.getDimensionPixelSize(R.dimen.default_gap_very_big),
            resources.getDimensionPixelSize(R.dimen.default_gap),
            resources.getDimensionPixelSize(R.dimen.default_gap_very_big)
        )
    }

    /**
     * Apply the style of a highlighted [spannable] starting between start and end
     */
    private fun applyExternalLinkIcon(spannable: SpannableString, start: Int, end: Int) {
        // The drawable is sized to its intrinsic bounds and tinted orange before being wrapped in
        // a baseline-aligned ImageSpan.
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_finance_link)!!
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.setTint(ContextCompat.getColor(context, R.color.hb_orange))
        spannable.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, end, Spanned.SPAN_COMPOSING)
    }

    /**
     * Apply the style of a highlighted [spannable] starting between start and end
     */
    private fun applyLinkSpan(spannable: SpannableString, htmlMetaTag: HtmlMetaTagVO) {
        // The link type chooses which span factory runs. TOPIC_PAGE may yield null, and types not
        // listed only log, so no clickable span is set for them.
        val linkType = InternalLinkHelper.determineLinkType(htmlMetaTag)
        val clickableSpan = when (linkType) {
            LinkType.ARTICLE -> createArticleLinkSpan(htmlMetaTag)
            LinkType.TOPIC_PAGE -> createTopicPageLinkSpan(htmlMetaTag)
            LinkType.IN_APP_BROWSER -> createWebLinkSpan(htmlMetaTag)
            LinkType.EXTERNAL -> createExternalLinkSpan(htmlMetaTag)
            LinkType.MAIL_TO -> createEmailLinkSpan(htmlMetaTag)
            else -> {
                Timber.e("Couldn't create link for $htmlMetaTag - couldn't find a matching pattern.")
                null
            }
        }

        // createExternalLinkIcon returns an icon only for EXTERNAL, matching the two characters
        // parseHtmlToSpannable inserted after such links.
        val clickExternalLinkSpan = createExternalLinkIcon(linkType)
        if (clickExternalLinkSpan != null && isExternalLink(linkType)) {
            val indexOfLinkIcon = htmlMetaTag.end + 1
            val endOfLinkIcon = htmlMetaTag.end + 2
            // Range.contains is inclusive at both ends, so both icon offsets must lie within
            // 0..length-1. For a 20-character text, an end of 17 gives 18 and 19, which pass.
            val validSpan = Range(0, spannable.length - 1)
            if (validSpan.contains(indexOfLinkIcon) && validSpan.contains(endOfLinkIcon)) {
                spannable.setSpan(
                    clickExternalLinkSpan,
                    indexOfLinkIcon,
                    endOfLinkIcon,
                    Spanned.SPAN_COMPOSING
                )
            }
        }
        if (clickableSpan != null) {
            // The clickable span covers the link text from start to end, not the inserted icon
            // characters.
            spannable.setSpan(
                clickableSpan,
                htmlMetaTag.start,
                htmlMetaTag.end,
                Spanned.SPAN_COMPOSING
            )
        }
    }

    private fun createWebLinkSpan(htmlMetaTag: HtmlMetaTagVO): ClickableSpan {

        return try {
            val startTag = "http"
            val endTag = "\""
            val start = htmlMetaTag.tag.indexOf(startTag)
            val endWithoutTag = htmlMetaTag.tag.ordinalIndexOf(endTag, 2)
            // When the second quote is missing or does not lie after start, the URL runs to the
            // tag's last character instead.
            val validEnd =
                if (endWithoutTag > htmlMetaTag.tag.length - 1 || endWithoutTag == -1 || endWithoutTag <= start) {
                    htmlMetaTag.tag.length - 1
                } else {
                    endWithoutTag
                }

            // If the tag has no "http", start is -1 and substring throws, which the catch turns
            // into an UnresolvedLinkSpan.
            val linkUrl: String = htmlMetaTag.tag.substring(start, validEnd)
            WebLinkSpan(this, linkUrl)
        } catch (e: Throwable) {
            Timber.e("Can't find url for link in tag: $htmlMetaTag")
            UnresolvedLinkSpan()
        }
    }

    /**
     * Same 500 ms debounce as TopicPageLinkSpan, passing the URL to onWebLinkClickListener.
     */
    class WebLinkSpan(private val textView: DetailTextView, private val url: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            if (!textView.linkClickInProgress) {
                textView.linkClickInProgress = true
                textView.onWebLinkClickListener?.invoke(url)

                // Reset the flag after a delay
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ textView.linkClickInProgress = false }, 500)
            }
        }
    }

    /**
     * Builds an orange, baseline-aligned arrow icon for EXTERNAL links; every other type gets
     * null.
     */
    private fun createExternalLinkIcon(linkType: LinkType): ImageSpan? {
        val clickIcon = when (linkType) {
            LinkType.EXTERNAL -> ContextCompat.getDrawable(context, R.drawable.ic_article_giveaway_up_right)
            else -> {
                null
            }
        }
        return if (clickIcon != null) {
            clickIcon.setBounds(0, 0, clickIcon.intrinsicWidth, clickIcon.intrinsicHeight)
            clickIcon.setTint(ContextCompat.getColor(context, R.color.hb_orange))
            ImageSpan(clickIcon, ImageSpan.ALIGN_BASELINE)
        } else {
            null
        }
    }

    /**
     * Create clickable span for OpenExternalUrl in tag
     */
    private fun createExternalLinkSpan(htmlMetaTag: HtmlMetaTagVO): ClickableSpan {
        // A null URL, when WEB_URL finds nothing, still yields a span, but its click does nothing.
        val externalUrl: String? = extractWebUrl(htmlMetaTag.tag)
        return ExternalLinkSpan(externalUrl, this)
    }

    /**
     * Opens the URL with openExternalBrowser under the shared 500 ms debounce; with a null URL the
     * click neither opens anything nor sets the flag.
     */
    class ExternalLinkSpan(private val url: String?, private val textView: DetailTextView) : ClickableSpan() {
        override fun onClick(widget: View) {
            if (url != null && !textView.linkClickInProgress) {
                textView.linkClickInProgress = true

                // Open the URL in an external browser
                textView.context.openExternalBrowser(url)

                // Reset the flag after a delay
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ textView.linkClickInProgress = false }, 500)
            }
        }
    }

    /**
     * Create clickable span for ArticleLink in tag
     */
    private fun createArticleLinkSpan(htmlMetaTag: HtmlMetaTagVO): ClickableSpan {
        // The tag must contain ".html", and everything before it is kept; <a
        // href="/news/story-4711.html"> gives a string ending in "story-4711".
        val url: String = htmlMetaTag.tag.substring(0, htmlMetaTag.tag.indexOf(".html"))
        var articleIdWord = ""
        var h = url
        // Trailing digits are peeled off the end and prepended, so the example gives "4711"; with
        // no trailing digit the id stays empty.
        while (h.last().isDigit()) {
            articleIdWord = h.last() + articleIdWord
            h = h.substring(0, h.length - 1)
        }
        val articleId = articleIdWord
        return ArticleLinkSpan(this, articleId)
    }

    /**
     * Same 500 ms debounce as TopicPageLinkSpan, passing the article id to
     * onArticleLinkClickListener.
     */
    class ArticleLinkSpan(private val textView: DetailTextView, private val linkId: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            if (!textView.linkClickInProgress) {
                textView.linkClickInProgress = true
                textView.onArticleLinkClickListener?.invoke(linkId)

                // Reset the flag after a delay
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ textView.linkClickInProgress = false }, 500)
            }
        }
    }

    /**
     * Apply the bullet style of a highlighted [spannable] starting between start and end
     */
    private fun applyBulletStyle(spannable: SpannableString, start: Int, end: Int) {
        // 25 dp, converted to pixels, is the gap between bullet and text; the bullet takes the
        // theme's hbOrange color.
        val bulletPointMargin = 25.dpToPx().toInt()
        val bulletPointColor = UIHelper.getColorFromAttr(context, R.attr.hbOrange)

        spannable.setSpan(
            BulletSpan(
                bulletPointMargin,
                bulletPointColor
            ),
            start,
            end,
            Spanned.SPAN_COMPOSING
        )
    }

    /**
     * Apply a numbered list style with the specified number
     */
    private fun applyNumberedListStyle(spannable: SpannableString, start: Int, end: Int, number: Int) {
        val bulletPointMargin = 25.dpToPx().toInt()
        val bulletPointColor = UIHelper.getColorFromAttr(context, R.attr.hbOrange)
        val typeface = context.resources.getFont(R.font.druk_medium)
        // The number is drawn at the h2 html size plus UIHelper's extra text size, passed as a
        // float to NumberMarginSpan.
        val extraTextSize = context.resources.getDimensionPixelSize(R.dimen.text_size_headline_html).toFloat()
        val newTextSize = extraTextSize + UIHelper.getExtraTextSize(context)

        spannable.setSpan(
            NumberMarginSpan(
                number,
                bulletPointMargin,
                bulletPointColor,
                typeface,
                newTextSize
            ),
            start,
            end,
            Spanned.SPAN_COMPOSING
        )

        val color = UIHelper.getColorFromAttr(context, R.attr.hbOrange)
        spannable.setSpan(
            ForegroundColorSpan(color),
            start,
            start,
            Spanned.SPAN_COMPOSING
        )

    }

    fun restoreOriginalText() {
        // Assigning text goes through the overridden setText, so the stored raw markup is parsed
        // again rather than shown as is.
        text = lastText
    }

    /**
     * Apply a style to the text containing italic text
     */
    private fun applyItalicStyle(spannable: SpannableString, start: Int, end: Int) {
        val typeface = ResourcesCompat.getFont(context, R.font.classic_grotesque_pro_italic)!!
        spannable.setSpan(CustomTypefaceSpan(typeface), start, end, Spanned.SPAN_COMPOSING)
    }

    /**
     * Apply a style to the text containing bold and italic text
     */
    private fun applyBoldItalicStyle(spannable: SpannableString, start: Int, end: Int) {
        // Bold-italic combines the semibold font with an italic StyleSpan over the same range.
        val typeface = ResourcesCompat.getFont(context, R.font.classic_grotesque_pro_smbd)!!
        spannable.setSpan(CustomTypefaceSpan(typeface), start, end, Spanned.SPAN_COMPOSING)
        spannable.setSpan(StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_COMPOSING)
    }

    /**
     * Apply the style of a highlighted [spannable] starting between start and end
     */
    private fun applyBoldStyle(spannable: SpannableString, start: Int, end: Int) {
        val typeface = ResourcesCompat.getFont(context, R.font.classic_grotesque_pro_smbd)!!
        spannable.setSpan(CustomTypefaceSpan(typeface), start, end, Spanned.SPAN_COMPOSING)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Null or blank input clears the text here, but execution continues. A null input makes
        // parseHtmlToSpannable return null, so the last call also sets no text.
        if (text == null || text.isBlank()) {
            super.setText(null, type)
        }
        val htmlParsedText = parseHtmlToSpannable(text)
        if (htmlParsedText == null || htmlParsedText.isBlank()) {
            super.setText(null, type)
        }
        // The raw markup, not the parsed spans, is kept for restoreOriginalText.
        lastText = text
        super.setText(htmlParsedText, type)
    }

    companion object
}
