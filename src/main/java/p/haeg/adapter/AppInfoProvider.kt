package p.haeg.adapter

/** The app as the SDK knows it: the app key it was started with. */
object AppInfoProvider {
    @JvmStatic
    fun getAppKey(): String? = SdkConfig.getConfiguration()?.appKey
}
