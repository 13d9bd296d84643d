/*
 * Shows a login-or-register prompt for one topic by resolving localized strings and passing them
 * to the shared dialog helper. Register forms one button group, while login and abort form a
 * second; the register and login callbacks receive their button's label.
 */
package ui.topic.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.prirador.live.R
import androidx.compose.runtime.currentComposer
import ui.common.compose.showDialog as HbDialog

@Composable
fun TopicLoginRegisterDialog(
    topicTitle: String,
    showDialog: MutableState<Boolean>,
    navigateToRegister: (String) -> Unit,
    navigateToLogin: (String) -> Unit,
    onAbort: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val textLoginNow = stringResource(R.string.my_news_login_register_dialog_login_now)
    val textRegister = stringResource(R.string.registration_title)
    // The title is the header, a space, the topic title and a period; for example, header "Follow"
    // with topic "Sports" gives "Follow Sports."
    val textTitle = "${stringResource(R.string.my_news_login_register_dialog_header)} $topicTitle."
    val textMessage = AnnotatedString(stringResource(R.string.my_news_login_register_dialog_text))
    // Clicks on the message text are ignored
    val onLinkClick: (Int) -> Unit = {}
    val message = Pair(textMessage, onLinkClick)
    // Arguments are passed by position, so reordering them changes which parameter receives each
    // value.
    HbDialog(
        modifier,
        showDialog,
        textTitle,
        message,
        listOf(
            Pair(textRegister, { navigateToRegister(textRegister) })
        ),
        listOf(
            Pair(textLoginNow, { navigateToLogin(textLoginNow) }),
            Pair(stringResource(R.string.dialog_abort), { onAbort() })
        )
    )
}
