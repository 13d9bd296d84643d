/*
 * Shows tracking log entries in a searchable, selectable list with a filter field and a button to
 * clear the logs. TrackingLogScreen keeps the filter text in remembered state and passes it, with
 * the callbacks, down to the content. Each edit to the field is written into that state and sent
 * straight to onSearch, so the caller does the filtering and supplies the new list. The clear icon
 * and the clear-logs button both reset the text before calling their callback. Each entry is
 * rendered as styled text: its time, a bold numbered name, then one line per property.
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
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.withStyle

import ui.common.compose.HbButton
import ui.common.compose.AppTopBar
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.TrackingLogVO
import theme.bodyStyle
import theme.dimensions
import theme.titleStyle

@Composable
fun TrackingLogScreen(
    list: List<Pair<Int, TrackingLogVO>>,
    onSearch: (String) -> Unit,
    onClearLogs: () -> Unit,
    onBack: () -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // remember keeps the text across recompositions but not across configuration changes, since it
    // is not rememberSaveable.
    val query = remember { mutableStateOf("") }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { topBarWithBack(onBack) },
        content = { contentPadding ->
            TrackingLogContent(
                onSearch = onSearch,
                focusManager = focusManager,
                list = list,
                onClearLogs = onClearLogs,
                query = query,
                contentPadding = contentPadding
            )
        },
    )
}

@Composable
private fun TrackingLogContent(
    onSearch: (String) -> Unit,
    focusManager: androidx.compose.ui.focus.FocusManager,
    list: List<Pair<Int, TrackingLogVO>>,
    onClearLogs: () -> Unit,
    query: MutableState<String>,
    contentPadding: PaddingValues,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The field is controlled by query, so typed text only appears because submitQuery writes
        // it back. Filtering runs on every keystroke, and the Search key only hides the keyboard.
        TextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = MaterialTheme.dimensions().Dim20,
                    vertical = MaterialTheme.dimensions().Dim10,
                ),
            value = query.value,
            label = { Text("Filter") },
            onValueChange = { submitQuery(onSearch, query, it) },
            keyboardOptions = KeyboardOptions.Default.copy(
                imeAction = ImeAction.Search
            ),
            keyboardActions = KeyboardActions(
                onSearch = { clearFocusOnDone(focusManager, this) },
            ),
            trailingIcon = { ClearIconButton(onSearch, query) },
        )

        // weight(1f) gives the list all height left after the field and button, so the button
        // stays pinned at the bottom.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // The number shown for each row comes from the pair's Int, not from the row's
            // position. After filtering, rows can therefore read 2, 5, 9.
            addLogItems(list, this)
        }

        HbButton(
            modifier = Modifier.padding(MaterialTheme.dimensions().Dim15),
            text = stringResource(R.string.clear_logs),
            onClick = { clearSearchAndRun(onClearLogs, query) },
        )
    }
}

@Composable
private fun ClearIconButton(onSearch: (String) -> Unit, query: MutableState<String>) {
    // The icon appears only while there is text. With an empty query the trailing slot stays
    // blank.
    if (query.value.isNotEmpty()) {
        IconButton(
            onClick = { clearQuery(onSearch, query) },
            content = { Icon(Icons.Default.Close, contentDescription = null) })
    }
}

/**
 * Empties the field and searches with the empty text, so the list shows all logs again.
 */
private fun clearQuery(onSearch: (String) -> Unit, query: MutableState<String>) {
    query.value = ""
    onSearch("")
}

/**
 * This only drops focus, which closes the soft keyboard. The current text was already sent to
 * onSearch when it was typed.
 */
private fun clearFocusOnDone(
    focusManager: androidx.compose.ui.focus.FocusManager,
    scope: KeyboardActionScope
) {
    focusManager.clearFocus()
}

private fun addLogItems(list: List<Pair<Int, TrackingLogVO>>, scope: LazyListScope) {
    // Each pair is destructured into its display number and entry. Wrapping the text in
    // SelectionContainer lets the user select and copy it.
    scope.items(list) { (i, item) ->
        SelectionContainer {
            Text(
                text = logText(i, item),
                modifier = Modifier.padding(MaterialTheme.dimensions().Dim20),
                style = MaterialTheme.typography.bodyStyle,
            )
        }
    }
}

/**
 * The filter text is reset here, but onSearch is not called, so which list appears next depends on
 * onClearLogs.
 */
private fun clearSearchAndRun(onClearLogs: () -> Unit, query: MutableState<String>) {
    query.value = ""
    onClearLogs()
}

/**
 * The state is set first so the field shows the new text, then the same string goes to onSearch.
 */
private fun submitQuery(onSearch: (String) -> Unit, query: MutableState<String>, s: String) {
    query.value = s
    onSearch(s)
}

@Composable
private fun topBarWithBack(onBack: () -> Unit) {
    AppTopBar(
        title = stringResource(R.string.tracking_logs),
        onBack = { onBack() },
    )
}

/**
 * This is a composable because it reads MaterialTheme typography for the title size. For example,
 * time "10:00", index 3, name "open" and properties {a=1} give "10:00\n3. open\na: 1". Here "3.
 * open" is bold at title size and "a: " is bold.
 */
@Composable
private fun logText(index: Int, vo: TrackingLogVO): AnnotatedString = buildAnnotatedString {
    append(vo.time)
    append("\n")
    withStyle(
        style = SpanStyle(
            fontWeight = FontWeight.Bold,
            fontSize = MaterialTheme.typography.titleStyle.fontSize,
        )
    ) {
        append(index.toString())
        append(". ")
        append(vo.name)
    }
    // With no properties, the entry is just the time line and the numbered name line.
    vo.properties.forEach { (key, value) ->
        withStyle(
            style = SpanStyle(
                fontWeight = FontWeight.Bold,
            )
        ) {
            // The newline sits inside the bold span, so each key starts its own line while its
            // value follows in normal weight.
            append("\n$key: ")
        }
        append(value)
    }
}
