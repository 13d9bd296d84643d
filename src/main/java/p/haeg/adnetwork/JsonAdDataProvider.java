/*
 * Returns ad data only when the given media data already holds a JSONObject; direct extraction and
 * the data enricher both give null.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class JsonAdDataProvider implements AdDataExtractor {

    @Override
    public @Nullable JSONObject extractData(@NonNull Object object) {
        return null;
    }

    @Override
    public @Nullable JSONObject extractFromMediaData(@NonNull Object object, AdMediaData data) {
        if (data != null) {
            return data.getData() instanceof JSONObject ? (JSONObject) data.getData() : null;
        }
        return null;
    }

    @Override
    public @Nullable DataEnricher getDataEnricher() {
        return null;
    }
}
