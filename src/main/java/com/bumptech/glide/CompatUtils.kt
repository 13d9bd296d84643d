/*
 * Provides an abstract base whose subclasses supply reflection lookups (constructor, method for a
 * field, field names, supported-class test), plus a companion of static helpers. The helpers parse
 * URL strings and copy URL state between `PodcastEpisodesBase` builders, parse content-type
 * strings into `MediaType`, read text from a `ByteInput`, and cancel channels. Others check or
 * grant reflective access on callable references, interleave two strings, build authorization
 * requests from JSON, and run a callable under a relaxed StrictMode policy. The only shared state
 * is `sharedSessionRepository`, resolved lazily on the first `refreshSharedSession` call.
 */
package com.bumptech.glide

import android.content.Context
import android.os.StrictMode
import androidx.compose.material.c1_2
import auth.AuthorizationManagementRequest
import auth.AuthorizationRequest
import auth.EndSessionRequest
import bytes.ByteInput
import bytes.InputReaders
import callables.CallableRef
import callables.FunctionRef
import callables.GetterRef
import callables.MutablePropertyRef
import callables.PropertyRef
import callables.SetterRef
import channels.ConsumableChannel
import collections.ListUtils
import common.AppRegistry
import common.ParametersUtils
import app.core.ModularHolder
import coroutines.CoroutineLauncher
import errors.ErrorMessages
import loading.MultiRoleHolder
import logging.LevelLogger
import media.MediaType
import paths.PathUtils
import reflection.CallableLookup
import reflection.HbElevatedBoxUpdater
import app.adapters.ErrorReporter
import sessions.DefaultSessionsComponent
import app.config.PageLoader
import sessions.SessionsComponent
import text.DefaultCharset
import text.StringUtils
import urls.ParametersBuilder
import urls.ParsedUrl
import urls.PodcastEpisodesBase
import urls.UrlDecoder
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Member
import java.lang.reflect.Method
import java.nio.charset.CharsetDecoder
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import org.json.JSONException
import org.json.JSONObject
import com.google.android.gms.internal.ads.s30
import com.google.android.gms.internal.ads.ws
import io.ktor.http.URLParserException

/**
 * `_kind` selects the behaviour of `hashCode` and `toString`; only kind 9 differs from the
 * inherited behaviour.
 */
abstract class CompatUtils(@JvmField val _kind: Int) {
    override fun hashCode(): Int {
        // For kind 9 the hash comes from the simple class name, so two kind-9 instances of the
        // same class hash equally; other kinds keep the identity-based hash.
        when (_kind) {
            9 -> return toString().hashCode()
            else -> return super.hashCode()
        }
    }

    override fun toString(): String {
        when (_kind) {
            9 -> {
                // The `!!` throws for classes without a simple name, such as anonymous objects.
                return this::class.java.kotlin.simpleName!!
            }
            else -> return super.toString()
        }
    }

    abstract fun findConstructor(paramClass: Class<*>): Constructor<*>?

    abstract fun findMethod(paramClass: Class<*>, paramField: Field): Method?

    abstract fun getFieldNames(paramClass: Class<*>): Array<String>?

    abstract fun isSupportedClass(paramClass: Class<*>?): Boolean

