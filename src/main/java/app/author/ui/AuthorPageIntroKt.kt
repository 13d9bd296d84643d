/*
 * Builds the top section of an author page. A header row puts the name beside a circular avatar,
 * an optional role and bio block can expand, and a row of social icons follows, with bottom
 * spacing last. The caller owns the expanded state: isExpanded comes in as a parameter, and the
 * text view's toggle only calls onClickManager back. Every click leaves through a callback.
 * SocialMediaButtons draws one icon per non-null link and reports the whole links object together
 * with the SocialMediaType that was tapped.
 */
package app.author.ui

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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.compose.ui.platform.LocalContext
import com.prirador.live.R
import com.prirador.live.data.models.content.SocialMediaLinks
import coil3.compose.AsyncImage
import app.render.rememberDrawableImage
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppTypography
import app.theme.dimens
import ui.common.compose.AnnotatedTextView

/**
 * Nothing here stores state, so it recomposes from its arguments alone; to collapse or expand the
 * bio, the caller must flip isExpanded in response to onClickManager.
 */
@Composable
fun AuthorPageIntro(
    name: String,
    image: Any?,
    role: String?,
    bio: String?,
    links: SocialMediaLinks?,
    isExpanded: Boolean,
    modifier: Modifier,
    onClickManager : () -> Unit,
    onSelectLink: (String) -> Unit,
    onLinkClick: (String) -> Unit,
    onShare: (String) -> Unit,
    onSocialClick: (SocialMediaLinks, SocialMediaType) -> Unit,
) {
    val context = LocalContext.current
    // The drawable comes from the current Context's resources and goes through
    // rememberDrawableImage, and the result is reused below as both the loading and the error
    // painter.
    val placeholder = rememberDrawableImage(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_with_background))

    // The background is white in a light theme and the dark brand blue otherwise, and horizontal
    // pageSpacing insets every child. The name row, bio and icons all share the same left edge.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(if (MaterialTheme.colors.isLight) AppColors.colorWhite else AppColors.brandBlueDark)
            .padding(
                horizontal = AppDimens().pageSpacing
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {
        // Row containing Name and Image
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Name
            Text(
                text = name,
                color = AppColors.getIconTint(MaterialTheme.colors),
                style = AppTypography.getDisplayLarge(MaterialTheme.typography),
                modifier = Modifier.weight(1f)
            )
            // Spacer between Text and Image
            Spacer(modifier = Modifier.width(AppDimens().smallSpacing))
            // Image
            Box(
                modifier = Modifier
                    .size(AppDimens().avatarSize)
                    .clip(shape = CircleShape)
                    .background(color = if (MaterialTheme.colors.isLight) AppColors.paleRose else AppColors.mediumGray),
                contentAlignment = Alignment.TopStart
            ) {
                // The image model is typed Any?, so whatever the caller passes goes straight to
                // Coil. Because placeholder and error are the same painter, a slow load and a
                // failed load look identical. Crop fills the clipped circle without letterboxing.
                AsyncImage(
                    model = image,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    placeholder = placeholder,
                    error = placeholder,
                    contentScale = ContentScale.Crop
                )
            }
        }

        // Only a null bio skips this block. An empty string still adds the spacer and an
        // AnnotatedTextView.
        if (bio != null) {
            Spacer(modifier = Modifier.height(AppDimens().pageSpacing))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                // animateContentSize sits before weight so the height change animates when
                // isExpanded switches between the three-line and full views. The link, select and
                // share callbacks are passed through unchanged.
                AnnotatedTextView(
                    modifier = Modifier
                        .animateContentSize()
                        .weight(1f),
                    text = if (!role.isNullOrEmpty()) {
                        "<b>$role</b> – $bio"
                    } else {
                        // The role is prefixed only when it is non-null and non-empty. For
                        // example, role "Editor" and bio "Writes on science" give "<b>Editor</b> –
                        // Writes on science", while a null or "" role leaves just the bio.
                        bio
                    },
                    textSize = 18.sp,
                    maxLines = 3,
                    isExpanded = isExpanded,
                    onToggleExpand = onClickManager,
                    onClick = onSelectLink,
                    onLinkClick = onLinkClick,
                    onShareClick = onShare
                )
            }
        }

        // Social media icons
        if (links != null && (links.email != null || links.facebook != null ||
            links.linkedIn != null || links.twitter != null ||
            links.xing != null || links.instagram != null ||
            links.website != null || links.youtube != null)) {
            // This point is reached only when links is non-null and at least one of the eight
            // fields checked above is non-null. An all-null links object therefore adds neither
            // this spacer nor an empty icon row.
            Spacer(modifier = Modifier.height(AppDimens().pageSpacing))
            SocialMediaButtons(
                links = links,
                onSocialClick = onSocialClick
            )
        }
        // This spacer is always added, so the section ends with largeSpacing even when the bio and
        // icons are both absent.
        Spacer(modifier = Modifier.height(AppDimens().largeSpacing))

    }
}

