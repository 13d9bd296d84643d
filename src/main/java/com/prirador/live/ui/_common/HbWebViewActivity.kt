package com.prirador.live.ui._common

import android.os.Bundle
import app.toolbar.ToolbarConfig
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.util.extensions.applyEdgeToEdge
import databinding.ActivityHbWebViewBinding
import util.launchOnLifecycle
import ui.base.BaseActivityLegacy

/**
 * In-app browser: shows the page of [EXTRA_URL] under a toolbar titled [EXTRA_TITLE], with the
 * loading spinner and the retry screen of [HbWebLoadingIndicatorView]. Back and close finish it.
 */
class HbWebViewActivity : BaseActivityLegacy() {

    lateinit var binding: ActivityHbWebViewBinding

    override fun getSettingsConfig(): SettingsConfigVO? = null

    override fun getContentBinding(): ToolbarConfig? =
        ToolbarConfig(binding.toolbar, false, false, false, null, true, true, intent.getStringExtra(EXTRA_TITLE))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHbWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyEdgeToEdge(this, applyTop = true, applyBottom = true)

        // Without a URL there is nothing to show.
        val url = intent.getStringExtra(EXTRA_URL) ?: return finish()

        launchOnLifecycle {
            viewModel.state.collect {
                if (it.onBackClicked || it.onCloseClicked) {
                    viewModel.reset()
                    finish()
                }
            }
        }
        binding.webViewContainer.fullScreenError = true
        binding.webViewContainer.webView.loadUrl(url)
    }

    companion object {
        const val EXTRA_URL = "extra_url"
        const val EXTRA_TITLE = "extra_title"
    }
}
