/*
 * Supplies one cached composable lambda that draws an animated placeholder box. The box is 80 dp
 * wide and as tall as 14 sp converted with toDp, and callers get the same instance each time.
 */
package newsticker2

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirador.live.util.extensions.toDp
import ui.common.compose.HbPlaceholderAnimationBox

object NewstickerPlaceholderComposableSingletons {

	private val placeholderLambda: @Composable () -> Unit = {
		HbPlaceholderAnimationBox(
			modifier = Modifier.size(80.dp, 14.sp.toDp())
		)
	}

	fun getPlaceholder():@Composable () -> Unit = placeholderLambda
}
