package app.dispatch

import android.view.View
import android.widget.LinearLayout

import androidx.viewbinding.ViewBinding

import com.google.gson.JsonElement as JsonNode
import com.google.gson.JsonIOException
import com.google.gson.JsonNull as JsonNullNode
import com.google.gson.JsonObject as JsonObjectNode
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.Streams as JsonParsing
import com.google.gson.stream.JsonReader as JsonTokenReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import com.prirador.live.data.models.content.EPaperItemVO

import okhttp3.Response as HttpResponse

import logging.AppLogger

import app.capping.EPaperItemsListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.io.IOException
import java.io.StringReader

/**
 * Both roles read the same two fields: getRoot uses target as a view, and the Retrofit callbacks
 * use it as a listener when kind is 7.
 */
@Suppress("UNCHECKED_CAST")
class MultiDispatcher :
    Callback<Any>,
    ViewBinding
{
    // The other roles R8 had merged into this class (Kotlin reflection, Play services, serialization,
    // telemetry, protobuf, AppAuth, Dagger) are their libraries' own code, which the real libraries serve.
    @JvmField
    val kind: Int

    // Holds whatever the role selected by kind needs, either the root LinearLayout or an
    // EPaperItemsListener; it stays mutable after construction.
    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    // Fails if target is null or not a LinearLayout.
    override fun getRoot(): View = target as LinearLayout

    companion object {
        @JvmStatic
        fun parseJson(response: HttpResponse): JsonObjectNode? {
            val body = response.body
            if (body != null) {
                // string() reads the entire body into memory and consumes it, so the response body
                // cannot be read again afterwards.
                val text = body.string()
                if (text != null) {
                    val reader = StringReader(text)
                    val element: JsonNode
                    try {
                        val jsonReader = JsonTokenReader(reader)
                        element = JsonParsing.parse(jsonReader)
                        // A body of "{} 1" parses the object and then sees a trailing token, so it
                        // throws. A JsonNull result skips this trailing check.
                        if (element !is JsonNullNode && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                            throw JsonSyntaxException("Did not consume the entire document.")
                        }
                    } catch (e: MalformedJsonException) {
                        // Parse problems surface as Gson's unchecked exceptions, not null, so
                        // callers must catch them.
                        throw JsonSyntaxException(e)
                    } catch (e: NumberFormatException) {
                        throw JsonSyntaxException(e)
                    } catch (e: IOException) {
                        throw JsonIOException(e)
                    }
                    if (element is JsonObjectNode) {
                        return element
                    }
                    return null
                }
            }
            return null
        }
    }

    // For any kind other than 7, failures are silently dropped.
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        // For kind 7 the failure is only logged. The podcast list's callback, the other kind here,
        // is PodcastRepository.fetchPodcastData's own, and no caller builds it on this class.
        if (kind == 7) {
            AppLogger.tree.error("Failed to fetch epaper list: " + throwable)
            return
        }
    }

    override fun onResponse(
        call: Call<Any>,
        response: Response<Any>
    ) {
        if (kind == 7) {
            // Retrofit gives a null body for non-2xx responses or empty conversions, so only the
            // error is logged and the listener is not called.
            if (response.body() == null) {
                AppLogger.tree.error("Empty response body for epaper list!")
            } else {
                val e1 = target as EPaperItemsListener
                // The converted body must be an EPaperItemVO array; any other type makes this cast
                // throw.
                val a = response.body() as Array<EPaperItemVO>
                
                e1.onItemsReceived(a)
            }

            return
        }
    }
}
