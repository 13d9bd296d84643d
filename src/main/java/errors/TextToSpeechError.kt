/*
 * Failure kinds of a text-to-speech request, usable wherever an Error is expected.
 */
package errors

import com.prirador.shared.domain.model.Error

enum class TextToSpeechError : Error {
    BAD_REQUEST,
    INTERNAL_SERVER_ERROR,
    EMPTY,
    UNKNOWN,
}
