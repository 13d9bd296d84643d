/*
 * Holds which toolbar controls are visible plus one-shot click flags, and makes the value
 * Parcelable. A Parcel carries no field names, so writeToParcel and createFromParcel must handle
 * every field in the same order and encoding.
 */
package app.toolbar

import android.os.Parcel
import android.os.Parcelable
import util.LaneType

data class ToolbarState(
	val showLogo : Boolean = true,
	val showSettings : Boolean = true,
	val showSearch : Boolean = true,
	val laneToggle : LaneType? = LaneType.E_PAPER,
	val showBackButton : Boolean = false,
	val showCloseButton : Boolean = false,
	val customTitle : String? = null,
	val showSpacer : Boolean = true,
	val showDelete : Boolean = false,
	val onDeleteClicked : Boolean = false,
	val onBackClicked : Boolean = false,
	val onCloseClicked : Boolean = false,
	val onSettingsClicked : Boolean = false,
	val onSearchClicked : Boolean = false,
) : Parcelable {

	class ToolbarStateCreator : Parcelable.Creator<ToolbarState> {
		/**
		 * Reads fields back in exactly the order writeToParcel wrote them, and any nonzero int
		 * counts as true.
		 */
		override fun createFromParcel(
			parcel : Parcel,
		) = ToolbarState(
			showLogo = parcel.readInt() != 0,
			showSettings = parcel.readInt() != 0,
			showSearch = parcel.readInt() != 0,
			laneToggle = when (parcel.readInt()) {
				// A zero marker means no string follows; otherwise the next string is the enum
				// name, so marker 1 then "E_PAPER" gives LaneType.E_PAPER.
				0 -> null
				else -> LaneType.valueOf(parcel.readString()!!)
			},
			showBackButton = parcel.readInt() != 0,
			showCloseButton = parcel.readInt() != 0,
			customTitle = parcel.readString(),
			showSpacer = parcel.readInt() != 0,
			showDelete = parcel.readInt() != 0,
			onDeleteClicked = parcel.readInt() != 0,
			onBackClicked = parcel.readInt() != 0,
			onCloseClicked = parcel.readInt() != 0,
			onSettingsClicked = parcel.readInt() != 0,
			onSearchClicked = parcel.readInt() != 0,
		)

		override fun newArray(size : Int) =
			arrayOfNulls<ToolbarState>(size)
	}

	override fun describeContents() : Int = 0

	override fun writeToParcel(
		dest : Parcel,
		flags : Int,
	) {
		dest.writeInt(if (showLogo) 1 else 0)
		dest.writeInt(if (showSettings) 1 else 0)
		dest.writeInt(if (showSearch) 1 else 0)
		// A null lane is written as a presence marker, followed by the constant's name only when
		// one is present.
		when (laneToggle) {
			null -> dest.writeInt(0)
			else -> {
				dest.writeInt(1)
				dest.writeString(laneToggle.name)
			}
		}
		dest.writeInt(if (showBackButton) 1 else 0)
		dest.writeInt(if (showCloseButton) 1 else 0)
		dest.writeString(customTitle)
		dest.writeInt(if (showSpacer) 1 else 0)

		dest.writeInt(if (showDelete) 1 else 0)
		dest.writeInt(if (onDeleteClicked) 1 else 0)
		dest.writeInt(if (onBackClicked) 1 else 0)
		dest.writeInt(if (onCloseClicked) 1 else 0)
		dest.writeInt(if (onSettingsClicked) 1 else 0)
		dest.writeInt(if (onSearchClicked) 1 else 0)
	}

	companion object {

		@JvmField
		val CREATOR : Parcelable.Creator<ToolbarState> = ToolbarStateCreator()
	}
}
