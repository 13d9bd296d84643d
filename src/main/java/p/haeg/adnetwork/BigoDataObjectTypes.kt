package p.haeg.adnetwork

/** Where BigoAdData looks up a Bigo ad's markup: the object types of its VAST (video) and of its MRAID (HTML) data. */
class BigoDataObjectTypes(private val video: AdObjectType, private val html: AdObjectType) {
    fun videoObjectType() = video

    fun htmlObjectType() = html
}
