package model

/** The gateway stages: the same enum as app.config.Environment. */
typealias Environment = app.config.Environment
