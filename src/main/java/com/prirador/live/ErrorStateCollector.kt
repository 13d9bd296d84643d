/*
 * Shows the topics login/register dialog with its topic title when the emitted dialog state's
 * current entry is that type. Any other dialog type is ignored.
 */
package com.prirador.live

import dialog.DialogState
import dialog.DialogType
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorStateCollector(private val activity: MainActivity) : FlowCollector<DialogState> {
    override suspend fun emit(value: DialogState) {
        val current = value.current
        if (current is DialogType.TopicsLoginRegisterDialog) {
            activity.showTopicsLoginRegisterDialog(current.topicTitle)
        }
    }
}
