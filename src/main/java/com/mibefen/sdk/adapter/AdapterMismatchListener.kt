package com.mibefen.sdk.adapter

import com.mibefen.sdk.engine.AdSdk
import p.haeg.adnetwork.AdapterVersionInfo

/** Hears, after the SDK loaded its configuration, which ad network adapters have a version it doesn't support. */
internal interface AdapterMismatchListener {
    fun onAdapterMismatchDone(mismatches: Map<AdSdk, AdapterVersionInfo>)
}
