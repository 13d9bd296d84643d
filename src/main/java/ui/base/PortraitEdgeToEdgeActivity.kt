/*
 * Base activity that can enable edge-to-edge drawing and locks portrait orientation when the
 * portrait_only resource flag is set.
 */
package ui.base

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import com.prirador.live.R

@SuppressLint("SourceLockedOrientationActivity")
abstract class PortraitEdgeToEdgeActivity(
    private val edgeToEdge: Boolean = false
) : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // edgeToEdge defaults to false, so subclasses must pass true to draw behind the system
        // bars.
        if (edgeToEdge) {
            this.enableEdgeToEdge()
        }
        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
}
