/*
 * Renders a topic page header: a title beside a square cropped image, a follow button, an optional
 * clickable description and a divider. TopicPageIntro turns the image URL into a painter and
 * passes everything else unchanged to TopicPageIntroBody, which does all of the layout. The follow
 * button's label and style switch together on isFollowed, outlined when followed and filled when
 * not.
 */
package app.topic.compose

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.prirador.live.R

import app.theme.AppColors
import app.theme.AppDimens
import app.theme.displayLarge
import ui.common.compose.AnnotatedTextView
import ui.common.compose.ButtonStyle
import app.ui.common.compose.AppButton
import app.render.CoilPainter
import app.render.rememberCoilPainter

@Composable
fun TopicPageIntro(
	title: String,
	imageUrl: String,
	description: String?,
	isTextEnabled: Boolean,
	isFollowed: Boolean,
	modifier: Modifier,
	onDescriptionClick: () -> Unit,
	onLinkClick: (String) -> Unit,
	onTagClick: (String) -> Unit,
	onTopicClick: (String) -> Unit,
	onFollowClick: () -> Unit
) {
	// The painter is built from imageUrl here, so the body works only with a ready CoilPainter and
	// never sees the URL.
	val painter = rememberCoilPainter(imageUrl)

	// Arguments are positional, so their order must match TopicPageIntroBody's parameters; the
	// three String callbacks share a type and would swap silently if reordered.
	TopicPageIntroBody(
		title,
		painter,
		description,
		isTextEnabled,
		isFollowed,
		modifier,
		onDescriptionClick,
		{ onLinkClick(it) },
		{ onTagClick(it) },
		{ onTopicClick(it) },
		{ onFollowClick() }
	)
}

@Composable
fun TopicPageIntroBody(
	title: String,
	painter: CoilPainter,
	description: String?,
	isTextEnabled: Boolean,
	isFollowed: Boolean,
	modifier: Modifier,
	onDescriptionClick: () -> Unit,
	onLinkClick: (String) -> Unit,
	onTagClick: (String) -> Unit,
	onTopicClick: (String) -> Unit,
	onFollowClick: () -> Unit
) {

	// The caller's modifier comes first, then full size, a white background in light theme or dark
	// brand blue otherwise, and horizontal section padding.
	Column(
		modifier = modifier
			.fillMaxSize()
			.background(
				if (MaterialTheme.colors.isLight) AppColors.colorWhite else AppColors.brandBlueDark
			)
			.padding(horizontal = AppDimens().sectionSpacing),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {

		// The title has weight 1f, so it takes only the width left after the spacer and image.
		Row(
			modifier = Modifier
				.fillMaxWidth(),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			//title
			Text(
				text = title,
				modifier = Modifier.weight(1f),
				style = MaterialTheme.typography.displayLarge,
				color = AppColors.getPrimaryText(MaterialTheme.colors)
			)

			// Because the title is weighted, the image is measured first and gets a quarter of the
			// row width, made square and cropped to fill.
			Spacer(Modifier.width(AppDimens().elementSpacing))

			//image
			Image(
				painter = painter,
				contentDescription = null,
				modifier = Modifier
					.fillMaxWidth(.25f)
					.aspectRatio(1f),
				contentScale = ContentScale.Crop
			)
		}

		//follow button
		AppButton(
			Modifier.padding(top = AppDimens().elementSpacing),
			stringResource(if (isFollowed) R.string.topic_followed else R.string.follow_topic),
			style = if (isFollowed) ButtonStyle.OUTLINED else ButtonStyle.FILLED,
			onAction = { onFollowClick() }
		)

		//intro
		if (description != null) {
			// This spacer exists only with a description, so without one the follow button sits
			// directly above the divider's padding.
			Spacer(Modifier.height(AppDimens().sectionSpacing))

			Row(
				modifier = Modifier,
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Bottom
			) {
				// Text is shown at 20sp within three lines and is selectable only when
				// isTextEnabled; links, tags and topics each pass their String to the matching
				// callback. The divider below depends only on title being non-empty.
				AnnotatedTextView(
					annotatedString = description,
					modifier = Modifier
						.weight(1f)
						.animateContentSize(),
					fontSize = 20.sp,
					maxLines = 3,
					isFontSelectable = isTextEnabled,
					onDescriptionClick = onDescriptionClick,
					onLink = { onLinkClick(it) },
					onTag = { onTagClick(it) },
					onTopic = { onTopicClick(it) }
				)
			}
		}

		//Divider
		if (title.isNotEmpty()) Divider(
			modifier = Modifier.padding(vertical = AppDimens().sectionSpacing),
			color = AppColors.getSurfaceAccent(MaterialTheme.colors)
		)
	}


}
