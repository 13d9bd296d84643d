package p.haeg.adnetwork

import com.ironsource.mediationsdk.utils.IronSourceAES

/** Reads back an ironSource bid's server data, which the ironSource SDK encrypts and compresses, with the SDK's own decoder. */
internal object ServerDataDecoder {
    @JvmStatic
    fun decode(serverData: String?): String = IronSourceAES.decryptAndDecompress(serverData)
}
