/*
 * Displays gateway status fetched from MetaRepository. onCreate inflates the binding, sets up the
 * toolbar and back button, then collects getGatewayStatus() with GatewayStatusCollector while the
 * activity is RESUMED. The collector writes into binding and reads startTimeMillis, so both are
 * internal rather than private.
 */
package com.prirador.live.ui.settings.dev_settings.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import app.toolbar.ToolbarConfig
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.util.extensions.applyEdgeToEdge
import com.prirador.shared.domain.repository.MetaRepository
import com.prirador.shared.utils.extensions.launchOnLifecycle
import org.koin.android.ext.android.inject
import ui.base.BaseActivityLegacy
import databinding.ActivityGatewayStatusBinding

class GatewayStatusActivity : BaseActivityLegacy() {

    internal lateinit var binding: ActivityGatewayStatusBinding
    private val metaRepository: MetaRepository by inject()
    /**
     * This is captured once, when the activity object is constructed, so the collector shows the
     * time from construction to each emission. For example, a start of 1000 and an emission at
     * 1350 give 350 ms.
     */
    internal val startTimeMillis = System.currentTimeMillis() //to measure response time

    override fun getContentBinding(): ToolbarConfig {
        return ToolbarConfig(
            binding.toolbar,
            false,
            false,
            false,
            null,
            true,
            false,
            getString(R.string.toolbar_label_gateway_status)
        )
    }

    override fun getSettingsConfig(): SettingsConfigVO? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGatewayStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.root.applyEdgeToEdge(this, true)

        binding.toolbar.binding.backButton.setOnClickListener {
            onCloseClick(it)
        }

        // Passing RESUMED ties the collection to the resumed lifecycle state.
        launchOnLifecycle(Lifecycle.State.RESUMED) {
            metaRepository.getGatewayStatus().collect(GatewayStatusCollector(this@GatewayStatusActivity))
        }
    }

    private fun onCloseClick(view: View) {
        closeActivity(view)
    }

    private fun closeActivity(view: View) {
        finish()
    }
}
