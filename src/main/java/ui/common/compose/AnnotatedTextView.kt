/*
 * Turns a limited HTML-like markup string into a styled, tappable Compose text, and can collapse
 * it to a line limit with a trailing label. AnnotatedTextView calls buildAnnotatedText, which
 * first rewrites the markup with several string passes. It then overwrites each tag with
 * same-length mask characters while recording HtmlMetaTagVO coordinates, strips the masks and
 * shifts those coordinates, adds inline icons, and finally turns each recorded tag into span
 * styles and string annotations. clickableText maps a tap to a character offset, and the onClick
 * lambda uses the annotations there to choose one of the open or send helpers. Four of those
 * helpers share the file-level clickLocked flag.
 */
package ui.common.compose

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Patterns
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.core.content.ContextCompat
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.HtmlMetaTagVO
import com.prirador.live.util.extensions.insertStringAt
import com.prirador.live.util.extensions.ordinalIndexOf
import com.prirador.live.util.extensions.plusPx
import com.prirador.live.util.extensions.pxToSp
import com.prirador.live.util.extensions.splitAtIndices
import com.prirador.live.util.helper.InternalLinkHelper
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.utils.extensions.openExternalBrowser
import util.LinkType
import util.containsSafe
import logging.AppLog
import theme.AppColors
import theme.AppTypography

/**
 * Shared by openArticle, openExternalLink, openWebLink and openTopic. Each sets it before
 * dispatching and clears it 500 ms later on the main looper, so any further tap on those links
 * inside that window does nothing. sendEmail does not check it.
 */
private var clickLocked = false
/**
 * Case-insensitive; matches <br>, <br/> and <br />, with optional whitespace before the slash and
 * the bracket.
 */
private val brTagPattern = Regex("(?i)<br\\s*/?\\s*>")
/**
 * Case-insensitive; matches an opening or closing p tag together with anything up to its next '>'.
 */
private val pTagPattern = Regex("(?i)</?p\\s*[^>]*>")
/**
 * A one-character mask. Tags are overwritten with it so that indexes recorded during parsing stay
 * valid until the masks are stripped in one final pass.
 */
private const val tagMask = "\uFFFF"

/**
 * Parses text again on every recomposition and renders nothing when buildAnnotatedText returns
 * null. When showFull is false and the first layout overflows maxLines, state is set that rebuilds
 * the text cut at the last visible line, followed by the ellipsis string and the more label. A tap
 * on a link calls the matching handler; a tap anywhere else, including on the appended label,
 * calls onFallbackClick.
 */
