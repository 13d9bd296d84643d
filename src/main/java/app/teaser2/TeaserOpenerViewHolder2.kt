/*
 * Wraps an opener teaser view in a holder whose only action hands that view to the injected
 * placeholder animator.
 */
package app.teaser2

import app.teaser.PlaceholderTeaser
import app.teaser.TeaserOpenerView
import newsviewholder.KoinViewHolder

/**
 * ViewHolder for [TeaserOpenerView]
 */
class TeaserOpenerViewHolder2(
    private val teaserOpenerView: TeaserOpenerView,
    private val placeholderAnimator: PlaceholderTeaser,
) : KoinViewHolder(teaserOpenerView) {

    public fun animatePlaceholder() {
        placeholderAnimator.showPlaceholder(teaserOpenerView)
    }
}
