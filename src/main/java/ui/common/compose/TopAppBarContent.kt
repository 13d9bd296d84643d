/*
 * Builds the content of a top app bar as a RowScope lambda, so the result can be passed where a
 * row-scoped slot is expected. The column fills the bar, and SpaceBetween pushes the header row to
 * the top and the divider to the bottom.
 */
package ui.common.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.theme.AppDimens
import app.theme.appBarTitle
import app.theme.dimens
import app.theme.dividerColor
import app.theme.titleColor
import com.prirador.live.R

// Top app bar row: optional back arrow (or a placeholder of the same size), title and a divider below.
fun topAppBarContent(
    onBack: (() -> Unit)?,
    title: String,
): @Composable RowScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(top = MaterialTheme.dimens.screenPadding),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimens().screenPadding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Image returns Unit, so the elvis Spacer is drawn only when onBack is null. Both
            // branches share the icon size, which keeps the title in the same place either way.
            onBack?.let { back ->
                Image(
                    painter = painterResource(R.drawable.ic_arrow_left),
                    contentDescription = null,
                    modifier = Modifier
                        .width(AppDimens().iconSize)
                        .height(AppDimens().iconSize)
                        .clickable { back() },
                )
            } ?: Spacer(
                modifier = Modifier
                    .width(AppDimens().iconSize)
                    .height(AppDimens().iconSize)
            )
            // plus merges the 26 sp size and the title colour over appBarTitle, replacing only
            // those fields and keeping the rest of that style.
            Text(
                text = title,
                style = MaterialTheme.typography.appBarTitle + TextStyle(
                    fontSize = 26.sp,
                    color = MaterialTheme.colors.titleColor,
                ),
            )
            // This mirrors the leading slot. Without it, SpaceBetween with two children would push
            // the title to the end of the row.
            Spacer(
                modifier = Modifier
                    .width(AppDimens().iconSize)
                    .height(AppDimens().iconSize)
            )
        }
        // The divider sits outside the padded row, so it spans the column's full width.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.dividerColor,
        )
    }
}
