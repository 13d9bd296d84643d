/*
 * Holds one nullable AppUtils, such as TopicsLoginRegisterDialog, as the current dialog.
 */
package app.dialogs

import app.ui.common.AppUtils

data class DialogState(val current: AppUtils?)