/**
 * Icons appear in a fixed order: email, facebook, linkedIn, twitter, xing, instagram, website,
 * youtube. Each click hands back the full links object plus a type, leaving the caller to read the
 * matching field. No icon has a contentDescription.
 */
@Composable
fun SocialMediaButtons(
    links: SocialMediaLinks,
    onSocialClick: (SocialMediaLinks, SocialMediaType) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (links.email != null) {
            Icon(
                modifier = Modifier.clickable { onSocialClick(links, SocialMediaType.EMAIL) },
                painter = painterResource(id = R.drawable.ic_mail),
                contentDescription = null
            )
            // Each icon except youtube is followed by its own spacer. With only email and website
            // set, the row is icon, spacer, icon, spacer, so a trailing gap remains whenever
            // youtube is null.
            Spacer(modifier = Modifier.width(MaterialTheme.dimens.smallSpacing))
        }

        if (links.facebook != null) {
            Icon(
                modifier = Modifier
                    .clickable { onSocialClick(links, SocialMediaType.FACEBOOK) },
                painter = painterResource(id = R.drawable.ic_facebook),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(MaterialTheme.dimens.smallSpacing))
        }

        if (links.linkedIn != null) {
            Icon(
                modifier = Modifier
                    .clickable { onSocialClick(links, SocialMediaType.LINKED_IN) },
                painter = painterResource(id = R.drawable.ic_linkedin),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(MaterialTheme.dimens.smallSpacing))
        }

        // The field is named twitter, but the painter drawn is the ic_x_twitter resource, and the
        // type reported is SocialMediaType.TWITTER.
        if (links.twitter != null) {
            Icon(
                modifier = Modifier
                    .clickable { onSocialClick(links, SocialMediaType.TWITTER)},
                painter = painterResource(id = R.drawable.ic_x_twitter),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(MaterialTheme.dimens.smallSpacing))
        }

        if (links.xing != null) {
            Icon(
                modifier = Modifier
                    .clickable { onSocialClick(links, SocialMediaType.XING) },
                painter = painterResource(id = R.drawable.ic_xing),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(MaterialTheme.dimens.smallSpacing))
        }

        if (links.instagram != null) {
            Icon(
                modifier = Modifier
                    .clickable { onSocialClick(links, SocialMediaType.INSTAGRAM) },
                painter = painterResource(id = R.drawable.ic_instagram),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(MaterialTheme.dimens.smallSpacing))
        }

        if (links.website != null) {
            Icon(
                modifier = Modifier
                    .clickable { onSocialClick(links, SocialMediaType.WEBSITE) },
                painter = painterResource(id = R.drawable.ic_world),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(MaterialTheme.dimens.smallSpacing))
        }

        // Youtube is always the last slot, so it gets no trailing spacer.
        if (links.youtube != null) {
            Icon(
                modifier = Modifier
                    .clickable { onSocialClick(links, SocialMediaType.YOUTUBE) },
                painter = painterResource(id = R.drawable.ic_play_youtube),
                contentDescription = null
            )
        }
    }
}