@Composable
fun AnnotatedTextView(
    text: String,
    fontSize: TextUnit,
    modifier: Modifier = Modifier,
    color: Color = AppColors.primaryTextColor(MaterialTheme.colors),
    linkColor: Color = AppColors.orangeColor(MaterialTheme.colors),
    bulletColor: Color = AppColors.orangeColor(MaterialTheme.colors),
    fontFamily: FontFamily = FontFamily(Font(resId = R.font.classic_grotesque_pro_book)),
    fontWeight: FontWeight = FontWeight.W400,
    maxLines: Int = Int.MAX_VALUE,
    showFull: Boolean = false,
    onFallbackClick: () -> Unit,
    onOpenArticle: (String) -> Unit,
    onOpenTopic: (String) -> Unit,
    onOpenWeb: (String) -> Unit
) {
    // Despite its name, this becomes true only when a layout reports overflow while showFull is
    // false, and it selects the truncated branch below. Nothing here sets it back to false.
    val isExpanded = remember { mutableStateOf(false) }
    // The character offset where the last visible line ends, taken from the overflowing layout.
    val lineEnd = remember { mutableIntStateOf(0) }
    val context = LocalContext.current
    val ellipis = stringResource(R.string.ellipsis)
    val label = stringResource(R.string.more)

    // This is the width of the bullet prefix, and it is used as the restLine indent so that
    // wrapped lines of a bullet item line up under the item's text.
    val bulletIndent = getBulletIndent(fontSize, fontFamily, context)
    // The app text style's font family is read here and used only for the digits of numbered list
    // items.
    val charSequence =
        AppTypography.textStyle(MaterialTheme.typography).fontFamily
    val numberedListItemFontSize = AppTypography.textStyle(MaterialTheme.typography).fontSize

    val annotatedString = buildAnnotatedText(
        context = context,
        text = text,
        defaultFontSize = fontSize,
        fontFamily = fontFamily,
        fontWeight = fontWeight,
        defaultColor = color,
        linkColor = linkColor,
        bulletColor = bulletColor,
        bulletIndent = bulletIndent,
        numberedListItemFontFamily = charSequence,
        numberedListItemFontSize = numberedListItemFontSize
    )

    // A null result means a '<' with no later '>' was found, so nothing is drawn.
    annotatedString?.let { annotatedText ->
        val finalText = buildAnnotatedString {
            if (isExpanded.value) {
                if (showFull) {
                    append(annotatedText)
                } else {
                    // The cut point leaves room for the ellipsis and the label. For example, with
                    // lineEnd 120, a one-character ellipsis and a four-character label, the text
                    // is cut at 115. If lineEnd is smaller than both lengths together, lineEnd is
                    // used as it is.
                    val annotatedString = truncateAnnotatedString(
                        text = annotatedText,
                        endIndex = if (lineEnd.intValue >= ellipis.length + label.length) {
                            lineEnd.intValue - ellipis.length - label.length
                        } else {
                            lineEnd.intValue
                        }
                    )
                    // The ellipsis and the label take this style, and the label's color is then
                    // replaced by linkColor. The truncated text keeps the spans copied from
                    // annotatedText.
                    withStyle(
                        style = SpanStyle(
                            color = color,
                            fontSize = fontSize,
                            fontWeight = fontWeight,
                            fontFamily = fontFamily
                        )
                    ) {
                        append(annotatedString)
                        append(ellipis)
                        withStyle(style = SpanStyle(color = linkColor)) {
                            append(label)
                        }
                    }
                }
            } else {
                append(annotatedText)
            }
        }
        // showFull removes the line limit entirely; otherwise maxLines decides where overflow is
        // detected.
        val lineHeight = if (showFull) Int.MAX_VALUE else maxLines
        // The keys of this map must match the ids that buildTextWithInlineIcons appends with
        // appendInlineContent.
        val inlineContentMap = createInlineContentMap(linkColor, fontSize)

        clickableText(
            string = finalText,
            modifier = modifier,
            style = TextStyle(
                hyphens = Hyphens.Auto
            ),
            maxLines = lineHeight,
            inlineContent = inlineContentMap,
            onTextLayout = remember(showFull, maxLines) {
                { result: TextLayoutResult ->
                    if (!showFull && result.hasVisualOverflow) {
                        // Writing these states triggers a recomposition, which builds the
                        // truncated finalText and lays it out again.
                        isExpanded.value = true
                        lineEnd.intValue = result.getLineEnd(maxLines - 1)
                    }
                }
            },
            onClick = remember(
                finalText,
                context,
                onFallbackClick,
                onOpenArticle,
                onOpenTopic,
                onOpenWeb
            ) {
                { offset: Int ->
                    val annotation = finalText.getStringAnnotations(
                        tag = "clickableAreaTag",
                        start = offset,
                        end = offset
                    ).firstOrNull()
                    // Offsets refer to finalText. In the truncated state, only annotations that
                    // truncateAnnotatedString kept can be hit here.
                    if (annotation != null) {
                        // The annotation item was written as linkType.name in buildAnnotatedText,
                        // so valueOf reads back the same constant.
                        val linkType = LinkType.valueOf(annotation.item)
                        when (linkType) {
                            LinkType.ARTICLE -> {
                                // The raw opening tag is read from the linkTag annotation at the
                                // same offset. If none is found, the tap falls through to
                                // onFallbackClick, and the same applies to each branch below.
                                linkTagAt(finalText, offset)?.let {
                                    openArticle(it, onOpenArticle)
                                } ?: onFallbackClick()
                            }

                            LinkType.TOPIC -> {
                                linkTagAt(finalText, offset)?.let {
                                    openTopic(it, onOpenTopic)
                                } ?: onFallbackClick()
                            }

                            LinkType.WEB -> {
                                linkTagAt(finalText, offset)?.let {
                                    openWebLink(it, onOpenWeb)
                                } ?: onFallbackClick()
                            }

                            LinkType.EXTERNAL -> {
                                linkTagAt(finalText, offset)?.let {
                                    openExternalLink(context, it)
                                } ?: onFallbackClick()
                            }

                            LinkType.MAIL -> {
                                linkTagAt(finalText, offset)?.let {
                                    sendEmail(context, it)
                                } ?: onFallbackClick()
                            }

                            else -> {
                                // Link types with no handler here are only logged, and the tap
                                // does nothing else.
                                AppLog.logger.error("Couldn't create link for ${annotation.item} - couldn't find a matching pattern.")
                            }
                        }
                    } else {
                        // Taps outside any link, such as on plain text or the more label, go to
                        // the caller.
                        onFallbackClick()
                    }
                }
            }
        )
    }
}

