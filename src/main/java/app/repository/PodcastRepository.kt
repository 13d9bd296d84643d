/*
 * Keeps the podcast series fetched from a gateway API in memory and mirrors downloaded podcasts on
 * disk, one folder per guid holding a JSON copy of the item, its mp3 and its image.
 * fetchPodcastData runs the API call in a coroutine; on a body it replaces podcastSeriesList,
 * deletes folders whose guid is no longer listed, copies local paths onto the fetched items,
 * clears items with missing files and then runs the success callbacks. startPodcastDownload flags
 * the item as in progress, writes the JSON and starts OkHttp downloads for image and audio. Audio
 * progress flows through updateDownloadProgress, which clears the flag at 100, and
 * loadLocalPodcasts hides flagged items so a half-downloaded podcast is not listed as local.
 */
package app.repository

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.prirador.live.data.models.content.PodcastSeriesVO
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.util.helper.RepositoryHelper
import com.prirador.shared.data.local.PreferencesDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import app.mynews.network.MyNewsApi
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Holds the in-memory series list and the on-disk podcast folders; the methods that read or change
 * them share podcastSeries and podcastsDir.
 */
class PodcastRepository(
    private val applicationContext: Context,
    private val preferencesDataSource: PreferencesDataSource,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) : KoinComponent {

    /**
     * The running fetch coroutine; cancelling it also cancels its Retrofit call through
     * invokeOnCancellation in fetchPodcastData.
     */
    private var job: Job? = null
    private val repositoryHelper: RepositoryHelper by inject()
    private var podcastSeries: ArrayList<PodcastSeriesVO> = arrayListOf()
    /**
     * Caller-registered listeners. After a fetch that is not cancelled, either the success list or
     * the failure list is run, never both.
     */
    val onSuccessCallbacks: ArrayList<() -> Unit> = arrayListOf()
    val onFailureCallbacks: ArrayList<() -> Unit> = arrayListOf()

    private val podcastsPath = "/podcasts"
    /**
     * Root for local podcast data; startPodcastDownload only accepts subfolders that are direct
     * children of it.
     */
    private val podcastsDir = File(applicationContext.filesDir, podcastsPath)

    private suspend fun fetchPodcastsApiCall(): Call<Array<PodcastSeriesVO>>? {
        // When createApi returns null, fetchPodcastData ends without running any callback. The
        // data stage from preferences is passed to the endpoint.
        return MyNewsApi.createApi(repositoryHelper.getGatewayHeaders())?.getPodcastSeries(preferencesDataSource.getDataStage())
    }

    private fun buildImagePath(podcastVO: PodcastUiVO): String {
        val extension = podcastVO.imageUrl.split(".").last().lowercase()
        return "$podcastsDir/${podcastVO.guid}/${podcastVO.guid}.$extension"
    }

    private fun isDirectChildOf(file: File, parent: File): Boolean {
        return try {
            // Canonical paths resolve "..", so a name such as "../x" gets a different parent and
            // is rejected. An IOException while resolving counts as not a child.
            file.canonicalFile.parentFile == parent.canonicalFile
        } catch (ex: IOException) {
            false
        }
    }

    private fun buildMp3Path(podcastVO: PodcastUiVO): String {
        // Same name as the file written by downloadAudio.
        return "$podcastsDir/${podcastVO.guid}/${podcastVO.guid}.mp3"
    }

    private fun writePodcastJson(podcast: PodcastUiVO, subfolder: File) {
        // The ".json" ending is what loadLocalPodcasts looks for when reading folders back.
        val podcastDataPath = "${subfolder.path}/${podcast.guid}.json"
        val jsonPodcastFile = File(podcastDataPath)
        if (!jsonPodcastFile.exists()) {
            try {
                jsonPodcastFile.createNewFile()
            } catch (ex: IOException) {
                Timber.e("Could not create podcast data file $podcastDataPath", ex)
            }
        }
        // Opening the stream truncates an existing file, so a repeated download replaces the old
        // metadata.
        val fis = FileOutputStream(jsonPodcastFile)
        // startPodcastDownload sets downloadInProgress before calling this, so the stored copy
        // carries that flag; loadLocalPodcasts decides from the in-memory list instead.
        val jsonPodcast = Gson().toJson(podcast)
        val jsonPodcastBytes = jsonPodcast.toByteArray()
        fis.use { it.write(jsonPodcastBytes) }
    }

    private fun enqueueDownload(destinationFile: File, url: String, downloadListener: (progressInPercent: Int) -> Unit,
                                errorListener: (throwable: Throwable) -> Unit, isAudioFile: Boolean) {
        // Highest percentage reported inside the read loop; starts at 0, so the loop reports only
        // from 1 percent upward.
        var lastPercentage = 0
        // enqueue runs the callback on an OkHttp background thread, so both listeners and the
        // broadcast are called off the caller's thread.
        OkHttpClient().newCall(Request.Builder().url(url).build())
            .enqueue(object : okhttp3.Callback {

                override fun onFailure(call: okhttp3.Call, e: IOException) {
                    Timber.e("binary file download request failed: %s", e.message)
                    // A failure before any response reaches errorListener, and no broadcast is
                    // sent.
                    errorListener(e)
                }

                override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                    var destinationStream: FileOutputStream? = null
                    try {
                        // A non-2xx code is thrown into the catch below and reaches errorListener.
                        if (!response.isSuccessful) throw IOException("Unexpected response code ${response.code} for $url")
                        val responseBody = response.body
                        // contentLength is -1 when unknown. Progress is then reported only as
                        // 100 once the stream ends, before the broadcast.
                        val totalLength = responseBody?.contentLength() ?: -1L
                        // Replaces whatever the caller created or left at this path.
                        destinationStream = destinationFile.outputStream()
                        val buffer = ByteArray(4096)
                        var bytesRead = 0
                        var bytesTransferred: Int
                        var progressInPercent = 0
                        val inputStream: InputStream? = response.body?.byteStream()
                        if (inputStream != null) {
                            // The first chunk is read and reported before the loop, without
                            // comparing to lastPercentage; with totalLength 409600 and 4096 bytes
                            // read the listener gets 1.
                            bytesTransferred = inputStream.read(buffer, 0, 4096)
                            if (totalLength > 0) {
                                progressInPercent = (bytesTransferred.toDouble() / totalLength * 100).toInt()
                                downloadListener(progressInPercent)
                            }
                            bytesRead += bytesTransferred
                            // Each pass writes the chunk already in the buffer, then reads the
                            // next; read returns -1 at end of stream, which ends the loop.
                            while (bytesTransferred >= 0) {
                                destinationStream.write(buffer, 0, bytesTransferred)
                                bytesTransferred = inputStream.read(buffer, 0, 4096)
                                bytesRead += bytesTransferred
                                // only report progress when the percentage has increased
                                if (totalLength > 0) {
                                    // For example, 204800 of 409600 bytes gives 50.
                                    progressInPercent = (bytesRead.toDouble() / totalLength * 100).toInt()
                                    // Reporting only when the integer percentage rises keeps calls
                                    // near one per percent instead of one per 4 KB chunk.
                                    if (progressInPercent > lastPercentage) {
                                        downloadListener(progressInPercent)
                                        lastPercentage = progressInPercent
                                    }
                                }
                            }
                            destinationStream.flush()
                            destinationStream.close()
                            inputStream.close()
                            Timber.d("sucessfully downloaded ${destinationFile.absolutePath}")
                            // Without a known length no progress was sent during the loop; this
                            // 100 lets updateDownloadProgress clear the in-progress flags.
                            if (totalLength <= 0) {
                                downloadListener(100)
                            }
                            // Only audio downloads broadcast, with no extras, after the file is
                            // closed.
                            if (isAudioFile) {
                                val intent = Intent("podcastDownloadState")
                                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
                            }
                        } else {
                            // In this branch neither listener is called.
                            Timber.e("Podcast download failed: inputStream was null in binary file download")
                        }
                        destinationStream.close()
                    } catch (ex: Throwable) {
                        Timber.e("Podcast download failed: $ex")
                        errorListener(ex)
                    } finally {
                        destinationStream?.close()
                        // Closing the response releases the connection whether or not the copy
                        // succeeded; closing the file stream again has no effect.
                        response.close()
                    }
                }
            })
    }

    private fun downloadAudio(subfolder: File, guid: String, mp3Url: String, downloadListener: (progressInPercent: Int) -> Unit,
                              errorListener: (throwable: Throwable) -> Unit) {
        // Relies on startPodcastDownload having checked that subfolder is a direct child of the
        // podcasts root.
        val audioDataPath = "${subfolder.path}/${guid}.mp3"
        val audioFile = File(audioDataPath)
        if (!audioFile.exists()) {
            try {
                audioFile.createNewFile()
            } catch (ex: IOException) {
                Timber.e("Could not create podcast audio file $audioDataPath", ex)
            }
        }
        // isAudioFile true makes the finished download send the broadcast.
        enqueueDownload(audioFile, mp3Url, downloadListener, errorListener, isAudioFile = true)
    }

    private fun updateDownloadProgress(vo: PodcastUiVO, downloadListener: (podcastGuid: String, downloadProgress: Int) -> Unit,
                                       progressInPercent: Int) {
        // The passed item may be a different instance from the one in podcastSeriesList, so the
        // flag is cleared on both at 100.
        vo.downloadProgress = progressInPercent
        if (progressInPercent > 99) {
            vo.downloadInProgress = false
            podcastSeriesList.flatMap { podcastSeriesVO -> podcastSeriesVO.elements }
                .firstOrNull { podcastVO -> podcastVO.guid == vo.guid }
                ?.downloadInProgress = false
        }
        // Forwarded for every value, including 100.
        downloadListener(vo.guid, progressInPercent)
    }

    private fun downloadImage(subfolder: File, guid: String, imageUrl: String, errorListener: (throwable: Throwable) -> Unit) {
        val imageSuffix = imageUrl.split(".").last().lowercase()
        val imageDataPath = subfolder.path + "/" + guid + "." + imageSuffix
        val imageFile = File(imageDataPath)
        if (!isDirectChildOf(imageFile, subfolder)) {
            Timber.e("Invalid podcast image file name $imageDataPath")
            errorListener(IOException("Invalid podcast image file name"))
            return
        }
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile()
            } catch (ex: IOException) {
                Timber.e("Could not create podcast image file $imageDataPath", ex)
            }
        }
        // Image progress is dropped, and isAudioFile false suppresses the broadcast.
        enqueueDownload(imageFile, imageUrl, { _ -> }, errorListener, isAudioFile = false)
    }

    fun fetchPodcastData() {
        // Only the latest fetch is meant to deliver results; the earlier one is cancelled first.
        job?.cancel()
        job = scope.launch {
            // Without an API call the coroutine ends and no callback runs.
            val apiCall = fetchPodcastsApiCall() ?: return@launch
            // Suspends until a Retrofit callback resumes, so the job stays active for the whole
            // request and a cancel reaches the call.
            suspendCancellableCoroutine<Unit> { continuation ->
                continuation.invokeOnCancellation { apiCall.cancel() }
                apiCall.enqueue(object : Callback<Array<PodcastSeriesVO>> {

                    override fun onFailure(call: Call<Array<PodcastSeriesVO>>, t: Throwable) {
                        // A cancelled call resumes without running failure callbacks.
                        if (!call.isCanceled) {
                            onFailureCallbacks.forEach { callback ->
                                callback.invoke()
                            }
                        }
                        continuation.resume(Unit)
                    }

                    override fun onResponse(call: Call<Array<PodcastSeriesVO>>, response: Response<Array<PodcastSeriesVO>>) {
                        // A cancelled call leaves the list and the disk unchanged.
                        if (call.isCanceled) {
                            continuation.resume(Unit)
                            return
                        }
                        response.body()?.let { responseBody ->
                            podcastSeriesList = ArrayList(responseBody.asList())
                            removeStalePodcasts()
                            reconcileLocalFiles()
                            onSuccessCallbacks.forEach { callback ->
                                callback.invoke()
                            }
                            continuation.resume(Unit)
                            return@onResponse
                        } ?: Timber.e("Empty response body for podcasts")
                        onFailureCallbacks.forEach { callback ->
                            callback.invoke()
                        }
                        continuation.resume(Unit)
                    }
                })
            }
        }
    }

    /**
     * Reads every "*.json" file one level inside each podcast folder.
     */
    fun loadLocalPodcasts(): ArrayList<PodcastUiVO> {
        ensurePodcastsDir()
        val gson = Gson()
        val localPodcasts = ArrayList<PodcastUiVO>()
        // listFiles returns null when the folder cannot be listed, which yields an empty result.
        podcastsDir.listFiles()?.forEach { podcastFolder ->
            podcastFolder.listFiles()?.forEach { podcastFile ->
                val path = podcastFile.name
                if (path.endsWith("json")) {
                    val localPodcast: PodcastUiVO = podcastFile.bufferedReader().use { reader ->
                        gson.fromJson(JsonReader(reader), PodcastUiVO::class.java)
                    }
                    // Null when the guid is not in the fetched list, so such podcasts are still
                    // returned.
                    val downloadInProgress = podcastSeriesList
                        .flatMap { podcastSeriesVO -> podcastSeriesVO.elements }
                        .firstOrNull { podcastVO -> podcastVO.guid == localPodcast.guid }
                        ?.downloadInProgress
                    if (downloadInProgress != true) {
                        // Paths are rebuilt from guid and image URL rather than taken from the
                        // JSON.
                        localPodcast.imageLocalStoragePath = buildImagePath(localPodcast)
                        localPodcast.mp3LocalStoragePath = buildMp3Path(localPodcast)
                        localPodcasts.add(localPodcast)
                    }
                }
            }
        }
        return localPodcasts
    }

    fun findLocalPodcast(podcastVO: PodcastUiVO): PodcastUiVO? {
        // Reads the disk on every call.
        return loadLocalPodcasts().firstOrNull { podcast -> podcast.guid == podcastVO.guid }
    }

    /**
     * Assigning replaces the list reference that all lookups in this class use.
     */
    var podcastSeriesList: ArrayList<PodcastSeriesVO>
        get() {
            return podcastSeries
        }
        set(value) {
            podcastSeries = value
        }

    // deletes local data of podcasts that are no longer part of the fetched series
    fun removeStalePodcasts() {
        // Each entry under the root is checked, whether folder or file; with an empty fetched list
        // every entry is deleted.
        podcastsDir.listFiles()?.forEach { existingData ->
            val guid = existingData.path.split("/").last()
            val remotePodcast = podcastSeriesList
                .flatMap { podcastSeriesVO -> podcastSeriesVO.elements }
                .firstOrNull { podcastVO -> podcastVO.guid == guid }
            if (remotePodcast == null) {
                deleteLocalPodcastData(guid)
            }
        }
    }

    private fun ensurePodcastsDir() {
        // Nothing to do when the root is already a directory.
        if (podcastsDir.exists() && podcastsDir.isDirectory) {
            return
        } else {
            if (podcastsDir.exists()) {
                // A plain file at the root path is removed so mkdir can create the directory;
                // mkdir does not create parents.
                podcastsDir.delete()
            }
            podcastsDir.mkdir()
        }
    }

    // copies local storage paths onto the fetched podcasts and removes data whose files are missing
    private fun reconcileLocalFiles() {
        // loadLocalPodcasts skips items still downloading, so their paths are not copied here.
        val localPodcastData = loadLocalPodcasts()
        for (localPodcast in localPodcastData) {
            val replacement = podcastSeriesList
                .flatMap { podcastSeriesVO -> podcastSeriesVO.elements }
                .filter { podcastVO -> podcastVO.guid == localPodcast.guid }
            // Only the first item with a matching guid gets the paths.
            if (replacement.isNotEmpty()) {
                val first = replacement.first()
                first.mp3LocalStoragePath = localPodcast.mp3LocalStoragePath
                first.imageLocalStoragePath = localPodcast.imageLocalStoragePath
            }
        }
        val podcastVOs = podcastSeriesList.flatMap { podcastSeriesVO -> podcastSeriesVO.elements }
        podcastVOs.forEach { podcastVO ->
            val mp3Missing = podcastVO.mp3LocalStoragePath?.let {
                !File(it).exists()
            } ?: false
            val imageMissing = podcastVO.imageLocalStoragePath?.let {
                !File(it).exists()
            } ?: false
            // If either file is gone, the whole folder is removed; for example, a missing mp3 also
            // removes the JSON and image.
            if (mp3Missing || imageMissing) {
                deleteLocalPodcastData(podcastVO.guid)
            }
        }
    }

    fun deleteLocalPodcastData(guid: String) {
        // Matches only the folder named exactly after the guid.
        val existing = podcastsDir.listFiles()?.filter { dir ->
            dir.name == guid
        }
        if (!existing.isNullOrEmpty()) {
            Timber.d("deleting ${existing.size} podcast data directories for $guid")
        } else {
            Timber.e("could not delete podcast data for $guid")
        }
        // Only files directly inside the folder are deleted before the folder; File.delete removes
        // only empty directories.
        existing?.forEach { dir ->
            dir.listFiles()?.forEach { file ->
                file.delete()
            }
            dir.delete()
        }
        // Clears the paths on every in-memory item with this guid, so the list no longer points at
        // deleted files.
        podcastSeriesList
            .flatMap { podcastSeriesVO -> podcastSeriesVO.elements }
            .filter { podcastVO -> podcastVO.guid == guid }
            .forEach { podcastVO ->
                podcastVO.imageLocalStoragePath = null
                podcastVO.mp3LocalStoragePath = null
            }
    }

    /**
     * Downloads local data for a podcast
     * this writes the podcast metadata json and downloads the mp3 and image files
     * @param podcast          the podcast to download data to disk for
     * @param downloadListener called with the podcast guid and the audio download progress in percent
     * @param errorListener    called with the error if a download fails
     * @return always true
     */
    fun startPodcastDownload(podcast: PodcastUiVO, downloadListener: (podcastGuid: String, downloadProgress: Int) -> Unit,
                             errorListener: (throwable: Throwable) -> Unit): Boolean {
        // The guid becomes the folder name under the podcasts root.
        val subfolder = File(podcastsDir.path + "/" + podcast.guid)
        // A guid containing "/" or ".." fails this check; the error is reported and the method
        // still returns true.
        if (!isDirectChildOf(subfolder, podcastsDir)) {
            Timber.e("Invalid podcast guid ${podcast.guid}")
            errorListener(IOException("Invalid podcast guid"))
            return true
        }
        // Flags both the passed item and the list item, so loadLocalPodcasts hides this podcast
        // until progress reaches 100.
        podcast.downloadInProgress = true
        podcastSeriesList.flatMap { podcastSeriesVO -> podcastSeriesVO.elements }
            .firstOrNull { podcastVO -> podcastVO.guid == podcast.guid }
            ?.downloadInProgress = true
        val progress: (Int) -> Unit = { progressInPercent ->
            updateDownloadProgress(podcast, downloadListener, progressInPercent)
        }
        // The root must exist before mkdir creates the subfolder.
        ensurePodcastsDir()
        if (!subfolder.exists()) {
            subfolder.mkdir()
        }
        // The JSON is written synchronously; both downloads run in the background, so this method
        // returns before they finish.
        writePodcastJson(podcast, subfolder)
        downloadImage(subfolder, podcast.guid, podcast.imageUrl, errorListener)
        downloadAudio(subfolder, podcast.guid, podcast.mp3Link, progress, errorListener)
        Timber.d("started downloading podcast and image for podcast guid: ${podcast.guid} to local ${subfolder.absolutePath}")
        return true
    }

}
