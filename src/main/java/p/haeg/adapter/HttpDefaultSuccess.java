/*
 * Parses a report response into a status flag, returning null instead of throwing for null or
 * malformed JSON.
 */
package p.haeg.adapter;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpDefaultSuccess {
    public boolean status;

    @Nullable
    public static HttpDefaultSuccess fromJson(@Nullable JSONObject json) {
        if (json == null) {
            return null;
        }
        HttpDefaultSuccess httpDefaultSuccess = new HttpDefaultSuccess();
        // A missing status gives false, so a valid body such as {} parses to a non-null object
        // whose status is false.
        httpDefaultSuccess.status = json.optBoolean("status", false);
        return httpDefaultSuccess;
    }

    @Nullable
    public static HttpDefaultSuccess fromString(@Nullable String jsonString) {
        if (jsonString == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            return fromJson(json);
        } catch (JSONException e) {
            return null;
        }
    }


    @Override
    public String toString() {
        return "AHHttpDefaultSuccess{" +
                "status=" + status +
                '}';
    }
}
