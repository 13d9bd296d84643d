/*
 * Reads the optional tabName navigation argument out of a Bundle into an immutable args value.
 */
package com.prirador.live.ui.podcasts.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class PodcastsFragmentArgs(val tabName: String?) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): PodcastsFragmentArgs {
            bundle.classLoader = PodcastsFragmentArgs::class.java.classLoader
            // A missing key yields null rather than an error, so tabName stays optional.
            val tabName = if (bundle.containsKey("tabName")) bundle.getString("tabName") else null
            return PodcastsFragmentArgs(tabName)
        }
    }
}
