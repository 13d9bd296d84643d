package subscription

/** What the subscription sheet is opened with, written from its one call, the sheet's constructor (nothing reads a member of it). */
class SubscriptionArgs
