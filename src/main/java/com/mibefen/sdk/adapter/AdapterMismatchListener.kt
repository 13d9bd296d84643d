package com.mibefen.sdk.adapter

import com.mibefen.sdk.engine.AdSdk
import p.haeg.adnetwork.AdapterVersionInfo

/** Told which registered ad networks' SDK versions the SDK does not support. */
interface AdapterMismatchListener {
    fun onAdapterMismatchDone(mismatches: Map<AdSdk, AdapterVersionInfo>)
}
