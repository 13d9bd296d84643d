/*
 * Turns raw bytes into a PayloadMessage by delegating to PayloadMessage.fromBytes.
 */
package decoding

import payload.PayloadMessage

object ByteArrayDecoder {

    fun decode(array: ByteArray): PayloadMessage {
        return PayloadMessage.fromBytes(array)
    }
}
