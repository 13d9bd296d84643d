/*
 * Supplies a reusable constraint lambda that stacks an element under a referenced element,
 * spanning the reference's start-to-end bounds, separated by the theme's caption spacing.
 */
package ui.detail

import androidx.compose.material.MaterialTheme
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.theme.dimens

/**
 * Places an element directly below [layoutReference], aligned to its start and end.
 */
class ConstraintBlock(val layoutReference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            top.linkTo(layoutReference.bottom, margin = MaterialTheme.dimens.captionSpacing)
            start.linkTo(layoutReference.start)
            end.linkTo(layoutReference.end)
            // The width then spans the gap between the start and end links, so the element matches
            // the reference's width, not its content's.
            width = Dimension.fillToConstraints
        }
    }
}
