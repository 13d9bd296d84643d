package p.haeg.adnetwork;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/** The form-encoded body of a request: its JSON text, URL-encoded. */
public final class BodyEncoder {
    private BodyEncoder() {
    }

    public static String encode(JSONObject json) throws UnsupportedEncodingException {
        return URLEncoder.encode(json.toString(), "utf-8");
    }
}
