/*
 * Robolectric test that Glide.get builds Glide with the app module's default request options: JPEG
 * encoding at quality 80, RGB_565 decoding and no disk cache.
 */
package com.bumptech.glide;

import android.app.Application;
import android.graphics.Bitmap;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.request.RequestOptions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Glide, started as the library starts it, takes the app module's (PriradorAppGlideModule) default request options. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PriradorAppGlideModuleTest {
    @After
    public void tearDown() {
        // Glide keeps one instance per process, so without tearDown the next test would reuse this
        // configured instance.
        Glide.tearDown();
    }

    @Test
    public void glideTakesTheAppModuleOptions() {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // These are the defaults each request starts from, read from the Glide context.
        RequestOptions options = glide.getGlideContext().getDefaultRequestOptions();
        assertEquals(Bitmap.CompressFormat.JPEG, options.getOptions().get(BitmapEncoder.COMPRESSION_FORMAT));
        assertEquals(Integer.valueOf(80), options.getOptions().get(BitmapEncoder.COMPRESSION_QUALITY));
        assertEquals(DecodeFormat.PREFER_RGB_565, options.getOptions().get(Downsampler.DECODE_FORMAT));
        assertEquals(DiskCacheStrategy.NONE, options.getDiskCacheStrategy());
    }
}
