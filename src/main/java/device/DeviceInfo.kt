package device

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/** This device, as the capping service tells devices apart. */
class DeviceInfo(context: Context) {
    @SuppressLint("HardwareIds")
    val deviceId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
