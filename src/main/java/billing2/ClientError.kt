/*
 * Client failure kinds as Error subtypes; only Setup holds data, a private code that still decides
 * equality and appears in toString.
 */
package billing2

import com.prirador.shared.domain.model.Error

sealed class ClientError : Error {

    data object ClientConnecting : ClientError()
    data object ClientNotReady : ClientError()
    data class Setup(private val code: Int) : ClientError()
    data object Unauthorized : ClientError()
    data object Unconfirmed : ClientError()
    data object ClientNull : ClientError()
    data object Unknown : ClientError()


}
