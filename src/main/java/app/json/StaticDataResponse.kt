package app.json

import com.google.gson.JsonObject

/** The body of a static data file of the gateway, e.g. {"data": [NewsItem]}, read as plain JSON. */
typealias StaticDataResponse = JsonObject
