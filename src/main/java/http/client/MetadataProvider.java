/*
 * Shares three loosely typed fields among separate roles, picked by constructor and by which
 * methods are called. The roles are a byte-buffer pool when target is an ArrayList, a Play
 * services metadata reader when target is a Context, a chunking wrapper around another HttpLogger,
 * and a record builder when target is a String. Each method casts target to the type its role
 * needs, so mixing roles on one instance throws ClassCastException. The two synchronized getters
 * cache their answer in the int fields, where 0 means not yet known.
 */
package http.client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ok.p_2;

public final class MetadataProvider implements HttpLogger {
    /**
     * Holds an array, an ArrayList of byte[], a Context, a String or an HttpLogger, depending on
     * role, and every use casts it.
     */
    public Object target;
    /**
     * Serves as the chunk length in log, the next pool index in nextBuffer, the cached Play
     * services version code, and record field a.
     */
    public int maxChunkLength;
    /**
     * Serves as the earliest allowed break position in log, the size of each new pooled buffer,
     * the cached IID value, and record field b.
     */
    public int minBreakIndex;

    public MetadataProvider() {
        // Default instance: target is a 256-slot MetadataProvider array and both ints start at 0.
        this.target = new MetadataProvider[256];
        this.maxChunkLength = 0;
        this.minBreakIndex = 0;
    }

    /**
     * Copies both ints and target into a new s0.e. Target must hold a String here, or the cast
     * throws.
     */
    public final s0.e buildRecord() {
        s0.e record = new s0.e();
        record.a = this.maxChunkLength;
        record.b = this.minBreakIndex;
        record.c = (String) this.target;
        return record;
    }

    /**
     * Returns pooled buffers in order. While the index is below the list size, it returns the
     * existing buffer at that index. Otherwise it allocates minBreakIndex bytes, appends the new
     * buffer and returns it. The index advances either way, so with two pooled buffers and index
     * 2, a third buffer is created and the index becomes 3.
     */
    public final byte[] nextBuffer() {
        int index = this.maxChunkLength;
        int limit = ((ArrayList) this.target).size();

        if (index < limit)
            return (byte[]) ((ArrayList) this.target).get(this.maxChunkLength++);

        int a = this.minBreakIndex;

        byte[] buffer = new byte[a];
        ((ArrayList) this.target).add(buffer);
        this.maxChunkLength++;
        return buffer;
    }

    /**
     * Caches the versionCode of the PackageInfo obtained for com.google.android.gms. A missing
     * package logs a warning and leaves 0, so the lookup runs again on the next call. A version
     * code of 0 is also retried each time.
     */
    public synchronized int getPlayServicesVersion() {
        if (this.maxChunkLength == 0) {
            PackageInfo packageInfo = null;
            try {
                Context self = (Context) this.target;
                packageInfo = d4.b_2.a(self).c(0, "com.google.android.gms");
            } catch (PackageManager.NameNotFoundException exception) {
                Log.w("Metadata", "Failed to find package ".concat(exception.toString()));
            }

            if (packageInfo != null)
                this.maxChunkLength = packageInfo.versionCode;
        }
        return this.maxChunkLength;
    }

    /**
     * Caches 2 once com.google.android.gms holds the c2dm SEND permission. A check result of -1,
     * PackageManager.PERMISSION_DENIED, logs an error and leaves 0, so the check repeats on the
     * next call.
     */
    public synchronized int getIidVersion() {
        if (this.minBreakIndex == 0) {
            Context context = (Context) this.target;
            PackageManager manager = context.getPackageManager();

            PackageManager pm = d4.b_2.a(context).e.getPackageManager();
            String permission = "com.google.android.c2dm.permission.SEND";

            int check = pm.checkPermission(permission, "com.google.android.gms");

            if (check == -1)
                Log.e("Metadata", "Google Play services missing or without correct permission.");
            else {
                Intent intent = new Intent("com.google.iid.TOKEN_REQUEST");
                intent.setPackage("com.google.android.gms");
                List<ResolveInfo> invalid = manager.queryBroadcastReceivers(intent, 0);
                // Whether the token-request broadcast resolves only decides if a warning is
                // logged, since both branches store 2.
                if (invalid != null && !invalid.isEmpty()) {
                    this.minBreakIndex = 2;

                } else {
                    Log.w("Metadata", "Failed to resolve IID implementation package, falling back");
                    this.minBreakIndex = 2;
                }
            }
        }
        return this.minBreakIndex;
    }

    // Splits long messages into chunks, breaking at a newline when one lies far enough into the chunk.
    @Override
    public void log(String message) {
        // getClass throws NullPointerException on a null message.
        message.getClass();
        HttpLogger log = (HttpLogger) this.target;

        // With the 4000/3000 limits, suppose p_2.s0 gives 3500 for the first 4000 characters. Then
        // 3500 characters are logged and the text resumes after position 3500, skipping that
        // character. If s0 gives any value below 3000, including -1, exactly 4000 characters are
        // logged and nothing is skipped.
        int index = this.maxChunkLength;

        // Only text longer than the chunk length is split. The non-empty remainder, or the whole
        // message when it is short or empty, goes out in the final call.
        while (message.length() > index) {
            String piece = message.substring(0, index);
            int next = p_2.s0(piece, '\n', 0, 6);
            String line = piece;
            if (next >= this.minBreakIndex) {
                line = line.substring(0, next);
                ++next;
            } else
                next = index;
            log.log(line);
            message = message.substring(next);
        }
        log.log(message);
    }

    /**
     * Pool role: the list starts empty at index 0, and each new buffer is bufferSize bytes long.
     */
    public MetadataProvider(int bufferSize) {
        this.target = new ArrayList();
        this.minBreakIndex = bufferSize;
    }

    /**
     * Wrapper role: chunks of at most 4000 characters, broken early only at a position of 3000 or
     * later.
     */
    public MetadataProvider(HttpLogger delegate) {
        this.maxChunkLength = 4000;
        this.minBreakIndex = 3000;
        this.target = delegate;
    }

    public MetadataProvider(int first, int second) {
    }
}
