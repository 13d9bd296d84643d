@file:JvmName("ExtensionsKt")

package com.prirador.shared.utils.extensions

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.net.ConnectException
import java.net.UnknownHostException
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Returns the first match with its index; an empty list or no match gives null.
 */
public fun <T> List<T>.firstOrNullIndexed(predicate: (T) -> Boolean): Pair<Int, T>? {
  for ((index, item) in this.withIndex()) {
    if (predicate(item)) {
      return (index to item)
    }
  }
  return null
}

public fun Context.getAppVersionName(): String {
  try {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      // A null versionName falls back to the same text as a failed lookup.
      return (packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0)).versionName ?: "Failed to get version name")
    }

    @Suppress("DEPRECATION")
    return (packageManager.getPackageInfo(packageName, 0).versionName ?: "Failed to get version name")
  } catch (e: PackageManager.NameNotFoundException) {
    Timber.e(e, "Failed to get version name")
    return "Failed to get version name"
  }
}

/**
 * Runs [onGranted] right away if [permission] is already granted, otherwise requests it
 * through a one-off registration that unregisters itself once the user has answered.
 */
public fun ComponentActivity.runWithPermission(permission: String, onGranted: () -> Unit) {
  if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
    onGranted()
    return
  }

  // Declared before assignment so the result callback can refer to its own launcher.
  var launcher: ActivityResultLauncher<String>? = null

  // The registry is used directly rather than registerForActivityResult, so this can run after the
  // activity has started. The callback unregisters its own launcher, so nothing stays registered
  // once the user answers.
  launcher = activityResultRegistry.register("permission_request_$permission", ActivityResultContracts.RequestPermission()) { isGranted ->
    launcher?.unregister()

    // On denial, onGranted is not called.
    if (isGranted) {
      onGranted()
    }
  }

  launcher.launch(permission)
}

public fun Uri.getQueryParameterOrNull(key: String): String? {
  return try {
    this.getQueryParameter(key)
  } catch (e: UnsupportedOperationException) {
    Timber.e(e)
    null
  }
}

public fun JSONObject.getStringOrNull(name: String): String? {
  return try {
    getString(name)
  } catch (e: JSONException) {
    Timber.e(e)
    null
  }
}

public fun Throwable.isNetworkError(): Boolean {
  // Only the thrown type itself is checked; a wrapped cause is not inspected.
  return this is UnknownHostException || this is ConnectException
}

/**
 * Launches a coroutine within the context of this [LifecycleOwner]'s `lifecycleScope`.
 * It repeats the [block] upon the defined [repeatAt] [Lifecycle.State].
 *
 * @param repeatAt The [Lifecycle.State] at which the block will be repeated. Default [Lifecycle.State.STARTED].
 * @param block The suspending block of code to be executed within the coroutine.
 */
public fun LifecycleOwner.launchOnLifecycle(repeatAt: Lifecycle.State = Lifecycle.State.STARTED, block: suspend CoroutineScope.() -> Unit) {
  // repeatOnLifecycle cancels block when the state drops below repeatAt and restarts it on
  // re-entry. It returns only when the owner is destroyed.
  lifecycleScope.launch {
    repeatOnLifecycle(repeatAt, block)
  }
}