/**
 * Wraps BasicText so that a tap can be turned into a character offset. The most recent layout is
 * kept in state, and a tap that arrives before the first layout is ignored. pointerInput is keyed
 * on onClick, so passing a new lambda restarts the gesture detector with it.
 */
@Composable
private fun clickableText(
    string: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onClick: (Int) -> Unit
) {
    // Replaced on every layout. It is the only source for converting a tap position into an
    // offset.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }

    val pressIndicator = modifier.then(
        Modifier.pointerInput(onClick) {
            detectTapGestures { offset ->
                layoutResult.value?.let { layoutResult ->
                    onClick(layoutResult.getOffsetForPosition(offset))
                }
            }
        }
    )

    BasicText(
        text = string,
        modifier = pressIndicator,
        style = style,
        onTextLayout = remember(onTextLayout) {
            { result: TextLayoutResult ->
                layoutResult.value = result
                // The layout is stored first so that taps use it, and then it is passed on to the
                // caller's own overflow handling.
                onTextLayout(result)
            }
        },
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        inlineContent = inlineContent
    )
}

/**
 * Builds a square placeholder with the font size as both width and height, vertically centered,
 * and draws the icon tinted in the given color. Any type other than "[financeLinkIcon]" gets the
 * other drawable.
 */
private fun createInlineTextContent(
    type: String,
    color: Color,
    fontSize: TextUnit
): InlineTextContent {
    val iconRes = when (type) {
        "[financeLinkIcon]" -> R.drawable.ic_finance_link_right_shift
        else -> R.drawable.ic_article_giveaway_up_right
    }
    return InlineTextContent(
        Placeholder(fontSize, fontSize, PlaceholderVerticalAlign.Center)
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            tint = color
        )
    }
}

/**
 * "[externalLinkIcon]" is the key that iconTagFor returns for LinkType.EXTERNAL.
 * "[financeLinkIcon]" is the key that buildTextWithInlineIcons uses for svg tags.
 */
private fun createInlineContentMap(
    color: Color,
    fontSize: TextUnit
): Map<String, InlineTextContent> {
    return mapOf(
        "[financeLinkIcon]" to createInlineTextContent("[financeLinkIcon]", color, fontSize),
        "[externalLinkIcon]" to createInlineTextContent("[externalLinkIcon]", color, fontSize)
    )
}


/**
 * Appends the tag-free text with inline icons placed after external anchors and at svg tags. It
 * also updates the coordinates of every HtmlMetaTagVO in place, so that later styling still lines
 * up with the text once the placeholder characters are in it.
 */
private fun buildTextWithInlineIcons(
    cleanedString: String,
    tagCoordinates: List<HtmlMetaTagVO>
): AnnotatedString {
    val indexToIconTagMap = mutableMapOf<Int, String>()

    // calculating positions of icons in string
    val anchorAndSvgTags = tagCoordinates.filter {
        // Only anchor and svg tags can produce icons; every other tag passes through unchanged.
        it.tag.containsSafe("<a") || it.tag.containsSafe("<svg")
    }

    anchorAndSvgTags.forEach { tag ->
        if (tag.tag.containsSafe("<a")) {
            val linkType = InternalLinkHelper.determineLinkType(tag)
            if (linkType.isExternal()) {
                val iconKey = linkType.iconTagFor()
                // The icon goes one character past the link's end index. For example, a link
                // ending at 10 gets its icon key at 11.
                val insertIndex = tag.end + 1
                indexToIconTagMap[insertIndex] = iconKey
            }
        }
        if (tag.tag.containsSafe("<svg")) {
            // For svg tags, the finance icon is placed one character before the tag's end index.
            indexToIconTagMap[tag.end - 1] = "[financeLinkIcon]"
        }
    }

    // building AnnotatedString with inlineContent for icons
    val builder = AnnotatedString.Builder()
    // These are the map's keys in the order the tags were recorded, passed as they are to
    // splitAtIndices.
    val sortedSplitPoints = indexToIconTagMap.keys.toList()
    val splitPoints = cleanedString.splitAtIndices(sortedSplitPoints)

    // Icons are added only when splitting yields exactly one more part than there are icons.
    // Otherwise the plain text is appended without icons, and the coordinates are left unchanged.
    if (splitPoints.isEmpty() || splitPoints.size != indexToIconTagMap.size + 1) {
        builder.append(cleanedString)
    } else {
        val insertedAt = mutableListOf<Int>()
        // Part i is paired with split point i, so each icon is appended right after the part that
        // ends at its index. The last part has no split point. An empty part is skipped together
        // with its icon, and that icon is not recorded in insertedAt.
        splitPoints.forEachIndexed { index, part ->
            if (part.isNotEmpty()) {
                val splitIndex = sortedSplitPoints.getOrNull(index)
                val iconKey =
                    splitIndex?.let { indexToIconTagMap[it] }
                builder.append(part)
                iconKey?.let {
                    builder.appendInlineContent(it)
                    splitIndex?.let { point -> insertedAt.add(point) }
                }
            }
        }
        // Each icon adds one placeholder character, so coordinates at or after it move along.
        tagCoordinates.forEach { tag ->
            val startShift = insertedAt.count { it <= tag.start }
            val endShift = insertedAt.count { it < tag.end }
            tag.start += startShift
            tag.end += endShift
        }
    }
    return builder.toAnnotatedString()
}

