package ui.common.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppDimens

/** Fixed gaps of one and two small spacings in a row (the bars' spacers, which take no weight). */
@Composable
fun SpacerX1() {
    Spacer(modifier = Modifier.width(AppDimens().spacingS))
}

@Composable
fun SpacerX2() {
    Spacer(modifier = Modifier.width(AppDimens().spacingS * 2))
}
