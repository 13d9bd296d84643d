/*
 * Small extension helpers that read article fields, fetch the app version, parse URIs, JSON and
 * query values without throwing, and run a block tied to a lifecycle state. Failures are logged
 * with Timber and turned into null or a fixed fallback string.
 */
package util

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.domain.model.common.Content
import content.ContentClassification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber

fun ArticleType.articleUrl(): String? = this.detail?.metaInfo?.url

/**
 * A null other always gives false; otherwise String.contains decides.
 */
fun String.containsSafe(other: String?): Boolean = other?.let { this.contains(it) } ?: false

fun ArticleType.toContentClassification(): ContentClassification? {
    // Only an ArticleType that is also Content can carry a classification; any other type, or a
    // missing value, gives null.
    return (this as? Content)?.contentClassification?.let { ContentClassification.fromValue(it) }
}

fun Context.appVersionName(): String =
    try {
        // API 33 and up use the PackageInfoFlags overload; older levels use the deprecated
        // int-flags call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(
                packageName,
                PackageManager.PackageInfoFlags.of(0),
            ).versionName
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, 0).versionName
        } ?: "Failed to get version name"
    } catch (e: PackageManager.NameNotFoundException) {
        // A null versionName and a missing package both give the same fallback text, so callers
        // can't tell the two apart.
        Timber.e(e, "Failed to get version name")
        "Failed to get version name"
    }

fun Uri.getQueryParamSafe(key: String): String? =
    runCatching {
        // Any exception from the lookup is logged and becomes null, the same result as an absent
        // key.
        this.getQueryParameter(key)
    }.getOrElse {
        Timber.e(it)
        null
    }

fun JSONObject.getStringSafe(name: String): String? =
    runCatching {
        // JSONObject.getString throws on a missing key, so runCatching turns that into a logged
        // null.
        this.getString(name)
    }.getOrElse {
        Timber.e(it)
        null
    }

fun LifecycleOwner.launchOnLifecycle(
    state: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend CoroutineScope.() -> Unit
) {
    this.lifecycleScope.launch {
        // repeatOnLifecycle cancels block when the owner drops below state and starts it again
        // each time it comes back, so block can run many times.
        repeatOnLifecycle(state) {
            block()
        }
    }
}

/**
 * Invalid JSON gives null with nothing logged, unlike getStringSafe.
 */
fun String.toJsonObjectOrNull(): JSONObject? =
    runCatching { JSONObject(this) }.getOrNull()

fun String.parseUriOrNull(): Uri? =
    runCatching { Uri.parse(this) }.getOrNull()
