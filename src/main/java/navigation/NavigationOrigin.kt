package navigation

import android.os.Parcelable

/** Where a sign-in screen was opened from, handed on in the intent's "navigationOrigin" extra. */
interface NavigationOrigin : Parcelable