/**
 * Returns null as soon as an opening '<' has no later '>'. Otherwise it returns the fully styled
 * text. The HtmlMetaTagVO objects it creates are shifted in place by each later step, so those
 * steps must run in the order written here.
 */
private fun buildAnnotatedText(
    context: Context,
    text: CharSequence,
    defaultFontSize: TextUnit,
    fontFamily: FontFamily?,
    fontWeight: FontWeight?,
    defaultColor: Color,
    linkColor: Color,
    bulletColor: Color,
    bulletIndent: TextUnit,
    numberedListItemFontFamily: FontFamily?,
    numberedListItemFontSize: TextUnit
): AnnotatedString? {
    val tagCoordinates = mutableListOf<HtmlMetaTagVO>()
    // Inner passes run first. numberOrderedLists removes the <li> markers inside ordered lists, so
    // the newline and bullet passes after it only affect items of unordered lists.
    var cleanedString = mergeBoldItalicTags(
        addNewlinesAroundListItems(
            numberOrderedLists(
                replaceParagraphTags(
                    replaceBrTags(unescapeEntities(text.toString()))
                )
            )
        )
    )
    cleanedString = replaceListItemsWithBullets(cleanedString)

    // Each round masks the first remaining tag and the first matching closing tag after the
    // opening tag has been masked. Closing tags are therefore consumed in the same round and are
    // never parsed as tags themselves.
    while (cleanedString.containsSafe("<")) {
        val startOpeningTagIndex = cleanedString.indexOf("<")
        var endOpeningTagIndex = cleanedString.indexOf(">", startOpeningTagIndex)

        if (startOpeningTagIndex >= 0 && endOpeningTagIndex >= 0) {
            endOpeningTagIndex += 1
            if (endOpeningTagIndex > cleanedString.length) {
                endOpeningTagIndex = cleanedString.length
            }

            val tag = cleanedString.substring(startOpeningTagIndex, endOpeningTagIndex)
            // tags are masked with mask characters of the same length so indices stay valid
            cleanedString =
                cleanedString.replaceFirst(
                    tag,
                    tagMask + tagMask.repeat(tag.length - 1)
                )
            val closingTag: String = closingTag(tag)
            // When no closing tag exists, this is -1 and nothing is replaced. The tag then has
            // start greater than end and is skipped during styling.
            val startClosingTagIndex = cleanedString.indexOf(closingTag)
            cleanedString =
                cleanedString.replaceFirst(
                    closingTag,
                    tagMask + tagMask.repeat(closingTag.length - 1)
                )

            // The end is the closing tag's position, which makes it the exclusive end of the tag's
            // content in masked coordinates.
            val annotation = HtmlMetaTagVO(tag, startOpeningTagIndex, startClosingTagIndex)

            val linkType = InternalLinkHelper.determineLinkType(annotation)
            // External anchors get a non-breaking space and a space inserted at the closing tag's
            // index, where the icon is later placed. The recorded coordinates are not shifted for
            // this insertion.
            if (tag.containsSafe("<a") && linkType.isExternal()) {
                cleanedString =
                    cleanedString.insertStringAt("\u00A0 ", startClosingTagIndex)
            }

            tagCoordinates.add(annotation)
        } else {
            // Any '<' without a later '>' aborts the whole parse, and nothing is rendered.
            return null
        }
    }

    // This runs only after all tags are masked, so a restored '<' is never parsed as a tag. Each
    // replacement shortens the string by 3 characters, so later coordinates move back by 3. For
    // example, with "&lt;" at 2, a tag starting at 10 moves to 7.
    while (cleanedString.containsSafe("&lt;")) {
        val ltTagIndex = cleanedString.indexOf("&lt;")
        tagCoordinates.forEach { tag ->
            if (tag.start > ltTagIndex) {
                tag.start -= 3
            }
            if (tag.end > ltTagIndex) {
                tag.end -= 3
            }
        }
        cleanedString = cleanedString.replaceFirst("&lt;", "<")
    }
    // The same rule applies as for "&lt;": each "&gt;" becomes one character, and coordinates
    // after it move back by 3.
    while (cleanedString.containsSafe("&gt;")) {
        val gtTagIndex = cleanedString.indexOf("&gt;")
        tagCoordinates.forEach { tag ->
            if (tag.start > gtTagIndex) {
                tag.start -= 3
            }
            if (tag.end > gtTagIndex) {
                tag.end -= 3
            }
        }
        cleanedString = cleanedString.replaceFirst("&gt;", ">")
    }
    // Strips mask characters one at a time, pulling every coordinate that lies after the removed
    // one back by one. For example, "<b>Hi</b>" becomes three mask characters, "Hi" and four more,
    // with start 0 and end 5; three removals at index 0 leave end 2, so the bold span covers "Hi".
    while (cleanedString.containsSafe(tagMask)) {
        val replacedCharacterIndex = cleanedString.indexOf(tagMask)
        tagCoordinates.forEach { tag ->
            if (tag.start > replacedCharacterIndex) {
                tag.start -= 1
            }
            if (tag.end > replacedCharacterIndex) {
                tag.end -= 1
            }
        }
        cleanedString = cleanedString.replaceFirst(tagMask, "")
    }

    val builder = AnnotatedString.Builder()
    // The base color, weight, font and enlarged size apply to all appended text, including icon
    // placeholders. The tag styles added after the pop are layered on top of it.
    val pushStyle = builder.pushStyle(
        SpanStyle(
            color = defaultColor,
            fontSize = defaultFontSize.plusPx(UIHelper.getExtraTextSize(context)),
            fontWeight = fontWeight,
            fontFamily = fontFamily
        )
    )
    try {
        val annotatedString = buildTextWithInlineIcons(cleanedString, tagCoordinates)
        builder.append(annotatedString)
    } finally {
        builder.pop(pushStyle) // Make sure the style is popped even if an exception occurs
    }

    // The coordinates are now final. A tag whose start lies past its end, for example one with no
    // closing tag, is logged and left unstyled.
    tagCoordinates.forEach { tag ->
        if (tag.start > tag.end) {
            AppLog.logger.error("Unknown html parsing element: ${tag.tag} will be skipped for styling span.")
        } else {
            // Tags are matched by substring and the first match wins, so order matters. "<bi" has
            // to come before "<b" because "<bi>" also contains "<b", and would otherwise get only
            // the bold font.
            when {
                // The h1 size is taken from a dimension in px and converted to sp without the
                // extra size from UIHelper, unlike h2 below.
                tag.tag.containsSafe("<h1") -> builder.addStyle(
                    SpanStyle(
                        fontSize = context.resources.getDimensionPixelSize(R.dimen.text_size_headline)
                            .pxToSp(),
                        fontFamily = FontFamily(
                            Font(resId = R.font.guyot_headline_bold)
                        )
                    ),
                    start = tag.start,
                    end = tag.end
                )

                tag.tag.containsSafe("<h2") -> builder.addStyle(
                    SpanStyle(
                        fontSize = context.resources.getDimensionPixelSize(R.dimen.text_size_headline_html)
                            .let { UIHelper.getExtraTextSize(context) + it }
                            .pxToSp(),
                        fontFamily = FontFamily(
                            Font(resId = R.font.classic_grotesque_pro_smbd)
                        )
                    ),
                    start = tag.start,
                    end = tag.end
                )

                tag.tag.containsSafe("<bi") -> {
                    builder.addStyle(
                        SpanStyle(
                            fontFamily = FontFamily(
                                Font(resId = R.font.classic_grotesque_pro_italic)
                            ),
                            fontWeight = FontWeight.SemiBold
                        ),
                        start = tag.start,
                        end = tag.end
                    )
                }

                tag.tag.containsSafe("<i") -> {
                    builder.addStyle(
                        SpanStyle(
                            fontFamily = FontFamily(
                                Font(
                                    resId = R.font.classic_grotesque_pro_italic
                                )
                            )
                        ),
                        start = tag.start,
                        end = tag.end
                    )
                }

                tag.tag.containsSafe("<b") -> {
                    builder.addStyle(
                        SpanStyle(
                            fontFamily = FontFamily(Font(resId = R.font.classic_grotesque_pro_smbd))
                        ),
                        start = tag.start,
                        end = tag.end
                    )
                }

                tag.tag.containsSafe("<span") -> {
                    builder.addStyle(
                        SpanStyle(fontFamily = FontFamily(Font(resId = R.font.classic_grotesque_pro_smbd))),
                        start = tag.start,
                        end = tag.end
                    )
                }

                // Links get two annotations over the same range: linkTag keeps the raw opening tag
                // for extracting the URL, and clickableAreaTag keeps the LinkType name that
                // onClick dispatches on.
                tag.tag.containsSafe("<a") -> {
                    val linkType = InternalLinkHelper.determineLinkType(tag)
                    if (linkType != LinkType.UNKNOWN) {
                        builder.addStyle(
                            SpanStyle(
                                color = linkColor,
                                textDecoration = TextDecoration.Underline
                            ),
                            start = tag.start,
                            end = tag.end
                        )

                        builder.addStringAnnotation("linkTag", tag.tag, tag.start, tag.end)
                        builder.addStringAnnotation(
                            "clickableAreaTag",
                            linkType.name,
                            tag.start,
                            tag.end
                        )
                    } else {
                        AppLog.logger.warn("AnnotatedTextView cannot handle links of type ${tag.tag}")
                    }
                }

                // The first character of the range is the bullet that replaceListItemsWithBullets
                // inserted, and only that character is colored. The paragraph indent lines up
                // wrapped lines with the text after the bullet.
                tag.tag.containsSafe("<li") -> {
                    builder.addStyle(
                        SpanStyle(color = bulletColor),
                        start = tag.start,
                        end = tag.start + 1
                    )
                    builder.addStyle(
                        style = ParagraphStyle(textIndent = TextIndent(restLine = bulletIndent)),
                        start = tag.start,
                        end = tag.end
                    )
                }

                // The current builder text is read to count the leading digits written by
                // numberOrderedLists. For example, "12\t\tItem" gives 2, so only "12" takes the
                // number style.
                tag.tag.containsSafe("<olli") -> {
                    val itemString = builder.toAnnotatedString().text.substring(
                        startIndex = tag.start,
                        endIndex = tag.end
                    )
                    val numberedIndent = itemString.takeWhile { it.isDigit() }.length
                    builder.addStyle(
                        SpanStyle(
                            color = bulletColor,
                            fontSize = numberedListItemFontSize,
                            fontFamily = numberedListItemFontFamily
                        ),
                        start = tag.start,
                        end = tag.start + numberedIndent
                    )
                }

                // These tags are matched here only so that they are not logged as unknown.
                tag.tag.containsSafe("<p") || tag.tag.containsSafe("<use") -> {
                    // No styling applied for these tags
                }

                else -> AppLog.logger.error("Unknown html parsing element: ${tag.tag} will be skipped for styling span.")
            }
        }
    }
    return builder.toAnnotatedString()
}

