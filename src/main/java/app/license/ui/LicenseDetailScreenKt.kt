/*
 * Shows the details of one tag from the view model's license state. tagId is used as an index into
 * state.tags. An index out of range, or any state other than Loaded, leaves tag null, and the app
 * bar and content still render with null. reservationState outlives recompositions, and the same
 * instance is handed to the effect and to the content. The effect is rebuilt whenever tag or
 * viewModel changes.
 */
package app.license.ui

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.google.android.gms.internal.ads.f11
import el.l0_2

@Composable
fun LicenseDetailScreen(
    tagId: Int,
    viewModel: ContentPalette,
    onNavigateBack: () -> Unit
) {
    val licenseState by viewModel.stateFlow.collectAsState()
    val reservationState = remember { mutableStateOf<Any?>(null) }

    val tag = (licenseState as? LicenseState.Loaded)?.let { state ->
        state.tags.getOrNull(tagId)
    }

    // f11 is the coroutine body that is restarted whenever the selected tag changes
    @Suppress("UNCHECKED_CAST")
    val tagEffect = remember(tag, viewModel) {
        f11(tag, viewModel, reservationState, null) as suspend l0_2.() -> Unit
    }
    LaunchedEffect(tag, tagEffect)

    Scaffold(
        topBar = { AppBarContent(tag, onNavigateBack) },
        content = { LicenseDetailContent(tag, licenseState, reservationState) }
    )
}
