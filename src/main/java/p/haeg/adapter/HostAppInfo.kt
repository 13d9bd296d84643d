package p.haeg.adapter

import com.mibefen.sdk.engine.MibeFen

/** The app the SDK runs in: its package name and version, as its package manager tells them. */
internal object HostAppInfo {

    fun bundleId(): String? = MibeFen.getContext()?.packageName

    fun appVersion(): String? = packageInfo()?.versionName

    fun versionCode(): Long? = packageInfo()?.longVersionCode

    private fun packageInfo() = MibeFen.getContext()?.let { it.packageManager.getPackageInfo(it.packageName, 0) }
}
