package app.support

/**
 * Returns the [FollowListHelper] created by [FollowListHelper.create].
 */
fun AppScope.createDefaultScope(): FollowListHelper =
    FollowListHelper.create()
