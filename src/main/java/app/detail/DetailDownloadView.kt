/*
 * Shows a download card for one article element: fillView hides it when the headline or URL is
 * missing, otherwise it wires the button and checks the file's size and extension off the main
 * thread to label the title and button. A click records an analytics link click and passes the URL
 * to the system DownloadManager under a random HB- file name in the public Downloads folder,
 * asking for the storage permission only below Android Q, and then shows an in-app notification.
 * The stored web basic auth value goes out as the Authorization header on both the size check and
 * the download. fillView must run before any click, since it sets the activity that the
 * notification path uses.
 */
package app.detail

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsFacade
import app.databinding.TopAppBarSmallRecompose
import app.metering.ui.MotionController
import model.MessageSeverity
import com.google.android.material.button.MaterialButton
import com.prirador.live.MainActivity
import com.prirador.live.R
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.utils.extensions.runWithPermission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.URL
import java.text.DecimalFormat
import java.util.Locale
import kotlin.random.Random

class DetailDownloadView(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), KoinComponent {
    private val notificationView: MotionController by inject()
    private val preferencesDataSource: PreferencesDataSource by inject()
    private var activity: Activity? = null
    val binding: TopAppBarSmallRecompose
    /**
     * Read from preferences once, on first use, and then reused by both the size check and every
     * DownloadManager request.
     */
    private val basicAuth: String? by lazy { loadWebBasicAuth() }

    private fun loadWebBasicAuth(): String? {
        return preferencesDataSource.webBasicAuth
    }

    /**
     * Queues the file with the system DownloadManager, which shows its own progress and completion
     * notification; Wi-Fi and mobile networks are allowed, roaming is not.
     */
    private fun startDownload(fileName: String, downloadURL: String) {
        val request =
            DownloadManager.Request(Uri.parse(downloadURL)).setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                .setTitle(fileName).addRequestHeader("Authorization", basicAuth)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setAllowedOverMetered(true).setAllowedOverRoaming(false)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)

        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.enqueue(request)
    }


    private fun onDownloadClicked(downloadUrl: String, articleId: String, v: View) {
        beginDownload(downloadUrl)
        AnalyticsFacade.trackLinkClick(context, articleId, downloadUrl)
    }

    private fun postNotification(
    ) {
        activity?.runOnUiThread { showDownloadStartedNotification() }
    }

    private fun showDownloadStartedNotification() {
        // Casts the activity to MainActivity to reach its notification container, so this view
        // must be filled from that activity.
        val anchor = (activity as MainActivity).binding.notificationContainer
        notificationView.show(anchor, MessageSeverity.INFO,
            MotionController.Duration.LENGTH_LONG, resources.getString(R.string.notification_download_started_title), resources.getString(R.string.notification_download_started_detail))

    }


    private fun beginDownload(downloadUrl: String) {
        // Extracting the file type from the URL
        val lastSegment = Uri.parse(downloadUrl).lastPathSegment ?: ""
        // Keeps the dot, so a last segment of report.pdf gives .PDF, and a segment with no dot
        // gives an empty suffix.
        val fileType = if (lastSegment.contains(".")) lastSegment.substring(lastSegment.lastIndexOf(".")).uppercase(Locale.getDefault()) else ""

        // Constructing the file name with HB- prefix and fileType suffix
        val fileName = "HB-" + Random.nextInt(100_000_000, 999_999_999) + fileType

        // Checking if Android version is Q or above to handle download
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Q onward no permission is requested before saving to the public Downloads
            // folder; the name is HB- plus a random nine-digit number from 100000000 up to
            // 999999998, e.g. HB-123456789.PDF.
            startDownload(fileName, downloadUrl)
            // Post UI update notification
            postNotification()
        } else {
            // For Android versions below Q, ask for permission before downloading
            (activity as? ComponentActivity)?.runWithPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) {
                // Call the download function when permission is granted
                startDownload(fileName, downloadUrl)
                postNotification()
            }
        }
    }


    /**
     * Inflates the layout into this view and builds the binding by hand; the title is looked up
     * only after the button is found, and either missing view throws with its resource name.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_detail_download, this)
        // Get the view references
        val button =
            ViewBindings.findChildViewById<MaterialButton>(this, R.id.detailDownloadButton) as MaterialButton?
        val title = if (button != null) ViewBindings.findChildViewById<TextView>(
            this, R.id.detailDownloadTitle
        ) as TextView? else null

        if (button == null || title == null) {
            val missingId = if (button == null) R.id.detailDownloadButton else R.id.detailDownloadTitle
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }

        binding = TopAppBarSmallRecompose(this, button, title)
        // Default view styling
        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
        // Uses the same default gap on all four sides.
        setPadding(
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap)
        )
    }



    private fun updateDownloadInfo(headline: String, fileExtension: String, df: DecimalFormat, fileSize: Double) {
        val info = "$headline ($fileExtension)"
        binding.detailDownloadTitle.setText(info)
        // A negative size means the length was unknown (a contentLength of -1 gives -0.000001), so
        // the button keeps its layout text.
        if (fileSize < 0) return
        // For example, 2340001 bytes gives 2.340001 MB, which the ceiling format rounds up to 2.4
        // and which is shown as 2,4MB after the preclip text.
        val size = context.getString(R.string.article_detail_download_title_preclip) + " " +
                df.format(fileSize).replace(".", ",") + "MB"
        binding.detailDownloadButton.setText(size)
    }


    fun fillView(activity: Activity, data: Map<String, Any?>?) {
        // Stored so that the click handler, the permission request and the notification can use it
        // later.
        this.activity = activity
        val downloadTitle = data?.get("headline") as String?
        val downloadURL = data?.get("downloadUrl") as String?
        var articleId = data?.get("cmsId") as String?
        if (articleId == null) {
            articleId = ""
        }
        if (data == null || downloadTitle == null || downloadURL == null) {
            visibility = GONE
            Timber.e("Found Download Element without \"downloadURL\" or title. View won't be shown. ")
        } else
        {
            visibility = VISIBLE
            // The listener captures the non-null URL and the id, which is empty when cmsId is
            // absent.
            binding.detailDownloadButton.setOnClickListener { onDownloadClicked(downloadURL, articleId, it) }
            //INFO: Get file extension and size
            (activity as ComponentActivity).lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    try {
                        // Get download file extension and size via connection
                        val url = URL(downloadURL)
                        val connection = url.openConnection()
                        connection.setRequestProperty("Authorization", basicAuth)
                        connection.doOutput = false
                        // Converts to megabytes in decimal units of 1000*1000 bytes; only the
                        // length header is used and the body is not read.
                        val fileSize = connection.contentLength.toDouble() / (1000 * 1000)
                        (connection as? HttpURLConnection)?.disconnect()
                        // Takes everything after the URL's last dot, so .../file.pdf gives PDF,
                        // and a URL with no dot yields the whole URL in upper case.
                        val fileExtension = downloadURL.substring(downloadURL.lastIndexOf(".") + 1).uppercase(Locale.getDefault())

                        // Set the text on the UI thread
                        val df = DecimalFormat("#.#" )
                        df.roundingMode = RoundingMode.CEILING

                        // Views may only be changed on the main thread, so the result is posted
                        // back there.
                        activity.runOnUiThread {
                            updateDownloadInfo(downloadTitle, fileExtension, df, fileSize)
                        }

                    } catch (e: Exception) {
                        Timber.e(e)
                        // Any failure in the check, such as a malformed URL or a network error,
                        // hides the card.
                        activity.runOnUiThread { visibility = GONE }
                    }
                }
            }
        }
    }


}
