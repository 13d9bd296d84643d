/*
 * Provides a reusable composable lambda that shows the search-close icon, announced as "Clear" to
 * accessibility services.
 */
package app.mynews.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.prirador.live.R

object AllTopicsComposables {

    @Composable
    private fun clearIconContent(){
        // Color.Unspecified applies no tint, so the drawable keeps its own colors.
        Icon(
            painter = painterResource(R.drawable.ic_search_close),
            contentDescription = "Clear",
            tint = Color.Unspecified
        )
    }

    val lambda: @Composable () -> Unit = { clearIconContent() }

}
