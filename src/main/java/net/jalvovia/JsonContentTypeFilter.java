/*
 * Decides through L whether a content type is accepted: it returns true when a matches b_2.a, and
 * otherwise only when both checks on the type's text pass.
 */
package net.jalvovia;

import kh.a0_2;

import ok.p_2;
import ok.w;

import od.b_2;
import od.e;
import od.f;

public final class JsonContentTypeFilter implements f {
    /**
     * Holds no state, so this one shared instance can serve every caller.
     */
    public static final JsonContentTypeFilter INSTANCE = new JsonContentTypeFilter();

    @Override
    public final boolean L(e contentType) {
        if (!contentType.a(b_2.a)) {
            // Compare without parameters
            e contentTypeUnsafe = contentType.b.isEmpty() ? contentType : new e(contentType.c_3, contentType.d, a0_2.d);
            String contentTypeString = contentTypeUnsafe.toString();
            if (!(p_2.E0(contentTypeString, "application/", true) && w.T(contentTypeString, "+json", true))) {
                return false;
            }
        }
        return true;
    }
}
