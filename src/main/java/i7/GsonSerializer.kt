package i7

/** The app's Gson instance, under the name its Koin modules and repositories use. */
typealias GsonSerializer = com.google.gson.Gson
