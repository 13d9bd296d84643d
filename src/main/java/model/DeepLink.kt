package model

/** The in-app link targets: the same enum as util.DeepLink. */
typealias DeepLink = util.DeepLink
