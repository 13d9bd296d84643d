/*
 * Composes the plain-text body of a feedback email. It starts with a localized default text and
 * adds one "Label: value" line for each diagnostic item: app build, device, account and purchase
 * state from PreferencesDataSource, display settings, power saving and cache use. Every lookup
 * runs inside one try. If the package record cannot be found, that exception is logged and
 * whatever text was gathered is still returned.
 */
package com.prirador.live.util.helper

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import com.prirador.live.R
import com.prirador.shared.data.local.PreferencesDataSource
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FeedbackMailHelper(
    private val preferencesDataSource: PreferencesDataSource
) {

    /**
     * Reads the value as epoch milliseconds and formats it as day.month.year with 24-hour time in
     * the default locale; it builds a new formatter on each call.
     */
    private fun readableDate(date: Long): String =
        SimpleDateFormat(
            "dd.MM.yyyy HH:mm:ss",
            Locale.getDefault()
        ).format(Date(date))

    @SuppressLint("HardwareIds")
    fun buildFeedbackMail(context: Context): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(context.getString(R.string.settings_send_feedback_mail_default_text))
        try {
            val pInfo: PackageInfo
            // API 33 and up use the flags-object overload; older levels use the int overload,
            // where 0 asks for no extra package data.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pInfo = context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                @Suppress("DEPRECATION")
                pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            }

            // The long version code is used only above P, so from API 29 on; older levels use the
            // int versionCode.
            val versionNo =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) pInfo.longVersionCode else pInfo.versionCode

            stringBuilder.append("App-VersionCode: " + versionNo.toString() + "\n")
            stringBuilder.append("App-VersionName: " + pInfo.versionName + "\n")
            stringBuilder.append("Hardware: " + Build.BRAND + " " + Build.MODEL + "\n")
            stringBuilder.append("Android version: " + Build.VERSION.RELEASE + " / API_" + Build.VERSION.SDK_INT + "\n")
            // A null account id is replaced by a not-logged-in note.
            stringBuilder.append("Account ID: " + (preferencesDataSource.getAccountId() ?: "User not logged in. ") + "\n")
            stringBuilder.append("App ID: " + preferencesDataSource.getAppId() + "\n")
            stringBuilder.append(
                "Device ID: " + Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                ) + "\n"
            )
            // Reports only whether a user name is stored (true or false), never the name itself.
            stringBuilder.append("Login: " + (preferencesDataSource.getUserName() != null) + " \n")
            stringBuilder.append("Google Play Abo aktiv: " + preferencesDataSource.getInAppPurchase() + "\n")
            // The purchase token and order id are added only while the purchase flag is true.
            if (preferencesDataSource.getInAppPurchase()) {
                stringBuilder.append("In App Purchase Token: " + preferencesDataSource.getPurchaseToken() + "\n")
                stringBuilder.append("In App Order ID: " + preferencesDataSource.getInAppOrderID() + "\n")
            }
            stringBuilder.append("PianoId: " + preferencesDataSource.getPianoId() + "\n")
            stringBuilder.append("Offline Mode: " + preferencesDataSource.getOfflineModeIsEnabled() + "\n")
            stringBuilder.append("Text size: " + preferencesDataSource.getTextSize() + "\n")
            stringBuilder.append("Dark Mode: " + UIHelper.isDarkModeEnabled(context) + "\n")

            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            stringBuilder.append("Power Saving: " + powerManager.isPowerSaveMode + "\n")

            // Sums the lengths of the cache directory's direct entries without recursing; a null
            // listing leaves 0. For example, files of 1000 and 2500 bytes give "Cache size: 3500".
            var cacheSize = 0.toLong()
            val files = context.cacheDir.listFiles()
            files?.forEach { file ->
                cacheSize += file.length()
            }
            stringBuilder.append("Cache size: $cacheSize\n")

            stringBuilder.append("SalesForceEnabled: ${preferencesDataSource.getSalesForceEnabled()}\n")

            stringBuilder.append("SalesForce ID: ${preferencesDataSource.getSalesforceId()}\n")

            stringBuilder.append("Access Level: ${preferencesDataSource.getAccessLevel()}\n")

            val userMeteredArticles = preferencesDataSource.getUserMeteredArticles()
            // The mapped list is printed with its default toString, e.g. "[a - <date>, b -
            // <date>]", and an empty list prints "[]".
            stringBuilder.append("Metering articles: ${userMeteredArticles.map {
                it.cmsId + " - " + readableDate(it.date)
            }}\n")
        } catch (e: PackageManager.NameNotFoundException) {
            // getPackageInfo is the first call in the try, so when it throws, the mail holds only
            // the default text.
            Timber.e("Can't create feedback mail: $e")
        }

        return stringBuilder.toString()
    }
}
