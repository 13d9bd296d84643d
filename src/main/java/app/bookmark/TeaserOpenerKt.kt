/*
 * Renders an article teaser card in Compose: a full-width cropped image, a subtitle row with a
 * bookmark button, the headline, and an optional lead and footnote. TeaserOpener turns the image
 * URL into a Coil request and binds the teaser id into both click callbacks. It then passes plain
 * values to TeaserOpenerContent, which only lays them out and needs no id or URL of its own.
 */
package app.bookmark

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppTypography
import app.theme.dimens
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import com.prirador.live.util.helper.ImageLoadingHelper
import ui.common.compose.TeaserSubtitle

@Composable()
fun TeaserOpener(id: String, subtitle: String, headline: String, lead: String?, footnote: String?, imageUrl: String?, bookmarkEnabled: Boolean, onClick: Function1<String?, Unit>?, onBookmarkClick: Function1<String?, Unit>, number: Int?) {
    val context = LocalContext.current
    val placeholderImage = ImageLoadingHelper.getPlaceholderImage(context);
    // The placeholder image is shown while loading and on error
    val imageRequest = if (imageUrl != null) run {
        val imageRequestBuilder = ImageRequest.Builder(context);
        imageRequestBuilder.data(imageUrl);
        imageRequestBuilder.placeholder(placeholderImage);
        imageRequestBuilder.error(placeholderImage);
        imageRequestBuilder.build();
    } else { null };
    val coilPainter = rememberAsyncImagePainter(imageRequest);
    // remember keeps the same lambda instance across recompositions until id or onBookmarkClick
    // changes, so the child receives a stable callback.
    val bookmarkAction: () -> Unit = remember(id, onBookmarkClick) {
        { onBookmarkClick(id) }
    };
    // When onClick is null the card stays clickable, but a tap does nothing because of the safe
    // call.
    val callbackAction: () -> Unit = remember(onClick, id) {
        { onClick?.invoke(id) }
    };
    TeaserOpenerContent(subtitle, headline, lead, footnote, coilPainter, bookmarkEnabled, bookmarkAction = bookmarkAction, action = callbackAction, number = number);
}

@Composable()
fun TeaserOpenerContent(subtitle: String, headline: String, lead: String?, footnote: String?, painter: Painter, bookmarkEnabled: Boolean, modifier: Modifier = Modifier, bookmarkAction: () -> Unit, action: () -> Unit, number: Int?) {
    // The whole column is the click target, so taps on the image or on any text line all run
    // action.
    Column(modifier = modifier.fillMaxSize().clickable { action() }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The height is fixed at 280dp and Crop fills the width, cutting off any overflow. The
        // null content description leaves the image unlabelled for accessibility.
        Image(painter, null, Modifier.fillMaxWidth().height(280.dp), contentScale = ContentScale.Crop);
        Spacer(Modifier.height(MaterialTheme.dimens.spacing));
        // The Spacer above and this top padding both add the theme spacing, so the gap between the
        // image and the subtitle is twice that value.
        val rowModifier = Modifier.fillMaxWidth().padding(top = MaterialTheme.dimens.spacing).padding(horizontal = AppDimens().horizontalPadding);
        // SpaceBetween places the subtitle at the start and the bookmark button at the end of the
        // row.
        Row(rowModifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            TeaserSubtitle(text = subtitle, number = number);
            // handle bookmark
            ShowBookmarkButton(bookmark = bookmarkEnabled, onBookmarkClick = bookmarkAction);
        }
        Spacer(Modifier.height(AppDimens().headlineSpacing));
        // Hyphens.Auto lets long headline words break across lines with a hyphen.
        val headlineStyle = TextStyle(fontSize = 26.sp, fontFamily = AppTypography.headlineFontFamily, hyphens = Hyphens.Auto);
        val headlineModifier = Modifier.padding(horizontal = AppDimens().horizontalPadding);
        val colors = MaterialTheme.colors;
        val headlineColor = AppColors.getIconTint(colors);
        Text(headline, headlineModifier, headlineColor, style = headlineStyle);
        // The spacer sits inside the null check, so a missing lead leaves no empty gap.
        if (lead != null) {
            Spacer(Modifier.height(AppDimens().spacing));
            val leadStyle = AppTypography.getLeadStyle(MaterialTheme.typography);
            val leadModifier = Modifier.padding(horizontal = AppDimens().horizontalPadding);
            val colors2 = MaterialTheme.colors;
            // The lead colour follows the theme: steel blue on light colours and light beige on
            // dark.
            val leadColor = if (colors2.isLight) AppColors.steelBlue else AppColors.lightBeige;
            Text(lead, leadModifier, leadColor, style = leadStyle);
        }
        // Like the lead, the footnote and its spacer appear only when footnote is not null.
        if (footnote != null) {
            Spacer(Modifier.height(AppDimens().spacing));
            val footnoteStyle = AppTypography.getBodySmall(MaterialTheme.typography);
            val footnoteModifier = Modifier.padding(horizontal = AppDimens().horizontalPadding);
            val colors3 = MaterialTheme.colors;
            val footnoteColor = AppColors.getDividerColor(colors3);
            Text(footnote, footnoteModifier, footnoteColor, style = footnoteStyle);
        }
    }
}
