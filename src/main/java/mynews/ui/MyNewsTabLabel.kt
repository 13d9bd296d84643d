/*
 * Renders one tab label as a class that holds its text resource, its position, the tab list and a
 * selected-index state shared with the other tabs. When invoked, it compares the shared state with
 * labelRes, not with position, so whatever writes selectedIndex must store the resource id of the
 * chosen tab.
 */
package mynews.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppTypography
import app.theme.ThemeDimens

class MyNewsTabLabel(
    @StringRes val labelRes: Int,
    val position: Int,
    val tabs: List<*>,
    val selectedIndex: MutableIntState
) {
    @Composable
    operator fun invoke() {
        // The selected state holds the label resource of the active tab
        val isSelected = (selectedIndex.intValue == labelRes)
        // tabs is used only for its size. With three tabs, positions 0, 1 and 2 align start,
        // centre and end. With a single tab, position 0 matches the first branch and aligns start.
        val alignment = when (position) {
            0 -> Alignment.CenterStart
            tabs.size - 1 -> Alignment.CenterEnd
            else -> Alignment.Center
        }

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = alignment
        ) {
            // The bottom padding comes from ThemeDimens and the top padding from AppDimens, both
            // through their g value.
            val bottomPadding = ThemeDimens.getDimens(MaterialTheme).g
            // A selected label uses the title style and the secondary text colour, and other
            // labels use the body style and icon tint; each label stays on one line.
            Text(
                modifier = Modifier.padding(top = AppDimens().g, bottom = bottomPadding),
                text = stringResource(labelRes),
                color = if (isSelected) AppColors.getTextSecondary(MaterialTheme.colors)
                else AppColors.getIconTint(MaterialTheme.colors),
                maxLines = 1,
                style = if (isSelected) AppTypography.getTitleMedium(MaterialTheme.typography)
                else AppTypography.getBodyLarge(MaterialTheme.typography)
            )
        }
    }
}
