/*
 * Supplies three composable pieces of the My News tab row, chosen by kind: 0 draws a tab title, 1
 * builds the animated indicator modifier for one tab, and any other value draws the row indicator
 * under the selected title. The initial value is read as a string resource id in kind 0, as an
 * inset argument in kind 1 and as a selected index otherwise. Source holds the selection state,
 * the tab position or the title ids respectively. Kind 0 and the default return Unit, while kind 1
 * returns a Modifier.
 */
package mynews.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.room.a_2
import app.theme.AppDimens
import app.ui.common.bodyLarge
import app.ui.common.dimens
import app.ui.common.iconTint
import app.ui.common.textSecondary
import app.ui.common.titleMedium

class MyNewsTabLambda(
    private val initial: Int,
    private val source: Any,
    private val kind: Int,
) : @Composable (Any?) -> Any? {

    /**
     * Kind 1 shortcut used for the per-tab indicator modifier.
     */
    constructor(tabPosition: TabPosition, initial: Int) : this(initial, tabPosition, 1)

    @Composable
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                // Tab title: the string resource id doubles as the tab's selection key
                val selectedTab = source as MutableIntState
                // A tab counts as selected when the state holds its own title resource id, so
                // titles must be distinct for only one tab to highlight.
                val isSelected = selectedTab.intValue == initial
                Text(
                    text = stringResource(initial),
                    modifier = Modifier.padding(
                        start = 0.dp,
                        top = MaterialTheme.dimens.tabTextPadding,
                        end = 0.dp,
                        bottom = MaterialTheme.dimens.tabTextPadding
                    ),
                    color = if (isSelected) {
                        MaterialTheme.colors.textSecondary
                    } else {
                        MaterialTheme.colors.iconTint
                    },
                    style = if (isSelected) {
                        MaterialTheme.typography.titleMedium
                    } else {
                        MaterialTheme.typography.bodyLarge
                    },
                    maxLines = 1
                )
                return Unit
            }
            1 -> {
                // Animated tab indicator offset, inset on both sides
                val tabPosition = source as TabPosition
                val modifier = input as Modifier
                // Width and left edge animate with the same 250 ms tween so they move together;
                // for example, a tab at 100dp that is 120dp wide, with an inset of 16dp, gives a
                // 104dp indicator starting at 116dp.
                val indicatorWidth = animateDpAsState(
                    targetValue = tabPosition.width - indicatorInset(initial),
                    animationSpec = tween(
                        durationMillis = 250,
                        easing = FastOutSlowInEasing
                    )
                )
                val indicatorLeft = animateDpAsState(
                    targetValue = indicatorInset(initial) + tabPosition.left,
                    animationSpec = tween(
                        durationMillis = 250,
                        easing = FastOutSlowInEasing
                    )
                )
                // Filling the width and then wrapping to BottomStart places the indicator at the
                // row's bottom-left, so the offset is measured from the row start.
                return modifier.fillMaxWidth()
                    .wrapContentSize(alignment = Alignment.BottomStart)
                    .offset(
                        remember(indicatorLeft) {
                            StateDpOffsetProvider(1, indicatorLeft)
                        } as Density.() -> IntOffset
                    ).width(indicatorWidth.value)
            }
            else -> {
                // Tab row indicator centered on the selected tab's title
                val tabPositions = input as List<*>
                // An index outside the list, such as 3 with three positions, draws no indicator
                // instead of failing on lookup.
                if (initial >= 0 && initial < tabPositions.size) {
                    // Each title id is resolved to its text here, during composition, because
                    // stringResource is itself composable.
                    val tabTitles = (source as Iterable<Number>).map { stringResource(it.toInt()) }
                    TabRowDefaults.Indicator(
                        modifier = Modifier.composed(
                            factory = a_2(
                                initial,
                                tabTitles,
                                tabPositions
                            )
                        ),
                        color = MaterialTheme.colors.textSecondary
                    )
                }
                return Unit
            }
        }
    }
}
