package types

/** The element types of an article's body, keyed by the "type" the backend gives each element. */
enum class ArticleElementType(val key: String) {
    TEXT("Text"),
    NUMBER_OF_THE_DAY("NumberOfTheDay"),
    QUOTE("Quote"),
    SHORTTEXT_GALLERY("ShorttextGallery"),
    IMAGE("Image"),
    HTML_BOX("HTMLBox"),
    VIDEO("Video"),
    EXTERNAL_WIDGET("ExternalWidget"),
    WEB_VIEW("WebView"),
    TEASER("Teaser"),
    ARTICLE_REFERENCE("ArticleRef"),
    IMAGE_GALLERY("ImageGallery"),
    NATIVE_AUDIO("NativeAudio"),
    AD_STANDARD("AdStandard"),
    DOWNLOAD("Download"),
    TEASABLEGALLERY("TeasableGallery"),
}