/**
 * Copies the text up to endIndex together with its span styles and string annotations, each
 * clipped to the cut. Inline icon markers are stored as string annotations, so they are kept.
 * Paragraph styles, such as list indents, are not copied.
 */
private fun truncateAnnotatedString(
    text: AnnotatedString,
    endIndex: Int
): AnnotatedString {
    return buildAnnotatedString {
        append(text.text.substring(0, minOf(endIndex, text.length)))
        text.spanStyles.forEach { spanStyle ->
            val start = minOf(spanStyle.start, endIndex)
            val end = minOf(spanStyle.end, endIndex)
            // A span that starts at or after the cut shrinks to zero length and is dropped.
            if (start < end) {
                addStyle(spanStyle.item, start, end)
            }
        }
        text.getStringAnnotations(0, endIndex).forEach { annotation ->
            val start = minOf(annotation.start, endIndex)
            val end = minOf(annotation.end, endIndex)
            if (start < end) {
                addStringAnnotation(annotation.tag, annotation.item, start, end)
            }
        }
    }
}

/**
 * Measures the same "•" plus two tabs prefix that list items receive, at the same enlarged font
 * size, and converts the width from px to sp with the current density. The measurement is
 * remembered for each style and measurer.
 */
@Composable
private fun getBulletIndent(
    fontSize: TextUnit,
    fontFamily: FontFamily,
    context: Context
): TextUnit {
    val textMeasurer = rememberTextMeasurer()
    val bulletIndentFontSize = fontSize.plusPx(UIHelper.getExtraTextSize(context))
    val style = TextStyle(
        fontSize = bulletIndentFontSize,
        fontFamily = fontFamily
    )

    val measuredWidth = remember(style, textMeasurer) {
        textMeasurer.measure(
            text = "\u2022\t\t", // uses a tab to set an indent
            style
        ).size.width
    }

    return LocalDensity.current.run { measuredWidth.toSp() }
}

