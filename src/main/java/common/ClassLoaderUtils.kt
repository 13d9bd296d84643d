package common

/** Class-name lists the SDK keeps as one comma-separated string. */
object ClassLoaderUtils {
    fun splitToList(data: String): List<String> = data.split(",").map { it.trim() }.filter { it.isNotEmpty() }
}
