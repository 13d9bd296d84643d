package billing2

/** The error kinds of this name are the ones AuthorError lists; one class, two names. */
typealias AuthorErrorType = app.errors.AuthorError
