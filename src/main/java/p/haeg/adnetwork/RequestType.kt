package p.haeg.adnetwork

/** The HTTP method of one of the SDK's requests. */
enum class RequestType {
    GET,
    POST
}