    companion object {
        /**
         * Stays uninitialized until `refreshSharedSession` resolves it; reading it earlier throws.
         */
        lateinit var sharedSessionRepository: PageLoader

        @JvmStatic
        fun parseUrl(str: String): PodcastEpisodesBase {
            val req = PodcastEpisodesBase()
            // A blank string yields a fresh builder without running the decoder.
            if (StringUtils.isBlank(str)) {
                return req
            }
            try {
                UrlDecoder.decodeInto(req, str)
            } catch (e: Throwable) {
                // Any throwable from decoding, errors included, is rethrown as a parser exception
                // that keeps the input text and the original cause.
                throw URLParserException(
                    "Fail to parse url: $str", e
                )
            }
            return req
        }

        @JvmStatic
        fun cancelChannel(cl: ConsumableChannel<*>, cause: Throwable?) {
            // A cause that is already a `CancellationException` is passed through unchanged; any
            // other cause, or null, is wrapped in a new cancellation exception that carries it.
            cl.cancel(cause as? CancellationException ?: CoroutineLauncher.cancellationException("Channel was consumed, consumer had failed", cause))
        }

        @JvmStatic
        fun readText(decoder: CharsetDecoder, stream: ByteInput): String {
            // `remaining` is a Long, so it is capped at `Int.MAX_VALUE` before becoming the
            // builder's initial capacity; it is only a sizing hint.
            val builder = StringBuilder(minOf(Int.MAX_VALUE.toLong(), stream.buffer().remaining).toInt())

            // Only the decoder's charset is used, never its own state; the default charset goes
            // through `InputReaders.readText`, while any other reads the bytes and builds a String
            // in that charset.
            if (decoder.charset() == DefaultCharset.DEFAULT) {
                builder.append(InputReaders.readText(stream))
            } else {
                builder.append(String(InputReaders.readBytes(stream, -1), decoder.charset()))
            }

            return builder.toString()
        }

        @JvmStatic
        fun parseContentType(value: String): MediaType? {
            // The search starts at index 0; group 1 is the type and group 2 the subtype, and both
            // are lowercased below.
            val mtch = MediaType.TYPE_SUBTYPE.find(0, value)

            if (mtch == null) {
                ErrorReporter.fail(s30.l('"', "No subtype found for: \"", value))
                // With no type/subtype match a failure is reported and the parse yields null.
                return null
            }

            val type = mtch.groupValues()[1].lowercase()
            val subtype = mtch.groupValues()[2].lowercase()

            val parameters = mutableListOf<String>()

            // Each later search starts one character past the previous match, skipping a
            // separator. For example, if the type/subtype match ends at index 9, parameter
            // matching begins at index 10.
            var colonAt = mtch.range().end
            var semicolonAt = colonAt + 1

            // The loop ends once the next start index reaches the end of the string, so text with
            // no parameters produces an empty list.
            while (semicolonAt < value.length) {
                val paramMatch = MediaType.PARAMETER.find(semicolonAt, value)

                if (paramMatch == null) {
                    // Any remainder that does not match the parameter pattern aborts the whole
                    // parse with null, not just that parameter.
                    ErrorMessages.reportFormatted(34, value.substring(semicolonAt), "\" for: \"", value, "Parameter is not formatted correctly: \"")
                    return null
                }

                val key = paramMatch.groups.get(1)?.value
                // A match without a key group adds nothing but still moves the position forward,
                // so the loop cannot stall on it.
                if (key == null) {
                    colonAt = paramMatch.range().end
                    semicolonAt = colonAt + 1

                    continue
                }

                // The value comes from group 2, falling back to group 3; the `!!` throws if
                // neither group matched.
                var paramValue = paramMatch.groups.get(2)?.value
                if (paramValue == null) {
                    paramValue = paramMatch.groups.get(3)!!.value
                } else if (StringUtils.startsWith(paramValue, '\'') && StringUtils.endsWith(paramValue, '\'') && paramValue.length > 2) {
                    paramValue = c1_2.j(1, 1, paramValue)
                }

                // Keys and values are stored flat in alternating order, and `MediaType` receives
                // them in that order.
                parameters.add(key)
                parameters.add(paramValue)

                colonAt = paramMatch.range().end
                semicolonAt = colonAt + 1
            }

            return MediaType(value, type, subtype, parameters.toTypedArray())
        }

        @JvmStatic
        fun isAccessible(property: HbElevatedBoxUpdater<*>): Boolean {
            // Only mutable property references also have their setter checked.
            if (property is MutablePropertyRef<*>) {
                val field = MiscUtils.getJavaField(property)
                if (field != null && !field.isAccessible) {
                    return false
                }

                val getter = MiscUtils.getJavaMethod(property.getter)
                if (getter != null && !getter.isAccessible) {
                    return false
                }

                val setter = MiscUtils.getJavaMethod(property.setter)
                if (setter != null && !setter.isAccessible) {
                    return false
                }
            } else {
                val field = MiscUtils.getJavaField(property)
                if (field != null && !field.isAccessible) {
                    return false
                }

                val getter = MiscUtils.getJavaMethod(property.getter)
                if (getter != null && !getter.isAccessible) {
                    return false
                }
            }

            return true
        }

        @JvmStatic
        fun interleave(l1: String, l2: String): String? {
            // `l1` must be as long as `l2` or exactly one character longer; otherwise a failure is
            // reported and null is returned. For example, "ace" and "bd" give "abcde".
            val delta = l1.length - l2.length
            if (delta !in 0..1) {
                ErrorReporter.fail("Invalid input received")
                return null
            }
            val sb = StringBuilder(l1.length + l2.length)
            for (i in 0 until l1.length) {
                sb.append(l1[i])
                // Guards the last step when `l1` has the extra character.
                if (l2.length > i) sb.append(l2[i])
            }
            return sb.toString()
        }

        @JvmStatic
        fun refreshSharedSession() {
            try {
                if (!::sharedSessionRepository.isInitialized) {
                    val component = AppRegistry.getInstance().get(SessionsComponent::class.java) as DefaultSessionsComponent
                    sharedSessionRepository = component.repositoryProvider.get() as PageLoader
                }

                // Calling `refresh` depends on the repository being active; otherwise the call
                // does nothing more.
                if (sharedSessionRepository.isActive) {
                    sharedSessionRepository.refresh()
                }
            } catch (ignored: Exception) {
            }
        }

        @JvmStatic
        @Throws(
            JSONException::class
        )
        /**
         * `JSONObject` throws `JSONException` on malformed text. For "end_session",
         * `getJSONObject` also throws when "configuration" is missing, while the remaining fields
         * are read as optional.
         */
        fun parseAuthorizationRequest(json: String, requestKind: String?): AuthorizationManagementRequest? {
            val jObj = JSONObject(json)

            return when (requestKind) {
                "authorization" -> AuthorizationRequest.fromJson(jObj)
                "end_session" -> EndSessionRequest(
                    ModularHolder.fromJson(jObj.getJSONObject("configuration")),
                    JsonUtils.optString("id_token_hint", jObj),
                    JsonUtils.optUri("post_logout_redirect_uri", jObj),
                    JsonUtils.optString("state", jObj),
                    JsonUtils.optString("ui_locales", jObj),
                    JsonUtils.optStringMap("additionalParameters", jObj)
                )
                else -> {
                    // A null or unrecognized `requestKind` is reported and yields null instead of
                    // throwing.
                    ErrorReporter.fail("No AuthorizationManagementRequest found matching to this json schema")
                    return null
                }
            }
        }

        @JvmStatic
        fun makeAccessible(prop: CallableRef<*>) {
            if (prop is MutablePropertyRef<*>) {
                MiscUtils.getJavaField(prop as PropertyRef<*>)?.isAccessible = true

                MiscUtils.getJavaMethod(prop.getter)?.isAccessible = true

                MiscUtils.getJavaMethod(prop.setter)?.isAccessible = true
            } else if (prop is PropertyRef<*>) {
                MiscUtils.getJavaField(prop as PropertyRef<*>)?.isAccessible = true

                MiscUtils.getJavaMethod(prop.getter)?.isAccessible = true
            } else if (prop is GetterRef) {
                MiscUtils.getJavaField(prop.property())?.isAccessible = true

                MiscUtils.getJavaMethod(prop as FunctionRef)?.isAccessible = true
            } else if (prop is SetterRef) {
                MiscUtils.getJavaField(prop.property())?.isAccessible = true

                MiscUtils.getJavaMethod(prop as FunctionRef)?.isAccessible = true
            } else if (prop is FunctionRef) {
                // For function references, the Java method, the caller's member and the
                // constructor caller's member are each opened when found; any lookup that returns
                // null is skipped.
                val method = MiscUtils.getJavaMethod(prop)
                method?.isAccessible = true

                CallableLookup.toCallable(prop)?.caller()?.member()?.let { member: Member ->
                    (member as? AccessibleObject)?.isAccessible = true
                }

                CallableLookup.toCallable(prop)?.constructorCaller()?.member()?.let { member: Member ->
                    (member as? Constructor<*>)?.isAccessible = true
                }
            } else {
                // Callable kinds outside these branches are rejected.
                throw UnsupportedOperationException("Unknown callable: $prop (${prop.javaClass})")
            }
        }

        @JvmStatic
        fun copyRequest(a: PodcastEpisodesBase, b: PodcastEpisodesBase) {
            a.protocol = b.protocol
            a.host = b.host
            a.setPort(b.port)
            a.pathSegments = b.pathSegments
            a.user = b.user
            a.password = b.password
            val parameters = ParametersBuilder(1)
            ParametersUtils.appendFrom(parameters, b.parameters)
            a.parameters = parameters
            // `parametersView` must wrap the same new builder assigned just above, so the two stay
            // in step.
            a.parametersView = MultiRoleHolder(parameters, 29)
            a.fragment = b.fragment
            a.trailingQuery = b.trailingQuery
        }

        @JvmStatic
        fun copyFromRequestState(a: PodcastEpisodesBase, b: ParsedUrl) {
            a.protocol = b.protocolOrNull
            a.host = b.host
            // A specified port of 0 means none was given, so the protocol's default applies
            a.setPort(b.specifiedPort.takeIf { it != 0 } ?: b.protocol.defaultPort)
            PathUtils.setEncodedPath(a, b.encodedPath.value)
            a.user = b.encodedUser.value
            a.password = b.encodedPassword.value
            val parameters = ParametersBuilder(1)
            // The encoded query string is split into parameters and appended into a new builder.
            parameters.appendAll(ListUtils.parseParameters(b.encodedQuery.value))
            a.parameters = parameters
            a.parametersView = MultiRoleHolder(parameters, 29)
            a.fragment = b.encodedFragment.value
            a.trailingQuery = b.trailingQuery
        }

        @JvmStatic
        fun runWithLaxStrictMode(context: Context, callable: Callable<*>): Any? {
            try {
                val threadPolicy = StrictMode.getThreadPolicy()
                try {
                    StrictMode.setThreadPolicy(
                        StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().permitDiskWrites().build()
                    )
                    return callable.call()
                } finally {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
            } catch (e: Throwable) {
                LevelLogger.error("Unexpected exception.", e)
                ws.b(context).a("StrictModeUtil.runWithLaxStrictMode", e)
            }

            return null
        }
    }
}
