/*
 * Pairs each state with its display text: the three fixed states use string resources, and Other
 * wraps a given string.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.R

internal sealed class AutoHarbrState(private val uiText: UiText) {

	val value: UiText
		get() = uiText

	object Enabled: AutoHarbrState(UiText.StringResource(R.string.ah_enabled))
	object Disabled: AutoHarbrState(UiText.StringResource(R.string.ah_disabled))
	object Integrated: AutoHarbrState(UiText.StringResource(R.string.ah_integrated))
	data class Other(val other: String) : AutoHarbrState(UiText.DynamicString(other))

	companion object {
		/**
		 * Yields only Enabled or Disabled, never Integrated or Other.
		 */
		fun fromBoolean(enabled: Boolean): AutoHarbrState = if (enabled) Enabled else Disabled
	}
}
