package content

/** The access classes of an article are the ones app.content.ContentClassification lists; one class, two names. */
typealias ContentClassification = app.content.ContentClassification