/**
 * Get closing tag for opening tag (i.e. <p id="my-awesome-paragraph"> -> </p>
 *
 * @param tag opening tag
 * @return closing tag
 */
fun closingTag(tag: String): String {
    val withoutAttributes = tag.split(" ").first()
    val closingBracket = if (withoutAttributes.last().toString() != ">") ">" else ""
    return "</"+withoutAttributes.substring(startIndex = 1, endIndex = withoutAttributes.length) + closingBracket
}

/**
 * Either nesting order of adjacent bold and italic tags becomes a single <bi> pair, so the pair is
 * parsed as one tag and styled once.
 */
private fun mergeBoldItalicTags(string: String): String {
    var searchString = string
    searchString = searchString.replace("<b><i>", "<bi>")
    searchString = searchString.replace("</b></i>", "</bi>")
    searchString = searchString.replace("<i><b>", "<bi>")
    searchString = searchString.replace("</i></b>", "</bi>")
    return searchString
}

/**
 * The bullet is placed after the tag so that it falls inside the item's range and becomes the
 * item's first character, which the styling step colors.
 */
private fun replaceListItemsWithBullets(string: String): String {
    val replacement = "\u2022\t\t" // uses a tab to set an indent
    return string.replace("<li>", "<li>$replacement")
}

/**
 * Replace any found <br> tags with a line break,
 * a tag at the very start of the string is removed
 *
 * @param string
 * @return replaced string
 */
