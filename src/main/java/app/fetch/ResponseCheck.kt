/*
 * Two small suspend lambdas share one class, chosen by `kind`. Kind 0 takes a Response through
 * create and throws HttpException unless the status is in the 2xx range or is 304; it then hands
 * the Response to block and returns block's value. Kind 1 passes a possibly null scope to block,
 * waits for it, and always returns Unit, dropping block's value. Each invoke builds a fresh
 * instance starting at label 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.fetch

import coil3.network.HttpException
import errors.Errors
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

// Kind 0 checks the HTTP status of a response before handing it to the block; kind 1 hands a scope to the block.
class ResponseCheck(block: Function2<Any?, Continuation<Any?>, Any?>, completion: Continuation<Any?>?, kind: Int) : SuspendLambda(2, completion), Function2<Any?, Continuation<Any?>, Any?> {
    var label = 0
    var input: Any? = null
    val kind: Int = kind
    val block: Function2<Any?, Continuation<Any?>, Any?> = block

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val next: ResponseCheck = ResponseCheck(block, completion as Continuation<Any?>, kind)
        next.input = value
        return next as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as ResponseCheck).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        if (kind == 0) {
            when (label) {
                0 -> {
                    val response = input as Response
                    result.getOrThrow()
                    val code = response.code
                    // For example, 200 and 304 pass, while 302 and 404 throw, the latter as "HTTP
                    // 404".
                    if ((200 > code || code >= 300) && code != 304) {
                        throw HttpException("HTTP " + response.code)
                    }
                    // Clearing input means this instance no longer holds the Response while block
                    // runs.
                    input = null
                    label = 1
                    // Block's value passes straight through, COROUTINE_SUSPENDED included; a later
                    // resume at label 1 returns the final value.
                    return block.invoke(response, this)
                }
                1 -> return result.getOrThrow()
                else -> {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
        } else {
            val scope = input as CoroutineScope?
            when (label) {
                0 -> {
                    result.getOrThrow()
                    input = null
                    label = 1
                    val outcome = block.invoke(scope, this)
                    if (outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Only rethrows a failure, because block's result is not used.
                1 -> result.getOrThrow()
                else -> {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            return Unit
        }
    }
}
