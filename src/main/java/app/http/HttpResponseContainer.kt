/*
 * Pairs a decoded response object with the type information it was expected to have.
 */
package app.http

import app.typeinfo.TypeInfo

data class HttpResponseContainer(val expectedType: TypeInfo, val response: Any)
