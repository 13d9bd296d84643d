/*
 * Composable that lays out the topic-update notice as a centered column that fills the screen,
 * with 24 dp padding. The column holds a heading, a body text and a close button. The button
 * finishes the activity taken from the composition's context.
 */
package com.prirador.live.ui.announcement

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.prirador.live.R

/** The topic-update announcement: a title, a text and a button that closes the activity. */
@Composable
fun AnnouncementContent() {
    // as? gives null when the current context is not itself an Activity, such as a wrapping
    // context; the button then does nothing.
    val activity = LocalContext.current as? Activity
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = stringResource(R.string.announcement_topics_title), style = MaterialTheme.typography.h6)
        // The 16 dp vertical padding spaces the body away from both the heading above and the
        // button below.
        Text(text = stringResource(R.string.announcement_topics_text), modifier = Modifier.padding(vertical = 16.dp))
        TextButton(onClick = { activity?.finish() }) {
            Text(text = stringResource(R.string.announcement_topics_close))
        }
    }
}
