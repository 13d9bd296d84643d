/*
 * Sends whichever intent reaches this activity on to MainActivity and then closes, on both the
 * first launch and later deliveries.
 */
package com.prirador.live

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Forwards every received intent to [MainActivity] and finishes itself.
 */
class IntentForwardingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.apply {
            // setClass only replaces the target component, so the action, data and extras reach
            // MainActivity unchanged.
            setClass(this@IntentForwardingActivity, MainActivity::class.java)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
        finish()
    }

    /**
     * The parameter shadows the activity's intent property, so the newly delivered intent is
     * forwarded rather than the original one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.apply {
            setClass(this@IntentForwardingActivity, MainActivity::class.java)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
        finish()
    }
}