private fun replaceBrTags(string: String): String {
    return brTagPattern.replace(string) {
        if ((it.range.first == 0)) "" else "\n"
    }
}

private fun unescapeEntities(string: String): String {
    var searchString = string
    searchString = searchString.replace("&quot;", "\"")
    // &lt; and &gt; are left escaped here so they survive tag parsing in buildAnnotatedText.
    searchString = searchString.replace("&amp;", "&")
    searchString = searchString.replace("&apos;", "'")
    searchString = searchString.replace("&nbsp;", "\u00A0")
    return searchString
}

private fun addNewlinesAroundListItems(string: String): String {
    var searchString = string
    // Each closing item gets a newline after it, so the next item starts on its own line.
    searchString = searchString.replace("</li>", "</li>\n")
    // following items already start on a new line after the previous </li>
    searchString = searchString.replaceFirst("<li>", "\n<li>")
    return searchString
}

/**
 * number all <li> items in a <ol> in the correct order
 *
 * @param text
 * @return replaced string
 */
private fun numberOrderedLists(text: String): String {
    var transText = text
    val ol = Regex("<ol.*?>")
    if (ol.containsMatchIn(transText)) {
        val olSlices: MutableList<String> = ol.split(transText).toMutableList()
        val countedSlices = arrayListOf<String>()

        for (slic in olSlices) {
            if (slic.containsSafe("</ol>")) {
                // Counts the <li> items of this list and caps numbering at that count.
                val listSize = slic.substringBefore("</ol>").split("<li>").size - 1
                var replaced = slic // olSlice
                   .replace("<li>", "") // remove <li>
                   .replace("</li>", "</olli>") // replace </li> with </olli> for counter purposes
                   .replace("</ol>", "") // remove </ol>
                // split at '</olli>'s
                val ollis = replaced.split("</olli>")

                val stringBuilder = StringBuilder()

                // index var for numbering list items
                var index = 1

                for (ollisEntry in ollis) {
                    if (ollisEntry != "") {
                        val spacing = if (index == 1) "\n\n" else ""
                        if (index <= listSize) {
                            // right now, the list items end with </olli> tags,
                            // which would be converted to 'olli' tags,
                            // which are partially consumed while looking for spans at
                            // buildAnnotatedText

                            stringBuilder.append(spacing)
                                .append("<olli>")
                                .append(index)
                                .append("\t\t")
                                .append(ollisEntry)
                                .append("\n\n</olli>")
                        } else {
                            stringBuilder.append(ollisEntry)
                        }
                        index += 1
                    }
                }
                replaced = stringBuilder.toString()
                countedSlices.add(replaced)
            } else {
                countedSlices.add(slic)
            }
        }
        transText = countedSlices.joinToString("")
    }
    return transText
}

/**
 * Replace any found <p>, </p> tags with a line break,
 * a tag at the very start of the string is removed
 *
 * @param string
 * @return replaced string
 */
private fun replaceParagraphTags(string: String): String {
    return pTagPattern.replace(string) {
        if ((it.range.first == 0)) "" else "\n"
    }
}

/**
 * Only EXTERNAL counts as external; it decides both the extra spacing and the icon.
 */
private fun LinkType.isExternal(): Boolean = this == LinkType.EXTERNAL

