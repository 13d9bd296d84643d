package billing2

/** The error kinds of this name are the ones AdError2 lists; one class, two names. */
typealias AdError = app.errors.AdError2
