/*
 * Keeps podcast series fetched from the gateway in memory and stores downloaded episodes on disk
 * under filesDir/podcasts. Each episode gets a directory named by its guid, holding guid.json (the
 * serialized PodcastUiVO), guid.<image extension> and guid.mp3. restartFetch replaces
 * podcastSeries in the background. downloadPodcast writes the JSON and then starts asynchronous
 * image and mp3 downloads, setting downloadInProgress on the matching podcastSeries entry until
 * the mp3 completes. loadPodcasts rebuilds episodes from the JSON files and hides any whose series
 * entry is still flagged, so that check only works once podcastSeries holds the episode.
 */
package app.capping

import android.content.Context
import app.api.GatewayClientFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.prirador.live.data.models.content.PodcastSeriesVO
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.util.helper.RepositoryHelper
import com.prirador.shared.data.local.PreferencesDataSource
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class PodcastCache(private val context: Context, private val preferencesSource: PreferencesDataSource) : KoinComponent {
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * The list is replaced wholesale by restartFetch, while its elements are changed in place by
     * the download and delete methods.
     */
    var podcastSeries = arrayListOf<PodcastSeriesVO>()
    private val downloadQueue = arrayListOf<Job>()
    private val syncedPodcasts = arrayListOf<PodcastUiVO>()
    /**
     * A child path with a leading slash still resolves inside filesDir, giving filesDir/podcasts.
     */
    private val podcastDir = File(context.filesDir, "/podcasts")
    /**
     * Holds the latest fetch so that restartFetch can cancel it before starting another.
     */
    var fetchJob: Job? = null
    private val repositoryLazy: RepositoryHelper by inject()

    /**
     * Returns the series call, or null when no service could be built; restartFetch executes it.
     */
    suspend fun fetchDataStage() =
        GatewayClientFactory
            .createService(repositoryLazy.getGatewayHeaders())
            ?.getPodcastSeries(preferencesSource.getDataStage())

    /**
     * Matches only the entry under podcasts named exactly after the guid.
     */
    fun deletePodcastData(guid: String) {
        // listFiles is null when the directory is missing, which is logged as a failure. Names
        // within one directory are unique, so this matches at most one entry.
        val existingData = podcastDir.listFiles()?.filter { it.name == guid }

        if (existingData.isNullOrEmpty()) {
            Timber.e("could not delete podcast data for $guid")
        } else {
            Timber.d("deleting ${existingData.size} podcast data directories for $guid")
        }

        // Contents are deleted one level deep first, because File.delete returns false for a
        // non-empty directory.
        existingData?.forEach { dir: File ->
            dir.listFiles()?.forEach { file -> file.delete() }
            dir.delete()
        }
        // Local paths on cached entries are cleared even when no directory was found.
        val podcasts = podcastSeries.flatMap { it.elements }
        // reset podcast objects
        podcasts.filter {
            it.guid == guid
        }.forEach {
            it.imageLocalStoragePath = null
            it.mp3LocalStoragePath = null
        }
    }

    private fun downloadFile(
        fileForDownload: File,
        url: String,
        onSuccess: (File) -> Unit,
        onError: (Throwable) -> Unit,
        isPrimaryFile: Boolean = true
    ) {
        val client = OkHttpClient()
        val request = Request.Builder().url(url).build()

        // enqueue returns at once, and the callbacks run on OkHttp's worker threads rather than
        // the caller's thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // a failed main download leaves no partial podcast data behind
                if (isPrimaryFile) {
                    // For "guid.mp3" this removes the whole guid directory, JSON and image
                    // included. Image failures only reach onError.
                    deletePodcastData(fileForDownload.nameWithoutExtension)
                }
                onError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // A non-2xx response is turned into an IOException, so the catch below sends
                    // it through the same onFailure path as a network error.
                    if (!response.isSuccessful) {
                        response.close()
                        throw IOException("Unexpected response code ${response.code} for $url")
                    }
                    // With a null body nothing is written, yet onSuccess still runs on the empty
                    // file created beforehand.
                    response.body?.byteStream()?.use { input ->
                        fileForDownload.outputStream().use { output -> input.copyTo(output) }
                    }
                    onSuccess(fileForDownload)
                } catch (e: IOException) {
                    onFailure(call, e)
                }
            }
        })
    }

    fun downloadPodcast(podcast: PodcastUiVO, onSuccess: (PodcastUiVO, File) -> Unit, onError: (Throwable) -> Unit) {
        // Both the passed object and the cached entry are flagged, so loadPodcasts skips this guid
        // while the download runs.
        podcast.downloadInProgress = true
        podcastSeries.flatMap { it.elements }
            .firstOrNull { p -> p.guid == podcast.guid }
            ?.apply { downloadInProgress = true }

        // check if podcasts directory exists, create if not
        if (podcastDir.exists()) {
            // A plain file sitting at the podcasts path is replaced by a directory.
            if (!podcastDir.isDirectory) {
                podcastDir.delete()
                podcastDir.mkdir()
            }
        } else {
            podcastDir.mkdir()
        }

        // check if directory for this podcast exists, create if not
        val podcastDirectory = File("${podcastDir.path}/${podcast.guid}")
        if (!podcastDirectory.exists())
            podcastDirectory.mkdir()

        // Used only for the mp3. It clears the flag on the cached entry, but the passed podcast
        // keeps downloadInProgress set to true.
        val downloadCompleteAction: (File) -> Unit = { file ->
            podcast.mp3LocalStoragePath = file.path
            onSuccess(podcast, file)
            podcastSeries.flatMap { it.elements }
                .firstOrNull { p -> p.guid == podcast.guid }
                ?.apply { downloadInProgress = false }
        }

        // The JSON is written before either download starts, so loadPodcasts relies on the
        // in-progress flag to hide episodes that are half downloaded.
        val podcastDataFile = File("${podcastDirectory.path}/${podcast.guid}.json")
        if (!podcastDataFile.exists()) {
            try {
                podcastDataFile.createNewFile()
            } catch (e: IOException) {
                Timber.e("Could not create podcast data file $podcastDataFile", e)
            }
        }
        // outputStream truncates the file, so a repeated download overwrites the earlier JSON.
        podcastDataFile.outputStream().use { it.write(Gson().toJson(podcast).toByteArray()) }

        // The extension is the last dot-separated part of imageUrl, lowercased: ".../cover.JPG"
        // gives "jpg". loadPodcasts rebuilds the same name, so the two formulas must match.
        val podcastImgTargetFile = File(
            "${podcastDirectory.path}/${podcast.guid}.${
                podcast.imageUrl.split(".").last().lowercase()
            }"
        )
        // Start downloading image.
        if (!podcastImgTargetFile.exists()) {
            try {
                podcastImgTargetFile.createNewFile()
            } catch (e: IOException) {
                Timber.e("Could not create podcast image file $podcastImgTargetFile", e)
            }
        }
        // Runs at the same time as the mp3 download, and its failure also reaches onError, so
        // onError can fire even when the mp3 succeeds.
        downloadFile(
            fileForDownload = podcastImgTargetFile,
            url = podcast.imageUrl,
            onSuccess = { },
            onError = onError,
            isPrimaryFile = false
        )
        val podcastTargetFile = File("${podcastDirectory.path}/${podcast.guid}.mp3")
        //Start downloading podcast
        if (!podcastTargetFile.exists()) {
            try {
                podcastTargetFile.createNewFile()
            } catch (e: IOException) {
                Timber.e("Could not create podcast audio file $podcastTargetFile", e)
            }
        }
        // Only this download is primary, so only its completion calls onSuccess and only its
        // failure deletes the guid directory.
        downloadFile(podcastTargetFile, podcast.mp3Link, onSuccess = downloadCompleteAction, onError = onError)

        Timber.d("started downloading podcast and image for podcast guid: ${podcast.guid} to local ${podcastDirectory.absolutePath}")
    }

    fun restartFetch() {
        fetchJob?.cancel()

        fetchJob = coroutineScope.launch {
            try {
                // execute blocks on the IO dispatcher. A null service or null body leaves
                // podcastSeries unchanged, and only an IOException is caught.
                fetchDataStage()?.execute()?.body()?.let { series ->
                    podcastSeries = ArrayList(series.toList())
                }
            } catch (e: IOException) {
                Timber.e(e, "Could not fetch podcast series")
            }
        }
    }

    fun loadPodcasts(): ArrayList<PodcastUiVO> {

        // check if podcasts directory exists, create if not
        if (podcastDir.exists()) {
            // Same directory repair as in downloadPodcast, so that listFiles below reads a
            // directory.
            if (!podcastDir.isDirectory) {
                podcastDir.delete()
                podcastDir.mkdir()
            }
        } else {
            podcastDir.mkdir()
        }

        val gson = Gson()
        val podcastEpisodes = ArrayList<PodcastUiVO>()

        // Plain files in podcastDir give a null listFiles and are skipped. Within each directory,
        // any name ending in "json" is parsed as a PodcastUiVO.
        podcastDir
            .listFiles()?.forEach { podcastDirectory ->
                podcastDirectory
                    .listFiles()
                    ?.filter { it.name.endsWith("json") }
                    ?.forEach { director ->
                        val podcastEpisode: PodcastUiVO = JsonReader(director.bufferedReader()).use { reader ->
                            gson.fromJson(
                                reader,
                                TypeToken.get(PodcastUiVO::class.java)
                            )
                        }
                        // While podcastSeries is still empty, nothing is treated as in progress.
                        val cachedPodcast = podcastSeries.flatMap { it.elements }
                            .firstOrNull { p -> p.guid == podcastEpisode.guid }
                        // prevent adding podcasts currently downloading
                        if (cachedPodcast?.downloadInProgress != true) {
                            // Both paths are rebuilt from the guid and imageUrl rather than read
                            // from the JSON, and the files themselves are not checked for
                            // existence.
                            podcastEpisode.imageLocalStoragePath =
                                "${podcastDir.path}/${podcastEpisode.guid}/${podcastEpisode.guid}.${podcastEpisode.run {
                                    imageUrl.split(".").last().lowercase()
                                }}"
                            podcastEpisode.mp3LocalStoragePath =
                                "${podcastDir.path}/${podcastEpisode.guid}/${podcastEpisode.guid}.mp3"
                            podcastEpisodes.add(podcastEpisode)
                        }
                    }
            }

        return podcastEpisodes
    }

    /**
     * Re-reads every JSON file from disk on each call and returns the first episode with a
     * matching guid, or null.
     */
    fun findLocalPodcast(podcast: PodcastUiVO): PodcastUiVO? {
        return loadPodcasts().find { it.guid == podcast.guid }
    }
}
