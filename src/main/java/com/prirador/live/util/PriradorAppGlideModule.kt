package com.prirador.live.util

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.internal.StabilityInferred
import c1.m
import com.bumptech.glide.g_2
import com.google.android.gms.internal.ads.y3_2
import e1.e
import j1.b_2
import j1.o
import n1.i
import q1.a_2
import s1.f

@StabilityInferred(parameters = 0)
class PriradorAppGlideModule : a_2() {

    // JPEG output at quality 80, RGB_565 decoding
    private fun createRequestOptions(): f {
        val format = Bitmap.CompressFormat.JPEG
        w1.f.c(format, "Argument must not be null")
        val encoded = f().m(b_2.f, format) as f
        val compressed = (encoded.m(b_2.e, 80) as f).d(m.b) as f
        val decodeFormat = a1.b_2.PREFER_RGB_565
        // The same decode format is set under two separate option keys, o.f_3 and i.a.
        return ((compressed.m(o.f_3, decodeFormat) as f).m(i.a, decodeFormat) as f).o(false) as f
    }

    override fun b(context: Context, builder: g_2) {
        // 20 * 1024 * 1024 is 20,971,520 bytes, or 20 MiB.
        builder.i = y3_2(context, 20 * 1024 * 1024)
        // 200 * 1024 * 1024 is 209,715,200 bytes, or 200 MiB.
        builder.f = e(200 * 1024 * 1024, 4)
        builder.m = a4.e(createRequestOptions(), 9)
    }
}
