/*
 * Process-wide singleton holding five shared state stores: app and session content state, normal
 * and fallback responses, and failed responses.
 */
package app.content

import request.ContentState
import response.ResponseModel
import state.MutableStateStore

object StateStore {

    val appStore: MutableStateStore<ContentState> = MutableStateStore()

    val sessionStore: MutableStateStore<ContentState> = MutableStateStore()

    val responseStore: MutableStateStore<ResponseModel> = MutableStateStore()

    val errorStore: MutableStateStore<FailedResponse> = MutableStateStore()

    val fallbackStore: MutableStateStore<ResponseModel> = MutableStateStore()
}
