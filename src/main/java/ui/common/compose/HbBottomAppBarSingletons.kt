/*
 * Keeps composable lambdas for bottom app bar content as fields of one object, so each is created
 * once and callers get the same instance on every recomposition. The public back and share lambdas
 * draw icons from drawable resources with localized content descriptions, test tags and the
 * theme's primary text color. Both private spacer lambdas call SpacerComposables.spacer().
 */
package ui.common.compose

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.prirador.live.R
import theme.AppColors

object HbBottomAppBarSingletons {

    /**
     * Calls the private content function, which code outside the object can only reach through
     * this lambda.
     */
    val backButtonLambda: @Composable () -> Unit = {
        HbBottomAppBarSingletons.backButtonContent()
    }

    val shareButtonLambda: @Composable () -> Unit = {
        HbBottomAppBarSingletons.shareButtonContent()
    }

    private val firstSpacerLambda: @Composable () -> Unit = {
        HbBottomAppBarSingletons.firstSpacerContent()
    }

    private val secondSpacerLambda: @Composable () -> Unit = {
        HbBottomAppBarSingletons.secondSpacerContent()
    }

    @Composable
    private fun backButtonContent() {
        // The tint is read from MaterialTheme.colors during composition, so it follows the current
        // theme.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_left),
            contentDescription = stringResource(id = R.string.content_description_back_button),
            modifier = Modifier.testTag(stringResource(id = R.string.test_tag_article_back_button)),
            tint = AppColors.primaryTextColor(MaterialTheme.colors),
        )
    }

    @Composable
    private fun shareButtonContent() {
        Icon(
            painter = painterResource(id = R.drawable.ic_article_share),
            contentDescription = stringResource(id = R.string.content_description_share_button),
            modifier = Modifier.testTag(stringResource(id = R.string.test_tag_button_bookmark)),
            tint = AppColors.primaryTextColor(MaterialTheme.colors),
        )
    }

    @Composable
    private fun firstSpacerContent() {
        SpacerComposables.spacer()
    }

    @Composable
    private fun secondSpacerContent() {
        SpacerComposables.spacer()
    }
}
