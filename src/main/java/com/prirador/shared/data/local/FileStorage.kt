package com.prirador.shared.data.local

/** Text files in the app's private storage, by file name. */
interface FileStorage {
    suspend fun write(fileName: String, content: String)

    /** Null when the file doesn't exist. */
    suspend fun read(fileName: String): String?

    suspend fun delete(fileName: String)
}
