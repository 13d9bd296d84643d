/*
 * Sets Glide's app-wide configuration. Glide calls applyOptions while building its singleton,
 * which installs a disk cache in the app's internal cache directory and an in-memory LRU cache. It
 * also sets default request options from createRequestOptions, which each request starts from
 * unless it overrides them.
 */
package com.prirador.live.util

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.internal.StabilityInferred
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.util.Preconditions

@StabilityInferred(parameters = 0)
class PriradorAppGlideModule : AppGlideModule() {

    // JPEG output at quality 80, RGB_565 decoding
    private fun createRequestOptions(): RequestOptions {
        val format = Bitmap.CompressFormat.JPEG
        Preconditions.checkNotNull(format, "Argument must not be null")
        val encoded = RequestOptions().set(BitmapEncoder.COMPRESSION_FORMAT, format)
        // Disk caching is off by default, so the 20 MiB disk cache is written only by requests
        // that pick another strategy.
        val compressed = encoded.set(BitmapEncoder.COMPRESSION_QUALITY, 80).diskCacheStrategy(DiskCacheStrategy.NONE)
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel; the PREFER variant
        // lets Glide fall back when an image needs alpha.
        val decodeFormat = DecodeFormat.PREFER_RGB_565
        // The same decode format is set under two separate option keys, Downsampler's and GifOptions'.
        return compressed.set(Downsampler.DECODE_FORMAT, decodeFormat).set(GifOptions.DECODE_FORMAT, decodeFormat).skipMemoryCache(false)
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 20 * 1024 * 1024 = 20,971,520 bytes; the L suffix keeps the multiplication in Long.
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, 20L * 1024 * 1024))
        // Sized in bytes: 200 * 1024 * 1024 = 209,715,200.
        builder.setMemoryCache(LruResourceCache(200L * 1024 * 1024))
        builder.setDefaultRequestOptions(createRequestOptions())
    }
}
