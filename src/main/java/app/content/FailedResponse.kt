/*
 * Pairs a response model with the throwable that made it fail.
 */
package app.content

import response.ResponseModel

class FailedResponse(
    private val response: ResponseModel,
    private val cause: Throwable
)
