// Stand-in for the Pangle SDK (com.bytedance.sdk.component is not served by the registry): the SDK's decryption of a
// bid response's message. Having no key, it decrypts nothing: the text it answers is empty.
package com.bytedance.sdk.component.embedapplog;

import android.util.Pair;

public final class PangleEncryptManager {
    private PangleEncryptManager() {
    }

    public static Pair<Integer, String> decryptType4(String message) {
        return new Pair<>(0, "");
    }
}
