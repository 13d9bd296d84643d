/*
 * Wraps one of several deferred operations as a Callable. The constructor stores a payload and a
 * kind code, and call() casts the payload to the type that code expects and runs the matching
 * call. Kinds 0 to 5 delegate to other classes. Any other kind reads a JSON snapshot from a file
 * while holding the payload's lock.
 */
package androidx.webkit.internal;

import android.content.res.AssetFileDescriptor;

import androidx.work.impl.utils.IdGenerator;

import assets.AssetStreamReader;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

import config.ServiceLookup;

import configstorage.ConfigSnapshot;
import configstorage.FileCacheHolder;

public final class b_2 implements Callable {
    /**
     * A payload that does not match its kind fails with ClassCastException only when call() runs,
     * not at construction.
     */
    public final int kind;
    public final Object payload;

    public b_2(Object obj, int i) {
        kind = i;
        payload = obj;
    }

    @Override
    public final Object call() throws IOException {
        switch (kind) {
            case 0:
                return JavaScriptReplyProxyImpl.a((JsReplyProxyBoundaryInterface)payload);
            case 1:
                return WebViewRenderProcessImpl.a((WebViewRendererBoundaryInterface)payload);
            case 2:
                return IdGenerator.b((IdGenerator)payload);
            case 3:
                return AssetStreamReader.read((AssetFileDescriptor)payload);
            case 4:
                return CrashlyticsCore.b((CrashlyticsCore)payload);
            case 5:
                return ((ServiceLookup)payload).get("firebase");
            default:
                // Reads the stored JSON from the holder's file; a missing file or malformed JSON yields null.
                final FileCacheHolder fileCacheHolder = (FileCacheHolder)payload;
                synchronized (fileCacheHolder) {
                    FileInputStream openFileInput = null;
                    try {
                        openFileInput = fileCacheHolder.context.openFileInput(fileCacheHolder.fileName);
                        // The buffer is sized from available() and filled by a single read. An
                        // empty file yields an empty string, whose JSONObject parse throws
                        // JSONException, so null is returned.
                        final int available = openFileInput.available();
                        final byte[] array = new byte[available];
                        openFileInput.read(array, 0, available);
                        final String s = new String(array, "UTF-8");
                        return ConfigSnapshot.fromJson(new JSONObject(s));
                    }
                    catch (FileNotFoundException | JSONException ex) {
                        return null;
                    }
                    finally {
                        // This is null when openFileInput itself threw. Otherwise the stream is
                        // closed on every exit, while I/O errors other than a missing file
                        // propagate out of call().
                        if (openFileInput != null) {
                            openFileInput.close();
                        }
                    }
                }
        }
    }
}
