/*
 * Shows a full-screen list of auth log entries under a top bar with a back action. AuthLogScreen
 * puts AuthLogTopBar in a Scaffold and passes the scaffold's inner padding to AuthLogList.
 * AuthLogList lays the entries out lazily in a column. AuthLogItem turns each pair into one
 * selectable text block: the first value, a bold numbered prefix, then the second value, formatted
 * when it parses as a JSON object.
 */
package app.ui.tables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.prirador.live.R
import theme.bodyStyle
import theme.dimensions
import theme.labelStyle
import ui.common.compose.AppTopBar
import util.toJsonObjectOrNull

@Composable
fun AuthLogScreen(
    authLogItems: List<Pair<String, String>>,
    onBackClicked: () -> Unit,
) {
    // The Scaffold's inner padding goes on to the list so entries start below the top bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            AuthLogTopBar(onBackClicked = onBackClicked)
        },
    ) { values ->
        AuthLogList(
            authLogItems = authLogItems,
            values = values,
        )
    }
}

@Composable
private fun AuthLogTopBar(
    onBackClicked: () -> Unit,
) {
    AppTopBar(
        title = stringResource(id = R.string.auth_logs),
        onBack = { onBackClicked() },
    )
}

@Composable
private fun AuthLogList(
    authLogItems: List<Pair<String, String>>,
    values: PaddingValues,
) {
    // Scaffold padding is applied first, then the navigation bar inset, so the last entry clears
    // both.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(values)
                .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) makes the lazy list take all height left in the Column.
        LazyColumn(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .weight(1f),
        ) {
            itemsIndexed(
                items = authLogItems,
            ) { index, item ->
                SelectionContainer {
                    // Each entry has its own selection scope, so a selection stays within one
                    // entry.
                    AuthLogItem(
                        index = index,
                        item = item,
                    )
                }
            }
        }
    }
}

@Composable
private fun AuthLogItem(
    index: Int,
    item: Pair<String, String>,
) {
    // For ("login", "ok") at index 0 the text reads "login", a line break, a bold "0. " and then
    // "ok".
    Text(
        text =
            buildAnnotatedString {
                append(item.first)
                append("\n")
                withStyle(
                    style =
                        SpanStyle(
                            fontSize = MaterialTheme.typography.labelStyle.fontSize,
                            fontWeight = FontWeight.Bold,
                        ),
                ) {
                    // The index is zero-based, so the first entry is numbered 0.
                    append("$index. ")
                }
                // pretty-print the value if it parses as a JSON object
                append(item.second.toJsonObjectOrNull()?.toString(2) ?: item.second)
            },
        modifier = Modifier.padding(MaterialTheme.dimensions.contentPadding),
        style = MaterialTheme.typography.bodyStyle,
    )
}
