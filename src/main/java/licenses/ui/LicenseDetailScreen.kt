/*
 * Shows one license in a Scaffold. The license is looked up by id through kh.v_2.q0 only while the
 * state is Loaded, and it stays null otherwise.
 */
package licenses.ui

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import app.trace.LicenseInfo

@Composable
fun LicenseDetailScreen(id: Int, viewModel: LicenseDetailViewModel, onBack: () -> Unit) {
    val uiState = viewModel.uiState.collectAsState()
    // Remembered across recompositions and shared by loadLicenseText and the content.
    val copiedText = remember { mutableStateOf<String?>(null) }
    val license = when (val state = uiState.value) {
        is Loaded -> kh.v_2.q0(
            id,
            state.licenses
        ) as LicenseInfo?
        else -> null
    }
    // Keyed on license, so the load reruns whenever the looked-up license changes, and a null
    // license skips it.
    LaunchedEffect(license) {
        if (license != null) {
            viewModel.loadLicenseText(license, copiedText)
        }
    }
    Scaffold(
        topBar = {
            LicenseDetailTopBar(license, onBack)
        },
        content = { padding ->
            LicenseDetailContent(license, uiState, copiedText, padding)
        }
    )
}
