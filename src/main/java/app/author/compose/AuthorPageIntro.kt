/*
 * Renders an author's intro block: the name beside a round photo, an optional
 * job-title-plus-description text, and an optional row of social icons. authorPageIntro builds the
 * column top to bottom. It calls formatJobTitle to merge the job title into the description, and
 * hasAnyLink to decide whether socialMediaButtons runs at all. The page holds no state of its own:
 * expansion comes in through expandable, and every tap is passed out through the callback
 * parameters. Each icon tap goes through one small invoke helper that pairs a link field with its
 * SocialMediaType.
 */
package app.author.compose

import coil3.compose.AsyncImage
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.prirador.live.R
import com.prirador.live.data.models.content.SocialMediaLinks
import com.prirador.live.data.models.content.SocialMediaType
import theme.AppColors
import theme.AppTypography
import theme.dimensions
import ui.common.compose.AnnotatedTextView

/**
 * The caller owns all navigation and expansion state, so every interaction surfaces only through
 * the lambdas. imageUrl is typed Any? because it is passed straight to AsyncImage as its model.
 */
@Composable
fun authorPageIntro(
    name: String,
    imageUrl: Any?,
    jobTitle: String?,
    description: String?,
    socialLinks: SocialMediaLinks?,
    expandable: Boolean,
    modifier: Modifier = Modifier,
    onDescriptionClick: () -> Unit,
    onUrlClick: (String) -> Unit,
    onTopicClick: (String) -> Unit,
    onArticleClick: (String) -> Unit,
    onSocialClick: (String?, SocialMediaType) -> Unit
) {
    // Shared painter for both the loading placeholder and the error image
    val placeholder = rememberDrawablePainter(
        ContextCompat.getDrawable(LocalContext.current, R.drawable.ic_placeholder_with_background)
    )
    // Fills the available space, paints the base background and pads only the left and right
    // edges. Vertical spacing comes entirely from the Spacers between sections.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.backgroundBaseColor(MaterialTheme.colors))
            .padding(horizontal = MaterialTheme.dimensions.dim20),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The name and the photo share one row. The photo has a fixed size, so the name takes
        // whatever width remains.
        Row(modifier = Modifier.fillMaxWidth()) {
            // weight(1f) lets the name wrap inside the leftover width instead of pushing the photo
            // off screen.
            Text(
                text = name,
                modifier = Modifier.weight(1f),
                color = AppColors.textColor(MaterialTheme.colors),
                style = AppTypography.titleStyle(MaterialTheme.typography)
            )
            Spacer(modifier = Modifier.width(MaterialTheme.dimensions.dim10))
            // The background colour sits under the clipped circle, so a transparent or
            // still-loading image still shows a filled disc.
            Box(
                modifier = Modifier
                    .size(MaterialTheme.dimensions.imageSize)
                    .clip(CircleShape)
                    .background(AppColors.imageBackgroundColor(MaterialTheme.colors))
            ) {
                // The content description is null, so accessibility services treat the photo as
                // decorative. Crop scaling fills the circle without distortion.
                AsyncImage(
                    imageUrl,
                    null,
                    Modifier.fillMaxSize(),
                    placeholder,
                    placeholder,
                    contentScale = ContentScale.Crop
                )
            }
        }
        // The whole text block, job title included, is shown only when description is non-null. A
        // job title without a description is never displayed.
        if (description != null) {
            Spacer(modifier = Modifier.height(MaterialTheme.dimensions.dim20))
            Row(verticalAlignment = Alignment.Bottom) {
                // The text passed in may carry bold tags from formatJobTitle. animateContentSize
                // animates any change in this view's measured size, such as when expandable
                // changes and the text is re-laid out. Link taps are split by kind into the web,
                // topic and article callbacks.
                AnnotatedTextView(
                    text = formatJobTitle(jobTitle, description),
                    fontSize = 18.sp,
                    modifier = Modifier.animateContentSize().weight(1f),
                    maxLines = 3,
                    showFull = expandable,
                    onFallbackClick = onDescriptionClick,
                    onOpenWeb = onUrlClick,
                    onOpenTopic = onTopicClick,
                    onOpenArticle = onArticleClick
                )
            }
        }
        // hasAnyLink keeps the 20-unit gap from appearing above an empty icon row when every link
        // field is null.
        if (socialLinks != null && hasAnyLink(socialLinks)) {
            Spacer(modifier = Modifier.height(MaterialTheme.dimensions.dim20))
            socialMediaButtons(socialLinks, onSocialClick)
        }
        // A closing gap keeps the content below from touching the intro.
        Spacer(modifier = Modifier.height(MaterialTheme.dimensions.spacingLarge))
    }
}

/**
 * Lays out one icon per non-null link field in a fixed order: email, Facebook, LinkedIn, Twitter,
 * Xing, Instagram, website, YouTube. Tapping an icon reports that field's value and its type.
 */
