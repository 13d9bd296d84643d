/*
 * Builds an activity that shows its Compose content on creation, then starts a lifecycle-bound
 * coroutine.
 */
package com.prirador.live.ui.topicpage.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import content.TopicPageContent
import content.TopicPageLaunchBlock
import initializers.ActivityInitializer
import initializers.ProducerInitializer
import kotlinx.coroutines.launch
import producers.ActivityProducer

class TopicPageActivity : BaseActivity(false) {
    /**
     * Lazy with no locking, so the first read must come from one thread, normally the main thread.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE, ProducerInitializer(this, ActivityProducer(this, 3), 2))
    /**
     * Synchronized lazy: the initializer runs at most once, even under concurrent first reads.
     */
    val stateHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActivityInitializer(this, 2))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent { TopicPageContent(this, 1)(currentComposer, 0) }

        // Launched in lifecycleScope, so the coroutine is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(block = TopicPageLaunchBlock(this, null))
    }
}
