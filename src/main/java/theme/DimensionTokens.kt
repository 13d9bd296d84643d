/*
 * Fixed dp constants that serve as the Dimensions defaults, plus accessors returning a default
 * Dimensions.
 */
package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.ui.unit.dp

object DimensionTokens {
    val dim0 = 0.dp
    val dim1 = 1.dp
    val dim2 = 2.dp
    val dim4 = 4.dp
    val dim5 = 5.dp
    val dim8 = 8.dp
    val dim10 = 10.dp
    val dim12 = 12.dp
    val dim15 = 15.dp
    val dim16 = 16.dp
    val dim20 = 20.dp
    val dim24 = 24.dp
    val dim32 = 32.dp
    val dim40 = 40.dp
    val dim50 = 50.dp
    val dim60 = 60.dp
    val dim80 = 80.dp

    val dimensions: Dimensions get() = Dimensions()
}

/**
 * Each accessor here, like dimensions above, builds a fresh default Dimensions and never reads its
 * receiver.
 */
fun MaterialTheme.dimensions(): Dimensions = Dimensions()

val MaterialTheme.dimensions: Dimensions get() = Dimensions()

val MaterialTheme.dim: Dimensions get() = Dimensions()