@Composable
private fun socialMediaButtons(
    socialLinks: SocialMediaLinks,
    onSocialClick: (String?, SocialMediaType) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each branch checks only for null, so an empty string still produces an icon.
        if (socialLinks.email != null) {
            Icon(
                painter = painterResource(R.drawable.ic_mail),
                contentDescription = null,
                modifier = Modifier.clickable { invokeEmail(onSocialClick, socialLinks) }
            )
            // A 10-unit gap follows every icon except YouTube. If YouTube is absent, the last
            // visible icon keeps a trailing gap.
            Spacer(modifier = Modifier.width(MaterialTheme.dimensions.dim10))
        }
        if (socialLinks.facebook != null) {
            Icon(
                painter = painterResource(R.drawable.ic_facebook),
                contentDescription = null,
                modifier = Modifier.clickable { invokeFacebook(onSocialClick, socialLinks) }
            )
            Spacer(modifier = Modifier.width(MaterialTheme.dimensions.dim10))
        }
        if (socialLinks.linkedIn != null) {
            Icon(
                painter = painterResource(R.drawable.ic_linkedin),
                contentDescription = null,
                modifier = Modifier.clickable { invokeLinkedIn(onSocialClick, socialLinks) }
            )
            Spacer(modifier = Modifier.width(MaterialTheme.dimensions.dim10))
        }
        if (socialLinks.twitter != null) {
            Icon(
                painter = painterResource(R.drawable.ic_x_twitter),
                contentDescription = null,
                modifier = Modifier.clickable { invokeTwitter(onSocialClick, socialLinks) }
            )
            Spacer(modifier = Modifier.width(MaterialTheme.dimensions.dim10))
        }
        if (socialLinks.xing != null) {
            Icon(
                painter = painterResource(R.drawable.ic_xing),
                contentDescription = null,
                modifier = Modifier.clickable { invokeXing(onSocialClick, socialLinks) }
            )
            Spacer(modifier = Modifier.width(MaterialTheme.dimensions.dim10))
        }
        if (socialLinks.instagram != null) {
            Icon(
                painter = painterResource(R.drawable.ic_instagram),
                contentDescription = null,
                modifier = Modifier.clickable { invokeInstagram(onSocialClick, socialLinks) }
            )
            Spacer(modifier = Modifier.width(MaterialTheme.dimensions.dim10))
        }
        if (socialLinks.website != null) {
            Icon(
                painter = painterResource(R.drawable.ic_world),
                contentDescription = null,
                modifier = Modifier.clickable { invokeWebsite(onSocialClick, socialLinks) }
            )
            Spacer(modifier = Modifier.width(MaterialTheme.dimensions.dim10))
        }
        // YouTube is last in the order, so no spacer follows it.
        if (socialLinks.youtube != null) {
            Icon(
                painter = painterResource(R.drawable.ic_play_youtube),
                contentDescription = null,
                modifier = Modifier.clickable { invokeYoutube(onSocialClick, socialLinks) }
            )
        }
    }
}

/**
 * Each invoke helper reads its field from socialLinks when the tap happens, not when the row is
 * composed. The String? parameter matches the nullable field types, even though the icon only
 * exists when the field was non-null at composition.
 */
private fun invokeLinkedIn(onSocialClick: (String?, SocialMediaType) -> Unit, socialLinks: SocialMediaLinks) {
    onSocialClick.invoke(socialLinks.linkedIn, SocialMediaType.LINKEDIN)
}

private fun invokeTwitter(onSocialClick: (String?, SocialMediaType) -> Unit, socialLinks: SocialMediaLinks) {
    onSocialClick.invoke(socialLinks.twitter, SocialMediaType.TWITTER)
}

private fun invokeXing(onSocialClick: (String?, SocialMediaType) -> Unit, socialLinks: SocialMediaLinks) {
    onSocialClick.invoke(socialLinks.xing, SocialMediaType.XING)
}

private fun invokeInstagram(onSocialClick: (String?, SocialMediaType) -> Unit, socialLinks: SocialMediaLinks) {
    onSocialClick.invoke(socialLinks.instagram, SocialMediaType.INSTAGRAM)
}

private fun invokeWebsite(onSocialClick: (String?, SocialMediaType) -> Unit, socialLinks: SocialMediaLinks) {
    onSocialClick.invoke(socialLinks.website, SocialMediaType.WEBSITE)
}

private fun invokeYoutube(onSocialClick: (String?, SocialMediaType) -> Unit, socialLinks: SocialMediaLinks) {
    onSocialClick.invoke(socialLinks.youtube, SocialMediaType.YOUTUBE)
}

private fun invokeEmail(onSocialClick: (String?, SocialMediaType) -> Unit, socialLinks: SocialMediaLinks) {
    onSocialClick.invoke(socialLinks.email, SocialMediaType.EMAIL)
}

private fun invokeFacebook(onSocialClick: (String?, SocialMediaType) -> Unit, socialLinks: SocialMediaLinks) {
    onSocialClick.invoke(socialLinks.facebook, SocialMediaType.FACEBOOK)
}

/**
 * Prefixes the description with a bold job title when one is present. The markup is meant for the
 * annotated text view.
 */
private fun formatJobTitle(
    jobTitle: String?,
    description: String
): String {
    // For example, jobTitle "Editor" and description "Writes columns" produce "<b>Editor</b> –
    // Writes columns". A null or empty "" jobTitle returns the description unchanged.
    return if (jobTitle != null && jobTitle.isNotEmpty()) {
        "<b>" + jobTitle + "</b> \u2013 " + description
    } else {
        description
    }
}

/**
 * Checks the same eight fields, with the same null test, that socialMediaButtons uses. The result
 * is true exactly when at least one icon would be drawn.
 */
private fun hasAnyLink(socialLinks: SocialMediaLinks): Boolean {
    return socialLinks.email != null || socialLinks.facebook != null ||
        socialLinks.linkedIn != null || socialLinks.twitter != null ||
        socialLinks.xing != null || socialLinks.instagram != null ||
        socialLinks.website != null || socialLinks.youtube != null
}
