/*
 * Implements a three-argument function object whose behaviour depends on which constructor built
 * it. The constructor taking the index first builds a Compose tab indicator. Called with a
 * Modifier, the caller's Composer and change flags, it measures the selected tab's label and works
 * out a width and a left offset inside that tab. It animates both over 250 ms and then chains them
 * onto the modifier. The constructor taking a string array first instead forwards its stored
 * array, list and index, plus the three call arguments, to AmbiguousColumnResolver.b.
 */
package androidx.room

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import mynews.ui.StateDpOffsetProvider

class TabIndicatorOffsetLambda : Function3<Any?, Any?, Any?, Any?> {
    // mode 0: match callback for AmbiguousColumnResolver, mode 1: (Modifier, Composer, Int) -> Modifier
    @JvmField
    val mode: Int
    @JvmField
    val currentIndex: Int
    /**
     * Holds a List of TabPosition in mode 1 and an Array of String in mode 0, so it is typed Any
     * and cast inside invoke.
     */
    @JvmField
    val tabPositions: Any
    /**
     * In mode 1 these are label texts indexed like tabPositions; in mode 0 the list is passed
     * straight through to AmbiguousColumnResolver.b.
     */
    @JvmField
    val labels: ArrayList<*>

    /**
     * Sets mode 1; currentIndex is expected to index both tabPositions and labels.
     */
    constructor(currentIndex: Int, labels: ArrayList<*>, tabPositions: List<*>) : super() {
        this.mode = 1
        this.currentIndex = currentIndex
        this.tabPositions = tabPositions
        this.labels = labels
    }

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val columnNames = tabPositions as Array<String>
                // The casts on the call arguments throw ClassCastException if a caller passes
                // other types.
                return AmbiguousColumnResolver.b(columnNames, labels, currentIndex, first as Int, second as Int, third as List<*>)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val tabPositions = this.tabPositions as List<TabPosition>
                val indicator: @Composable (Modifier) -> Modifier = { modifier ->
                    val result: Modifier
                    if (currentIndex >= 0 && currentIndex < tabPositions.size) {
                        val currentTab = tabPositions[currentIndex]
                        val density = LocalDensity.current
                        val textMeasurer = rememberTextMeasurer()
                        val tabLabelStyle = AppTypography.getTabLabelStyle(MaterialTheme.typography)
                        // The measured width is cached and recomputed only when labels,
                        // currentIndex or the style change; a missing or null label measures as an
                        // empty string.
                        val currentLabelWidth = remember(labels, currentIndex, tabLabelStyle) {
                            val currentLabelText = (labels.getOrNull(currentIndex) as String?)
                                .orEmpty()
                            val textResult = textMeasurer.measure(
                                AnnotatedString(currentLabelText),
                                tabLabelStyle,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            with(density) {
                                textResult.size.width.toDp()
                            }
                        }
                        val lastIndex = labels.size - 1
                        // The first tab gets no padding, the last tab puts all spare space on its
                        // left, and middle tabs split it in half; a 120dp middle tab with an 80dp
                        // label gives 20dp, and as the last tab 40dp. Negative spare space clamps
                        // to zero.
                        val sidePadding = if (currentIndex == 0) 0.dp else if (currentIndex == lastIndex)
                        {

                            val pad = currentTab.width - currentLabelWidth
                            if (pad < 0.dp) 0.dp else pad

                        } else {

                            val pad = (currentTab.width - currentLabelWidth) / 2F
                            if (pad < 0.dp) 0.dp else pad
                        }
                        // Caps the indicator at the tab width, so a 150dp label in a 120dp tab
                        // gives 120dp.
                        val indicatorWidth = currentLabelWidth.let {
                            if (it > currentTab.width)
                            {
                                currentTab.width
                            } else {
                                it
                            }
                        }
                        // When the indicator fills the tab, the first term is zero and it starts
                        // at the tab's left edge; otherwise it equals the label width, so the
                        // offset is tab left plus side padding, e.g. 200dp + 20dp = 220dp.
                        val leftOffset = if (indicatorWidth >= currentTab.width)
                        {
                            (currentTab.width - indicatorWidth) / 2F + currentTab.left
                        } else {
                            (currentTab.left + sidePadding) - (indicatorWidth - currentLabelWidth) / 2F
                        }
                        // Position and width use the same 250 ms tween, so they move together when
                        // the selection changes.
                        val animatedLeft = animateDpAsState(
                            leftOffset,
                            tween(durationMillis = 250, easing = FastOutSlowInEasing),
                            label = "indicatorLeft"
                        )
                        val animatedWidth = animateDpAsState(
                            indicatorWidth,
                            tween(durationMillis = 250, easing = FastOutSlowInEasing),
                            label = "indicatorWidth"
                        )
                        // Kept across recompositions for the same animated state, then cast to the
                        // Density.() -> IntOffset form that the lambda overload of offset takes.
                        val offsetProvider = remember(animatedLeft) { StateDpOffsetProvider(0, animatedLeft) }
                        // fillMaxWidth followed by wrapContentSize(BottomStart) pins the indicator
                        // to the bottom-left of the full row before the offset moves it right.
                        @Suppress("UNCHECKED_CAST")
                        result = modifier.fillMaxWidth()
                            .wrapContentSize(Alignment.BottomStart)
                            .offset(offsetProvider as Density.() -> IntOffset)
                            .width(animatedWidth.value)
                    } else {
                        // For an index outside tabPositions no indicator size or offset is
                        // applied.
                        result = Modifier
                    }
                    result
                }
                // The composable body runs against the caller's composer and change flags
                @Suppress("UNCHECKED_CAST")
                return (indicator as (Modifier, Composer, Int) -> Modifier)(first as Modifier, second as Composer, third as Int)
            }
        }
    }

    /**
     * Sets mode 0; the parameter order is the reverse of the mode 1 constructor, and that order is
     * what selects the mode.
     */
    constructor(tabPositions: Array<String>, labels: ArrayList<*>, currentIndex: Int) : super() {
        this.mode = 0
        this.tabPositions = tabPositions
        this.labels = labels
        this.currentIndex = currentIndex
    }
}