/**
 * Callers use this only for external links, so the empty result for other types is never used as a
 * key.
 */
private fun LinkType.iconTagFor(): String = when (this) {
    LinkType.EXTERNAL -> "[externalLinkIcon]"
    else -> ""
}

/**
 * Rebuilds an HtmlMetaTagVO from the linkTag annotation at the offset. Its tag field holds the raw
 * opening tag, and the URL helpers below read from it.
 */
private fun linkTagAt(text: AnnotatedString, offset: Int): HtmlMetaTagVO? {
    return text.getStringAnnotations(tag = "linkTag", start = offset, end = offset)
        .firstOrNull()
        ?.let { HtmlMetaTagVO(it.item, it.start, it.end) }
}

/**
 * Returns the first web URL pattern match within the raw tag text, or null when there is none.
 */
private fun extractUrl(text: String): String? {
    val matcher = Patterns.WEB_URL.matcher(text)
    return if (matcher.find()) matcher.group() else null
}

/**
 * The article id is the run of digits just before ".html" in the tag. For example,
 * "…/some-title-123.html" gives "123", and an empty string is returned when no digits come before
 * ".html".
 */
private fun openArticle(htmlMetaTag: HtmlMetaTagVO, onOpenArticle: (url: String) -> Unit) {
    val articleId = htmlMetaTag.tag.run {
        this.substring(0, this.indexOf(".html"))
    }.run {
        var idString = ""
        var charString = this
        while (charString.last().isDigit()) {
            idString = charString.last().plus(idString)
            charString = charString.dropLast(1)
        }
        idString
    }
    if (!clickLocked) {
        clickLocked = true
        onOpenArticle(articleId)
        Handler(Looper.getMainLooper()).postDelayed(
            {
                clickLocked = false
            },
            500
        )
    }
}

/**
 * Does nothing when the tag contains no URL.
 */
private fun openExternalLink(context: Context, htmlMetaTag: HtmlMetaTagVO) {
    val url = extractUrl(htmlMetaTag.tag)
    if (url != null) {
        if (!clickLocked) {
            clickLocked = true
            context.openExternalBrowser(url)
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    clickLocked = false
                },
                500
            )
        }
    }
}

/**
 * The URL starts at the first "http" in the tag. The end index comes from ordinalIndexOf with a
 * double quote and 2; when that is -1, beyond the last index or not past the start, the cut stops
 * before the tag's last character instead. If no "http" is present, substring throws, and the
 * catch logs the tag.
 */
private fun openWebLink(htmlMetaTag: HtmlMetaTagVO, onOpenWeb: (url: String) -> Unit) {
    try {
        val startIndex = htmlMetaTag.tag.indexOf("http")
        val endIndex = htmlMetaTag.tag.ordinalIndexOf("\"", 2)
        val endIndexChecked =
            if ((endIndex > htmlMetaTag.tag.length - 1) || (endIndex == -1) || (endIndex <= startIndex)) {
                htmlMetaTag.tag.length - 1
            } else {
                endIndex
            }
        val webUrl = htmlMetaTag.tag.substring(startIndex, endIndexChecked)
        if (!clickLocked) {
            clickLocked = true
            onOpenWeb(webUrl)
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    clickLocked = false
                },
                500
            )
        }
    } catch (e: Throwable) {
        AppLog.logger.error("Can't find url for link in tag: $htmlMetaTag")
    }
}

/**
 * The last email address match in the tag is used. It is passed as EXTRA_EMAIL on an ACTION_SENDTO
 * intent with a mailto: URI. Errors such as having no matching activity are caught and logged.
 */
private fun sendEmail(context: Context, htmlMetaTag: HtmlMetaTagVO) {
    try {
        var email = ""
        val m = Patterns.EMAIL_ADDRESS.matcher(htmlMetaTag.tag)
        while (m.find()) {
            email = m.group()
        }
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        ContextCompat.startActivity(context, intent, null)
    } catch (e: Throwable) {
        AppLog.logger.error("Can't find url for link in tag: $htmlMetaTag")
    }
}

/**
 * The topic name passed on is the last "/"-separated segment of the URL that parseAnchorUrl
 * returns for the tag.
 */
private fun openTopic(htmlMetaTag: HtmlMetaTagVO, onOpenTopic: (topicName: String) -> Unit) {
    InternalLinkHelper.parseAnchorUrl(htmlMetaTag.tag)
        .split("/")
        .lastOrNull()
        ?.let {
            if (!clickLocked) {
                clickLocked = true
                onOpenTopic(it)
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        clickLocked = false
                    },
                    500
                )
            }
        }
}
