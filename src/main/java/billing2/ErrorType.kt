package billing2

/** The error kinds of this name are the ones ServerError lists; one class, two names. */
typealias ErrorType = app.errors.ServerError
