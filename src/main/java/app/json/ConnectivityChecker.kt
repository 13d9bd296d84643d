package app.json

/** Gson, under the name the content cache and its Koin definitions use. */
typealias ConnectivityChecker = com.google.gson.Gson
