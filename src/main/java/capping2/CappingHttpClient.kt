/*
 * Sends blocking GET requests through one OkHttpClient and parses response bodies into Gson
 * JsonObjects. The four request methods are identical: each builds a request from the URL and
 * executes it synchronously. The caller must close or consume the returned response.
 * parseJsonObject reads the whole body as text and accepts it only if it holds a single JSON value
 * that is an object.
 */
package capping2

import com.google.gson.JsonSyntaxException
import com.google.gson.JsonIOException
import com.google.gson.stream.MalformedJsonException
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.io.StringReader

class CappingHttpClient {

    /**
     * This client is public and mutable, so each request uses whichever instance is set at call
     * time.
     */
    var client: OkHttpClient = OkHttpClient()

    fun requestUrl(url: String): Response {
        val request = Request.Builder().url(url).build()
        val call = client.newCall(request)
        // This blocks until the response arrives and throws IOException on network failure.
        return call.execute()
    }

    fun requestUrlThird(url: String): Response {
        val request = Request.Builder().url(url).build()
        val call = client.newCall(request)
        return call.execute()
    }

    fun requestUrlAlt(url: String): Response {
        val request = Request.Builder().url(url).build()
        val call = client.newCall(request)
        return call.execute()
    }

    fun requestUrlFourth(url: String): Response {
        val request = Request.Builder().url(url).build()
        val call = client.newCall(request)
        return call.execute()
    }

    fun parseJsonObject(response: Response): JsonObject? {
        val body = response.body ?: return null
        // string() reads the whole body into memory and closes it, so the response cannot be read
        // again.
        val text = body.string() ?: return null
        val reader = StringReader(text)
        val element: JsonElement = try {
            val jsonReader = JsonReader(reader)
            val parsed = JsonParser.parseReader(jsonReader)
            // Anything left over after the value is an error
            if (parsed !is JsonNull && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonSyntaxException("Did not consume the entire document.")
            }
            parsed
        } catch (e: MalformedJsonException) {
            throw JsonSyntaxException(e)
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        } catch (e: IOException) {
            throw JsonIOException(e)
        }
        // Arrays, primitives and JsonNull return null, which the caller reports as code 103.
        if (element is JsonObject) {
            return element
        }
        return null
    }
}
