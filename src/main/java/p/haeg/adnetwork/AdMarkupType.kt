/*
 * Three kinds of ad markup: a tag, HTML, or content.
 */
package p.haeg.adnetwork

enum class AdMarkupType {
    TAG, HTML, CONTENT
}
