/*
 * Marks which of four states an offline download is in: downloading, failed, completed or idle.
 */
package app.activity.bridge

sealed class OfflineDownloadState {
    object DownloadingState: OfflineDownloadState()
    object FailedState: OfflineDownloadState()
    object CompletedState: OfflineDownloadState()
    object IdleState: OfflineDownloadState()
}
