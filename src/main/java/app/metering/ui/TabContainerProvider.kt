/*
 * Exposes a MotionController container and a RelativeLayout of tabs.
 */
package app.metering.ui

import android.widget.RelativeLayout

interface TabContainerProvider {
    fun getTabContainer(): MotionController
    fun getTabs(): RelativeLayout
}
