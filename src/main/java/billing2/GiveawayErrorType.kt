package billing2

/** The error kinds of this name are the ones RequestError lists; one class, two names. */
typealias GiveawayErrorType = app.errors.RequestError
