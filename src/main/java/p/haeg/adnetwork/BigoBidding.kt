/*
 * Logs an ad's bid response as an error entry along with its ad format, trying first to decrypt
 * the response. decryptToken turns hex into bytes, decrypts them with AES-CBC and PKCS5 padding,
 * gunzips the result and reads it as UTF-8 text. Any failure gives "", and then the raw response
 * is logged instead.
 */
package p.haeg.adnetwork

import org.json.JSONObject
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object BigoBidding {

    fun reportBidding(adNetworkParams: MediationAdSession) {
        val bidResponse =
            MaxAdUtils.getBidResponseForFormat(adNetworkParams.ad, adNetworkParams.mediatorExtraData.adFormat()!!)

        val decoded = decryptToken(bidResponse.orEmpty())
        // A blank decryption result falls back to the raw, possibly null, response.
        val finalResponse = if (decoded.isNotBlank()) decoded else bidResponse

        AdLogger.logError(
            ErrorType.BIGO_ADS_IMPL_MISSING,
            JSONObject().apply {
                put("biddingData", finalResponse)
                put("adFormat", adNetworkParams.mediatorExtraData.adFormat())
            }.toString()
        )
    }

    fun decryptToken(encoded: String): String {
        val encryptedData: ByteArray = hexToBytes(encoded)
        val key = SecretKeySpec(hexToBytes("YOUR_AES_KEY_HEX"), "AES")
        // The IV is 16 zero bytes.
        val algorithmParameterSpec = IvParameterSpec(ByteArray(16))

        return try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, key, algorithmParameterSpec)
            return AppUtils.gunzip(cipher.doFinal(encryptedData))!!.toString(Charsets.UTF_8)
        } catch (e: Exception) {
            ""
        }
    }

    fun hexToBytes(key: String): ByteArray {
        // Two hex characters make one byte, and a trailing odd character is ignored. Example:
        // "0a1" becomes "0A1", which gives one byte, (0 shl 4) or 10 = 0x0A.
        val length = key.uppercase(Locale.getDefault()).length / 2
        val upperKey = key.uppercase(Locale.getDefault())
        val chars = upperKey.toCharArray()
        val bytes = ByteArray(length)
        for (i in 0 until length) {
            bytes[i] = (("0123456789ABCDEF".indexOf(
                chars[i * 2],
                0
            ) shl 4) or "0123456789ABCDEF".indexOf(
                chars[i * 2 + 1],
                0
            )).toByte()
        }
        return bytes
    }
}
