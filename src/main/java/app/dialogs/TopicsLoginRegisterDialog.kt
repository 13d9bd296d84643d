/*
 * An AppUtils value carrying the topic title for a login-or-register dialog.
 */
package app.dialogs

import app.ui.common.AppUtils

data class TopicsLoginRegisterDialog(val topicTitle: String) : AppUtils()
