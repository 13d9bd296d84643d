package settings

/** The article text sizes are the ones util.TextSize2 lists; one enum, two names. */
typealias TextSize = util.TextSize2
