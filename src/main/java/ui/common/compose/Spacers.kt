package ui.common.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppDimens

/** A fixed gap of two small spacings in a row (the bars' spacer, which takes no weight). */
@Composable
fun SpacerX2() {
    Spacer(modifier = Modifier.width(AppDimens().spacingS * 2))
}
