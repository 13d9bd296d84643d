/*
 * Hosts an empty Compose content block and passes false to BaseActivity's constructor.
 */
package com.prirador.live.ui._common

import android.os.Bundle
import androidx.activity.compose.setContent
import base.BaseActivity

class DemoActivity : BaseActivity(
    false
) {
    override fun `onCreate`(savedInstanceState: Bundle?) {
        super.`onCreate`(savedInstanceState)
        `setContent` {
        }
    }
}
