/*
 * Stateless helpers shared by the adapters, covering statistics, Base64, store URLs, WebView
 * detection, class loading and version ordering.
 */
package p.haeg.adnetwork

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import android.webkit.CookieManager
import java.util.regex.Pattern
import kotlin.math.sqrt

object NetUtils {

    /**
     * Population deviation: the squared distances from the mean are averaged over n, then
     * square-rooted and truncated toward zero. Example: [2, 4, 4, 4, 5, 5, 7, 9] has mean 5 and
     * variance 4, giving 2. An empty list gives 0.
     */
    fun standardDeviation(listOfNumbers: List<Long>): Long {
        if (listOfNumbers.isEmpty()) return 0
        val mean = listOfNumbers.sum().toDouble() / listOfNumbers.size

        return sqrt(listOfNumbers.asSequence().map {
            (it - mean) * (it - mean)
        }.average()).toLong()
    }

    fun buildPlayStoreUrl(applicationId: String): String {
        return "https://play.google.com/store/apps/details?id=" + applicationId
    }

    fun isBase64(data: String?): Boolean {
        // Lengths that are not a multiple of 4 are rejected before the regex runs. Padding may
        // appear only as one or two '=' in the last group, so "QUJD" and "QUI=" pass while "QU=I"
        // fails.
        return if (data != null && data.length % 4 == 0) {
            val pattern = Pattern.compile("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$")
            pattern.matcher(data).matches()
        } else {
            false
        }
    }

    /**
     * Encodes the UTF-8 bytes of [input] as Base64 with default flags.
     */
    fun base64Encode(input: String?): String? {
        return input?.toByteArray(Charsets.UTF_8)?.let {
            // DEFAULT output ends with a line break, so isBase64 rejects it unless it is trimmed.
            Base64.encodeToString(it, 0)
        }
    }

    fun isWebViewAvailable(context: Context): Boolean {
        // Tries the two WebView provider packages first, then falls back to whether CookieManager
        // can be obtained without throwing.
        return isPackageEnabled(context, "com.google.android.webview") ||
            isPackageEnabled(context, "com.android.webview") ||
            runCatching { CookieManager.getInstance() }.isSuccess
    }

    private fun isPackageEnabled(context: Context, packageName: String): Boolean {
        return runCatching {
            val appInfo =
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.packageManager.getPackageInfo(
                        packageName,
                        PackageManager.PackageInfoFlags.of(0)
                    )
                } else {
                    context.packageManager.getPackageInfo(packageName, 0)
                }).applicationInfo
            appInfo?.enabled ?: false
        }.getOrElse { false }
    }

    /**
     * Passing false loads the class without running its static initialisers; a missing class
     * throws ClassNotFoundException.
     */
    fun loadClass(className: String): Class<*> = Class.forName(className, false, NetUtils::class.java.classLoader)

    fun compareVersions(firstVersion: String, secondVersion: String): Int {
        if (firstVersion == secondVersion) return 0
        val first = firstVersion.split(".")
        val second = secondVersion.split(".")

        // Compares numeric parts pairwise up to the shorter length, and a non-numeric part throws
        // NumberFormatException. Example: "1.10" against "1.9" gives 1, because 10 > 9.
        for (i in 0 until first.size.coerceAtMost(second.size)) {
            val firstPart = first[i].toInt()
            val secondPart = second[i].toInt()
            if (firstPart > secondPart) return 1
            if (firstPart < secondPart) return -1
        }
        // When the shared prefix is equal, the longer version ranks higher, so "1.2.0" beats "1.2"
        // even though the extra part is zero.
        return if (first.size > second.size) 1
        else if (first.size < second.size) -1
        else 0
    }


}
