package paywall

/** Where a paywall was opened from; the same enum the Java paywall code calls AudioMode. */
typealias PaywallSource = app.paywall.AudioMode
