package adsutil

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Executors the Mobile Ads start runs on, written from its caller (PriradorApplication). */
object AdsExecutors {
    val backgroundExecutor: Executor = Executors.newSingleThreadExecutor()
    val workerExecutor: Executor = Executors.newSingleThreadExecutor()
}
